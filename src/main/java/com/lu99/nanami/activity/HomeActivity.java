/*
 * Runs the franchisee home screen. On creation it registers a download-complete receiver, binds
 * the views and fills the name and avatar from the cached user, then queues three independent
 * Volley requests: home figures, unread-order counts and the server's app version. Each response
 * writes straight into the bound views, and homeData is kept so later clicks can pass its
 * qrcode_url on. Tiles open other screens, and three of them are started for a result so
 * onActivityResult refreshes only what that screen may have changed. A newer server version shows
 * an update dialog; the download goes through DownloadAppUtil, whose stored id the receiver
 * matches before launching the package installer.
 */
package com.lu99.nanami.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.HomeInfoEntity;
import com.lu99.nanami.entity.OrderNoReadNumEntity;
import com.lu99.nanami.entity.SpaceListEntity;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.modle.UpdateModle;
import com.lu99.nanami.receiver.UpdateAppReceiver;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.DownloadAppUtil;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.UpdateDialog;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult. onActivityResult has cases for 1001, 1002 and
     * 1003; 1000 is passed when opening the invite-phone screen but has no case there, so
     * returning from that screen refreshes nothing.
     */
    public final static int SET_INVITE_PHONE_REQUEST = 1000;
    public final static int UPDATE_USER_INFO_REQUEST = 1001;
    public final static int ORDER_MANAGE_REQUEST = 1002;
    public final static int MONTH_SALE_INFO_REQUEST = 1003;
    @BindView(R.id.avatar_url)
    QMUIRadiusImageView avatar_url;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_invite_user)
    TextView tv_invite_user;
    @BindView(R.id.tv_month_title)
    TextView tv_month_title;
    @BindView(R.id.tv_month_sale)
    TextView tv_month_sale;
    @BindView(R.id.month_sale_view)
    RelativeLayout month_sale_view;
    @BindView(R.id.add_school_view)
    LinearLayout add_school_view;
    @BindView(R.id.add_goods_view)
    LinearLayout add_goods_view;
    @BindView(R.id.product_list_view)
    LinearLayout product_list_view;
    @BindView(R.id.school_manage_view)
    TextView school_manage_view;
    @BindView(R.id.order_manage_view)
    TextView order_manage_view;
    @BindView(R.id.message_manage_view)
    TextView message_manage_view;
    @BindView(R.id.seller_manage_view)
    TextView seller_manage_view;
    @BindView(R.id.invite_phone_view)
    LinearLayout invite_phone_view;
    @BindView(R.id.me_user_view)
    LinearLayout me_user_view;
    @BindView(R.id.tv_rank_title)
    TextView tv_rank_title;
    @BindView(R.id.message_dian)
    ImageView message_dian;
    /**
     * Loading dialog for the APK download. It is created only after the user accepts the update,
     * so it is null until then, and both the receiver and the fallback path check for null before
     * dismissing it.
     */
    ZLoadingDialog updateDialog;
    /**
     * Installed versionName and server android_code, each parsed as a double so they can be
     * compared numerically. For example, "1.2" against "1.3" gives 1.2 < 1.3, and the update
     * dialog appears.
     */
    private double versionCode;
    private double serversionCode;
    private UserEntity user;
    /**
     * Last successful home/index payload. It is null until that response arrives, which is why
     * onClick checks it before reading qrcode_url.
     */
    private HomeInfoEntity.DataBean homeData;
    /**
     * Time of the last back press that only showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long exitTime;
    /**
     * Both are set once in initData, with the pattern yyyy-MM and the creation time. Every home
     * request and the month-sale intent therefore use the month in which the screen was created,
     * not the month in which it is used.
     */
    private DateFormat dateFormat;
    private Date date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so download-complete broadcasts are
        // handled only while this activity exists.
        registerReceiver(updateAppReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Must run before getHomeInfo, because that request formats date with dateFormat, and both
        // stay null until initData sets them.
        initData();
        initViewData();
        getHomeInfo();
        getOrderNoReadNum();
        // The three requests run in parallel and their responses can arrive in any order; none of
        // them depends on another.
        getUpdate();
    }

    private void initViewData() {
        // Rerun from onActivityResult when the profile screen returns RESULT_OK, so an edited name
        // or logo shows without restarting the activity.
        user = GlobalConfig.getUserEntity();
        tv_name.setText(user.data.name);
        // The logo path is appended to the image base URL; Glide shows the bundled square logo if
        // that load fails.
        GlideApp.with(this).load(Constant.BASE_IMAGE_URL() + user.data.logo).error(getResources().getDrawable(R.drawable.logo_square_gray_orange_bg_icon)).into(avatar_url);
    }

    private void initData() {
        dateFormat = new SimpleDateFormat("yyyy-MM");
        date = new Date();
    }

    /**
     * Fetches unread order counts and shows the red dot when payReadNum or sendReadNum is
     * positive. For example, 0 and 3 shows it, while 0 and 0 hides it. A network error or a code
     * other than 200 leaves the dot as it was.
     */
    public void getOrderNoReadNum() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "");
        newGsonRequest request = new newGsonRequest(this, "/franchisee/Order/readOrderNum", false, OrderNoReadNumEntity.class, map, new Response.Listener<OrderNoReadNumEntity>() {
            @Override
            public void onResponse(OrderNoReadNumEntity response) {
                if (response.code == 200) {
                    setResult(RESULT_OK);
                    if (response.data.payReadNum <= 0 && response.data.sendReadNum <= 0) {
                        message_dian.setVisibility(View.GONE);
                    } else {
                        message_dian.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Application.volleyQueue.add(request);
    }

    @OnClick({R.id.iv_setting, R.id.month_sale_view, R.id.add_school_view, R.id.add_goods_view, R.id.school_manage_view, R.id.order_manage_view, R.id.message_manage_view, R.id.seller_manage_view, R.id.invite_phone_view, R.id.product_list_view, R.id.me_user_view})
    public void onClick(View view) {
        // Returns early whenever ButtonClickUtils.notTwoClick() reports false, so that click opens
        // no screen.
        if (!ButtonClickUtils.notTwoClick()) {
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            // The settings icon and the user row both open the profile screen. qrcode_url is added
            // only once home data has loaded; before that the extra is absent.
            case R.id.iv_setting:
            case R.id.me_user_view:
                intent = new Intent(this, UserInfoActivity.class);
                if (homeData != null) {
                    intent.putExtra("qrcode_url", homeData.qrcode_url);
                }
                startActivityForResult(intent, UPDATE_USER_INFO_REQUEST);
                break;
            case R.id.month_sale_view:
                intent = new Intent(this, MonthSaleInfoActivity.class);
                // Sends the creation month as year-month with a two-digit month, matching the date
                // parameter that getHomeInfo sends.
                intent.putExtra("time", dateFormat.format(date));
                startActivityForResult(intent, MONTH_SALE_INFO_REQUEST);
                break;
            case R.id.add_school_view:
                intent = new Intent(this, AddSchoolActivity.class);
                startActivity(intent);
                break;
            case R.id.add_goods_view:
                intent = new Intent(this, AddGoodsActivity.class);
                startActivity(intent);
                break;
            case R.id.product_list_view:
                intent = new Intent(this, ProductListActivity.class);
                startActivity(intent);
                break;
            case R.id.school_manage_view:
                intent = new Intent(this, SchoolManageActivity.class);
                startActivity(intent);
                break;
            case R.id.order_manage_view:
                // Started for a result so that an OK return reloads the unread counts and can
                // clear the red dot.
                intent = new Intent(this, OrdertListActivity.class);
                startActivityForResult(intent, ORDER_MANAGE_REQUEST);
                break;
            case R.id.message_manage_view:
                intent = new Intent(this, MessageManageActivity.class);
                startActivity(intent);
                break;
            case R.id.seller_manage_view:
                intent = new Intent(this, SellerManageListActivity.class);
                startActivity(intent);
                break;
            case R.id.invite_phone_view:
                intent = new Intent(this, SetInvitePhoneActivity.class);
                startActivityForResult(intent, SET_INVITE_PHONE_REQUEST);
                break;
        }
    }

    private void listener() {

    }

    /**
     * Loads the figures for the creation month, caches the payload in homeData and fills the
     * invite count, month title, amount and rank. Errors and codes other than 200 leave the
     * previous text in place.
     */
    public void getHomeInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("date", dateFormat.format(date));
        newGsonRequest request = new newGsonRequest(this, "/franchisee/home/index", false, HomeInfoEntity.class, map, new Response.Listener<HomeInfoEntity>() {
            @Override
            public void onResponse(HomeInfoEntity response) {
                if (response.code == 200) {
                    homeData = response.data;
                    tv_invite_user.setText("邀请人数：" + response.data.invited_total_user);
                    // The title month comes from a fresh MM format of the current time, while the
                    // request used the stored creation date. The two can differ if the month has
                    // turned while the screen stayed open.
                    DateFormat dateFormat1 = new SimpleDateFormat("MM");
                    Date date_1 = new Date();
                    tv_month_title.setText(dateFormat1.format(date_1) + "月可返");
                    tv_month_sale.setText(response.data.back_amount);
                    tv_rank_title.setText("您当前排名" + response.data.rank);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Application.volleyQueue.add(request);
    }

    /**
     * Returns the installed versionName for getUpdate to parse, and logs both the version code and
     * the name.
     */
    private String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        int version = packInfo.versionCode;
        Log.e("TAG", "版本号" + version);
        String version2 = packInfo.versionName;
        Log.e("TAG", "版本名" + version2);
        return packInfo.versionName;
    }

    /**
     * Fetches the server's version info and shows UpdateDialog when the installed version compares
     * lower. A forced update (android_must_update == 1) makes the dialog non-cancelable and leaves
     * it with a single button.
     */
    private void getUpdate() {
        newGsonRequest request = new newGsonRequest(this, "/ljj/login/version", false, UpdateModle.class, null, new Response.Listener<UpdateModle>() {
            @Override
            public void onResponse(UpdateModle response) {
                // This endpoint signals success with the string "1", not the numeric 200 that the
                // other requests check.
                if ("1".equals(response.code)) {
                    try {
                        // If either parse throws, the exception is printed. On a first call that
                        // leaves serversionCode at 0, so the comparison below is false and no
                        // dialog appears.
                        versionCode = Double.parseDouble(getVersionName());
                        serversionCode = Double.parseDouble(response.data.android_code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (versionCode < serversionCode) {
                        UpdateDialog dialog = new UpdateDialog(HomeActivity.this);
                        if (response.data.android_must_update == 1) {
                            dialog.setCancelable(false);// 屏蔽物理返回键
                            dialog.setSingle(true);// 单个按钮
                        }
                        dialog.setTitle("有新版本啦").setMust_update(response.data.android_must_update).setVersion(response.data.android_code + "版本").setMessage(response.data.android_description).setOnClickBottomListener(new UpdateDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                // Shows a non-cancelable loading dialog and starts the download.
                                // If anything here throws, the dialog is dismissed and the link is
                                // opened with ACTION_VIEW, so another app handles the download.
                                try {
                                    updateDialog = new ZLoadingDialog(HomeActivity.this);
                                    updateDialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                                            .setLoadingColor(
                                                    getResources().getColor(R.color.base_color))
                                            .setHintText("正在下载中...")
                                            .setHintTextSize(16).setHintTextColor(getResources().getColor(R.color.base_color)).setCancelable(false).show();

                                    // The receiver below acts only when the broadcast id equals
                                    // DownloadAppUtil.downloadUpdateApkId, so the download must be
                                    // started through this utility.
                                    DownloadAppUtil.downloadWithAutoInstall(HomeActivity.this, response.data.android_link, DownloadAppUtil.fileName, "纳纳米V" + response.data.android_code, "");
                                } catch (Exception e) {
                                    if (updateDialog != null) {
                                        updateDialog.dismiss();
                                    }
                                    Uri uri = Uri.parse(response.data.android_link);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Application.volleyQueue.add(request);
    }

    private void getSpaceList() {
        newGsonRequest request = new newGsonRequest(this, MyHelp.get_type, "/ljj/index/spaceList", false, SpaceListEntity.class, null, new Response.Listener<SpaceListEntity>() {
            @Override
            public void onResponse(SpaceListEntity response) {
                "1".equals(response.code);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Application.volleyQueue.add(request);
    }

    /**
     * Dismisses the loading dialog on every completion broadcast. It opens the installer only for
     * the matching download; an id of 0 or less means no update download was started.
     */
    UpdateAppReceiver updateAppReceiver = new UpdateAppReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
            try {
                if (intent.getAction().equals(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    if (DownloadAppUtil.downloadUpdateApkId <= 0
                            || intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != DownloadAppUtil.downloadUpdateApkId) {
                        return;
                    }
                    DownloadManager dManager = (DownloadManager) context
                            .getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = dManager.getUriForDownloadedFile(DownloadAppUtil.downloadUpdateApkId);
                    if (null != uri) {
                        // From Android 7 (API 24), file URIs cannot be passed to other apps, so
                        // the content URI is sent with a read grant. Older versions query the
                        // download row for its local file URI and keep the content URI if the
                        // cursor is empty.
                        if (Build.VERSION.SDK_INT >= 24) {
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            // NEW_TASK is needed because startActivity is called on the receiver's
                            // context rather than on the activity.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent1.setDataAndType(uri, "application/vnd.android.package-archive");
                            context.startActivity(intent1);
                        } else {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            Cursor c = dManager.query(new DownloadManager.Query().setFilterById(DownloadAppUtil.downloadUpdateApkId));
                            if (c != null && c.moveToFirst()) {
                                uri = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                            }
                            if (c != null) {
                                // Closed whether or not a row was found.
                                c.close();
                            }
                            intent2.setDataAndType(uri, "application/vnd.android.package-archive");
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure is printed and ignored, so a bad broadcast cannot crash the
                // activity.
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing Jzvd video when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateAppReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UPDATE_USER_INFO_REQUEST:
                if (resultCode == RESULT_OK) {
                    initViewData();
                }
                break;
            case ORDER_MANAGE_REQUEST:
                if (resultCode == RESULT_OK) {
                    getOrderNoReadNum();
                }
                break;
            case MONTH_SALE_INFO_REQUEST:
                if (resultCode == RESULT_OK) {
                    getHomeInfo();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A full-screen Jzvd player handles back first and stops the exit logic.
        if (Jzvd.backPress()) {
            return;
        }
        // Two presses within 2000 ms exit. For example, presses at 0 and 1500 ms finish the
        // activity, but a second press at 2500 ms shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出" + getString(R.string.app_name), Toast.LENGTH_LONG).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
