/*
 * Runs the app's main screen: a bottom radio group switches between two fragments kept in one
 * container, and a centre button opens a blurred add menu for uploading pictures or videos. If the
 * user has no spaces, the centre button instead shows a prompt that leads to the space-creation
 * screens. onCreate registers two receivers, queues three requests (space list, version check,
 * user info) on the shared Volley queue, then binds views; the space list is fetched again on a
 * local broadcast, on a successful creation result, or on a tap after a failed fetch. The version
 * check can show an update dialog that downloads an APK, and the download-complete receiver then
 * launches the installer.
 */
package com.lu99.nanami;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.Jzvd;

import com.codingending.popuplayout.PopupLayout;
import com.github.mmin18.widget.RealtimeBlurView;
import com.lu99.nanami.activity.UploadPictureActivity;
import com.lu99.nanami.entity.SpaceListEntity;
import com.lu99.nanami.entity.UserDetailEntity;
import com.lu99.nanami.modle.UpdateModle;
import com.lu99.nanami.receiver.SpaceListChangeReceiver;
import com.lu99.nanami.receiver.UpdateAppReceiver;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.DownloadAppUtil;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.UpdateDialog;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.view.HomeAddView;
import com.lu99.nanami.view.guanli.SpaceAddClassActivity;
import com.lu99.nanami.view.guanli.SpaceAddSelfActivity;
import com.lu99.nanami.view.mian_view.CouponFragment;
import com.lu99.nanami.view.mian_view.MeFragment;
import com.lu99.nanami.view.shangchuan.UploadMediaActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainActivity extends FragmentActivity implements MeFragment.OnFragmentInteractionListener {

    /**
     * Both creation screens in the bottom sheet are started with this code, and onActivityResult
     * refetches the space list when either returns RESULT_OK.
     */
    public static final int SPACE_CREATE_SUCCESS_REQUEST_CODE = 10001;
    /**
     * Static, so it is shared by all instances of this activity; copy-on-write lets refreshLogInfo
     * iterate while other threads append without a ConcurrentModificationException.
     */
    public static List<String> logList = new CopyOnWriteArrayList<>();

    @BindView(R.id.main_home_rb)
    public RadioButton main_home_rb;
    @BindView(R.id.main_coupon_rb)
    public RadioButton main_coupon_rb;
    @BindView(R.id.main_message_rb)
    public RadioButton main_message_rb;
    @BindView(R.id.main_my_rb)
    public RadioButton main_my_rb;

    private Intent intent;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long exitTime;
    private FragmentManager fragmentManager;
    private RadioGroup main_rg;
    private ImageView bottom_tab_center;
    private RealtimeBlurView blur_view;
    private HomeAddView addView;
    ZLoadingDialog updateDialog;
    private PopupLayout tipsPopupLayout;
    private View bottom_view;
    /**
     * Overwritten from the launching intent's "post" extra at the end of onCreate, and null when
     * that extra is absent.
     */
    private String post = "";
    private String TAG = "MainActivity";
    /**
     * Filled in place by getSpaceList and read by the centre button to choose between the create
     * prompt and the add menu.
     */
    private List<SpaceListEntity.DataBean> spaceList = new ArrayList<>();
    /**
     * Set true by a failed space list request and false by any response, so the centre button
     * retries the fetch instead of treating a failed fetch as having no spaces.
     */
    private boolean spaceListFailed = false;


    SpaceListChangeReceiver spaceListChangeReceiver = new SpaceListChangeReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refetches whenever the local broadcast registered in onCreate arrives.
            getSpaceList();
        }
    };

    /**
     * Receives every system download-complete broadcast, but installs only the download whose id
     * matches the one DownloadAppUtil stored for the update APK.
     */
    UpdateAppReceiver updateAppReceiver = new UpdateAppReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs before any filtering, so any completed download closes the loading dialog shown
            // by getUpdate.
            if (updateDialog != null)
                updateDialog.dismiss();
            try {
                String action = intent.getAction();
                if (!action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    return;
                }
                // 下载完，发送intent安装
                long id = DownloadAppUtil.downloadUpdateApkId;
                // An id of 0 or less means no update download was started; the extra defaults to
                // -1, so a broadcast without an id never matches a positive id.
                if (id <= 0 || intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // Null when the download failed or its file is gone, and then nothing is
                // installed.
                @SuppressLint("NewApi") Uri localUri = downloadManager.getUriForDownloadedFile(id);
                if (localUri == null) {
                    return;
                }
                // From Android N on, the content URI from DownloadManager is passed with read
                // permission granted to the installer, because a file URI can no longer be shared
                // with another app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.setDataAndType(localUri, "application/vnd.android.package-archive");
                    context.startActivity(install);
                } else {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // Below N, the local file URI is read from the download's row; if the cursor
                    // is null or empty, the URI obtained above is kept.
                    Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                    if (c != null && c.moveToFirst()) {
                        localUri = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                    }
                    if (c != null) {
                        c.close();
                    }
                    install.setDataAndType(localUri, "application/vnd.android.package-archive");
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                }
            } catch (Exception e) {
                // Any exception, such as a null action or no activity to handle the install
                // intent, is only printed, so the broadcast never crashes the app.
                e.printStackTrace();
            }
        }
    };
    /**
     * Both are set by getUpdate from version strings parsed as doubles; they stay 0 if parsing
     * fails before either is assigned.
     */
    private double versionCode;
    private double serversionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册更新app广播
        IntentFilter updateAppIntentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on this activity and unregistered in onDestroy, so the install step runs only
        // while this screen exists.
        registerReceiver(updateAppReceiver, updateAppIntentFilter);

        //注册 space 变化广播
        IntentFilter spaceListChangeIntentFilter = new IntentFilter("com.tll.lujiujiu.action_space_list_change");
        LocalBroadcastManager.getInstance(this).registerReceiver(spaceListChangeReceiver, spaceListChangeIntentFilter);
        //设置布局
        setContentView(R.layout.activity_main_new);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // 获取space 列表
        getSpaceList();
        //获取版本更新信息
        getUpdate();
        // initData must run before the setChecked call below, because the checked-change listener
        // calls setContent, which uses fragmentManager.
        initData();
        init();
        // listener uses the views found by init, so init has to come first.
        listener();
        // The button is checked after the listener is attached, so onCheckedChanged fires and adds
        // CouponFragment as the first visible tab.
        main_coupon_rb.setChecked(true);
        getUserDetailInfo();

        post = getIntent().getStringExtra("post");
    }


    private void init() {
        main_rg = findViewById(R.id.main_rg);
        bottom_tab_center = findViewById(R.id.bottom_tab_center);
        blur_view = findViewById(R.id.blur_view);
        // The blur overlay starts hidden; the centre button shows it only while the add menu is
        // open.
        blur_view.setVisibility(View.GONE);
    }

    private void initData() {
        fragmentManager = getSupportFragmentManager();
    }

    private void listener() {
        main_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the coupon and "my" buttons switch fragments; any other checked id changes
                // nothing.
                switch (checkedId) {
                    case R.id.main_coupon_rb:
                        setContent(CouponFragment.TAG);
                        break;
                    case R.id.main_my_rb:
                        setContent(MeFragment.TAG);
                        break;
                }
            }
        });

        bottom_tab_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failed fetch the list may be stale or empty, so a tap retries the
                // request and shows a toast instead of opening anything.
                if (spaceListFailed) {
                    Toast.makeText(MainActivity.this, "获取空间列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    getSpaceList();
                    return;
                }
                // An empty list, whether the user has no spaces or the first response has not
                // arrived yet, leads to the create prompt.
                if (spaceList.size() == 0) {
                    CommonDialog dialog = new CommonDialog(MainActivity.this);
                    dialog.setMessage("您还没有任何空间，是否去创建？")
                            .setPositive("去创建")
                            .setSingle(false)
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    blur_view.setVisibility(View.GONE);
                                    addSpaceDialog();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                    blur_view.setVisibility(View.GONE);

                                }
                            }).show();
                    return;
                }
                blur_view.setVisibility(View.VISIBLE);
                // The add view is built once and reused; each way it closes hides the blur
                // overlay, and the picture and video entries each start their own upload screen.
                if (addView == null) {
                    addView = new HomeAddView(MainActivity.this);
                    addView.setListener(new HomeAddView.OnHomeAddViewClickListener() {
                        @Override
                        public void onHide() {
                            blur_view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNewPictureClick() {
                            blur_view.setVisibility(View.GONE);
                            intent = new Intent(MainActivity.this, UploadPictureActivity.class);
                            MainActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onNewVideoClick() {
                            blur_view.setVisibility(View.GONE);
                            intent = new Intent(MainActivity.this, UploadMediaActivity.class);
                            MainActivity.this.startActivity(intent);

                        }

                        @Override
                        public void onCloseClick() {
                            blur_view.setVisibility(View.GONE);
                        }
                    });
                }
                addView.show();
            }
        });
    }

    /**
     * The three labels fill the sheet's first three rows; showDialogBottom hides the third row.
     */
    private void addSpaceDialog() {
        List<String> list = new ArrayList<>();
        list.add("创建个人空间");
        list.add("创建学校班级（需要审核）");
        list.add("申请加入空间");
        showDialogBottom(list);
    }

    private void showDialogBottom(List<String> list) {
        // A new sheet is inflated on every call and kept in tipsPopupLayout so the click handlers
        // can dismiss it; the list must hold at least three entries, or list.get(2) throws.
        bottom_view = View.inflate(MainActivity.this, R.layout.common_bottom_view, null);
        tipsPopupLayout = PopupLayout.init(this, bottom_view);
        LinearLayout layout_one = bottom_view.findViewById(R.id.view_one);
        TextView tv_name_one = bottom_view.findViewById(R.id.tv_name_one);
        tv_name_one.setText(list.get(0));
        LinearLayout layout_two = bottom_view.findViewById(R.id.view_two);
        TextView tv_name_two = bottom_view.findViewById(R.id.tv_name_two);
        tv_name_two.setText(list.get(1));
        LinearLayout layout_three = bottom_view.findViewById(R.id.view_three);
        TextView tv_name_three = bottom_view.findViewById(R.id.tv_name_three);
        tv_name_three.setText(list.get(2));
        LinearLayout layout_four = bottom_view.findViewById(R.id.view_four);
        layout_one.setVisibility(View.VISIBLE);
        layout_two.setVisibility(View.VISIBLE);
        layout_three.setVisibility(View.GONE);
        layout_one.setOnClickListener(view -> {
            // Both creation screens use the same request code, so a successful return from either
            // refreshes spaceList.
            startActivityForResult(new Intent(MainActivity.this, SpaceAddSelfActivity.class), SPACE_CREATE_SUCCESS_REQUEST_CODE);
            tipsPopupLayout.dismiss();
        });
        layout_two.setOnClickListener(view -> {
            startActivityForResult(new Intent(MainActivity.this, SpaceAddClassActivity.class), SPACE_CREATE_SUCCESS_REQUEST_CODE);
            tipsPopupLayout.dismiss();
        });
        layout_three.setOnClickListener(view -> {
        });
        // The fourth row only dismisses the sheet.
        layout_four.setOnClickListener(view -> {
            tipsPopupLayout.dismiss();
        });
        tipsPopupLayout.show();
    }

    /**
     * Hides every fragment whose tag differs from the requested one, then shows that fragment,
     * adding it under its tag on first use so later calls find it with findFragmentByTag.
     * Fragments are hidden rather than replaced, so their state survives tab switches, and an
     * unknown tag only hides everything. commitAllowingStateLoss lets a switch run even after
     * state is saved, but then the change may not survive a restore.
     */
    public void setContent(String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        hideFragments(fragments, transaction, tag);
        if (CouponFragment.TAG.equals(tag)) {
            CouponFragment couponFragment = (CouponFragment) fragmentManager.findFragmentByTag(CouponFragment.TAG);
            if (couponFragment == null) {
                couponFragment = new CouponFragment();
                transaction.add(R.id.main_fl, couponFragment, tag);
            } else {
                transaction.show(couponFragment);
            }
        } else if (MeFragment.TAG.equals(tag)) {
            MeFragment meFragment = (MeFragment) fragmentManager.findFragmentByTag(MeFragment.TAG);
            if (meFragment == null) {
                meFragment = new MeFragment();
                transaction.add(R.id.main_fl, meFragment, tag);
            } else {
                transaction.show(meFragment);
            }
        }

        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(List<Fragment> fragments, FragmentTransaction transaction, String tag) {
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        for (Fragment fragment : fragments) {
            // Fragments with a null tag are hidden too, since tag.equals(null) is false.
            if (!tag.equals(fragment.getTag())) {
                transaction.hide(fragment);
            }
        }
    }

    @Override
    public void onFragmentInteraction(int currentTab) {

    }

    /**
     * 获取用户信息
     */
    @SuppressLint({"LongLogTag", "WrongConstant"})
    public void getUserDetailInfo() {

        // On code "1" the profile is stored globally, then push aliases are set from the cached
        // user entity; request errors are ignored.
        newGsonRequest<UserDetailEntity> entityNewGsonRequest = new newGsonRequest<>(this, MyHelp.get_type, "/ljj/home/MyBaseInfo", UserDetailEntity.class, null
                , user -> {
            if ("1".equals(user.code)) {
                GlobalConfig.setUserDetailInfo(user);
                // The push alias needs the signed-in user's id, which only the cached user entity holds.
                if (GlobalConfig.getUserEntity() != null) {
                    JPushInterface.setAlias(MainActivity.this, 699, "" + GlobalConfig.getUserEntity().data.id);
                    MiPushClient.setAlias(MainActivity.this, "" + GlobalConfig.getUserEntity().data.id, null);
                }
            }
        }, error -> {
        });

        Application.volleyQueue.add(entityNewGsonRequest);
    }

    /**
     * Reads this app's own version name; any exception from getPackageInfo passes to the caller.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        Log.e("TAG", "版本号" + packInfo.versionCode);
        Log.e("TAG", "版本名" + packInfo.versionName);
        return packInfo.versionName;
    }

    /**
     * Compares the installed version name with the server's android_code, both parsed as doubles:
     * installed "1.2" and server "1.3" give 1.2 < 1.3, so the dialog shows. A name such as "1.2.3"
     * fails to parse, and then neither field is assigned; both stay 0 at first, 0 < 0 is false,
     * and no dialog shows.
     */
    private void getUpdate() {

        newGsonRequest<UpdateModle> entityNewGsonRequest = new newGsonRequest<>(this, "/ljj/login/version",
                false, UpdateModle.class, null, model -> {
            if ("1".equals(model.code)) {
                try {
                    versionCode = Double.parseDouble(getVersionName());
                    serversionCode = Double.parseDouble(model.data.android_code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (versionCode < serversionCode) {
                    UpdateDialog ude = new UpdateDialog(this);
                    // When android_must_update is 1 the dialog cannot be cancelled and offers a
                    // single button, so the user can only start the download.
                    if (model.data.android_must_update == 1) {
                        ude.setCancelable(false);
                        ude.setSingle(true);
                    }
                    ude.setTitle("有新版本啦")
                            .setMust_update(model.data.android_must_update)
                            .setVersion(model.data.android_code + "版本")
                            .setMessage(model.data.android_description)
                            .setOnClickBottomListener(new UpdateDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    ude.dismiss();
                                    try {
                                        // Kept in a field so updateAppReceiver can dismiss it when
                                        // the download completes.
                                        updateDialog = new ZLoadingDialog(MainActivity.this);
                                        updateDialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                                                .setLoadingColor(getResources().getColor(R.color.base_color))
                                                .setHintText("正在下载中...")
                                                .setHintTextSize(16) // 设置字体大小 dp
                                                .setHintTextColor(getResources().getColor(R.color.base_color))  // 设置字体颜色
                                                .setCancelable(false);
                                        updateDialog.show();
                                        // Only exceptions thrown while starting the download reach
                                        // the browser fallback below; failures that
                                        // DownloadManager reports later do not.
                                        DownloadAppUtil.downloadWithAutoInstall(
                                                MainActivity.this,
                                                model.data.android_link,
                                                DownloadAppUtil.fileName,
                                                "纳纳米V" + model.data.android_code,
                                                "");
                                    } catch (Exception e) {
                                        //如果下载失败就跳转网页下载
                                        Uri uri = Uri.parse(model.data.android_link);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        MainActivity.this.startActivity(intent);
                                    }

                                }

                                @Override
                                public void onNegtiveClick() {
                                    ude.dismiss();
                                }
                            });

                    ude.show();

                }

            }
        }, error -> {
        });

        Application.volleyQueue.add(entityNewGsonRequest);
    }

    /**
     * Any response clears the failure flag, but only code "1" replaces the list, so other codes
     * keep the previous entries; a null data field leaves the list empty.
     */
    private void getSpaceList() {
        newGsonRequest<SpaceListEntity> spaceListEntityNewGsonRequest = new newGsonRequest<>(this, MyHelp.get_type, "/ljj/index/spaceList", false, SpaceListEntity.class, null, entity -> {
            spaceListFailed = false;
            if ("1".equals(entity.code)) {
                spaceList.clear();
                if (entity.data != null) {
                    spaceList.addAll(entity.data);
                }
            }
        }, error -> {
            spaceListFailed = true;
        });
        Application.volleyQueue.add(spaceListEntityNewGsonRequest);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Concatenates every entry of logList, each followed by two newlines, into a local string.
     */
    public void refreshLogInfo() {
        String details = "";
        for (String d : logList) {
            details += d + "\n\n";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Releases both receivers registered in onCreate, each through the same API that registered
     * it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销更新app广播
        if (updateAppReceiver != null) {
            unregisterReceiver(updateAppReceiver);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(spaceListChangeReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled creation, leaves the list unchanged.
        if (requestCode == SPACE_CREATE_SUCCESS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getSpaceList();
        }
    }


    @Override
    public void onBackPressed() {
        // The video player handles the back press first, for example to leave full screen.
        if (Jzvd.backPress()) {
            return;
        }
        // For example, a press at 10000 ms sets exitTime; a second press at 11500 ms is only 1500
        // ms later, so the activity finishes, while a press at 12500 ms shows the toast again and
        // starts a new window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出" + getString(R.string.app_name), Toast.LENGTH_LONG).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
