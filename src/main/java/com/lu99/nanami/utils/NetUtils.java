/*
 * Checks connectivity through the system connectivity service: true only when there is an active
 * network and it reports connected; no active network (null info) gives false.
 */
package com.lu99.nanami.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /*是否有可用网络*/
    public static boolean isNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
