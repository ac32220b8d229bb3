/*
 * Checks whether each of three map apps is installed and opens one of them with a driving route
 * from a start point to a destination. Each open method builds that app's own URI scheme,
 * percent-encoding the place names. open then sends the URI as an ACTION_VIEW intent restricted to
 * that app's package. The install checks use GlobalConfig's context, so GlobalConfig.init must run
 * first.
 */
package com.lu99.nanami.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lu99.nanami.tools.net.GlobalConfig;

/**
 * 第三方地图：判断高德、百度、腾讯地图是否安装，并用各自的 URI 打开从起点到终点的路线。
 */
public class GoMap {

    /**
     * Each package name is used both for the install check and to pin the launch intent to that
     * one app.
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBdMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isTcMapInstalled() {
        return isInstalled(PN_TENCENT_MAP);
    }

    /*已安装的应用能从PackageManager查到包信息*/
    private static boolean isInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not present, and that
        // exception becomes false.
        try {
            GlobalConfig.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openGaoDeNavi(Context context, double fromLat, double fromLng, String fromAddress, double toLat, double toLng, String toAddress) {
        // Coordinates are appended as Java double text, e.g. 31.23 stays 31.23; only the two names
        // are encoded.
        String uri = "amapuri://route/plan/?sourceApplication=nanami&slat=" + fromLat + "&slon=" + fromLng + "&sname=" + Uri.encode(fromAddress)
                + "&dlat=" + toLat + "&dlon=" + toLng + "&dname=" + Uri.encode(toAddress) + "&dev=0&t=0";
        open(context, uri, PN_GAODE_MAP);
    }

    public static void openBaiDuNavi(Context context, double fromLat, double fromLng, String fromAddress, double toLat, double toLng, String toAddress) {
        // Each endpoint packs latlng and name into one value joined by |, and the whole value is
        // encoded so the | and comma survive as data; coord_type names the coordinate system the
        // numbers are in.
        String uri = "baidumap://map/direction?origin=" + Uri.encode("latlng:" + fromLat + "," + fromLng + "|name:" + fromAddress)
                + "&destination=" + Uri.encode("latlng:" + toLat + "," + toLng + "|name:" + toAddress) + "&coord_type=gcj02&mode=driving";
        open(context, uri, PN_BAIDU_MAP);
    }

    public static void openTencentMap(Context context, double fromLat, double fromLng, String fromAddress, double toLat, double toLng, String toAddress) {
        // Coordinates go into fromcoord and tocoord as lat,lng with the comma left unencoded.
        String uri = "qqmap://map/routeplan?type=drive&from=" + Uri.encode(fromAddress) + "&fromcoord=" + fromLat + "," + fromLng
                + "&to=" + Uri.encode(toAddress) + "&tocoord=" + toLat + "," + toLng + "&referer=nanami";
        open(context, uri, PN_TENCENT_MAP);
    }

    private static void open(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Because the intent is pinned to one package, startActivity throws
        // ActivityNotFoundException when that package cannot handle it; the matching install check
        // avoids this.
        intent.setPackage(packageName);
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the map app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
