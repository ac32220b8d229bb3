/*
 * Builds a settings screen that shows the account logo, contact details and account actions in one
 * RecyclerView made of two vlayout sub-adapters. From it the user can replace the logo, share or
 * save a QR code image, log out, or delete the account. onCreate registers a local receiver for
 * phone changes, reads the cached UserEntity and any QR code URL passed in, requests a fresh QR
 * code URL, builds the list and prepares a date picker. Child screens and the image picker report
 * back through onActivityResult, which either reloads the cached user or starts the logo chain:
 * OSS upload, then a saveinfo request, then an update of the cached entity. userEntity, qrcodeUrl
 * and item_img are shared by the row bindings, the network callbacks and the result handling.
 */
package com.lu99.nanami.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.receiver.PhoneChangeReceiver;
import com.lu99.nanami.tools.BaseAdapter;
import com.lu99.nanami.tools.BaseHolder;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.base.BaseWebActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.DownPicUtil;
import com.lu99.nanami.utils.FileUtils;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.utils.UploadUtils;
import com.lu99.nanami.view.dialogs.ShareGoodsDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends BaseActivity {
    /**
     * Intent extra key for a QR code URL; the value read from it is used until getQrcode's
     * response replaces it.
     */
    public static final String QRCODE_URL = "qrcode_url";

    /**
     * Request codes for startActivityForResult; onActivityResult reloads the user only for the
     * nickname and phone codes, so a result under UPDATE_PASS_REQUEST_CODE changes nothing on this
     * screen.
     */
    public static final int UPDATE_NICKNAME_REQUEST_CODE = 10000;
    public static final int CHANGE_PHONE_REQUEST_CODE = 10001;
    public static final int UPDATE_PASS_REQUEST_CODE = 10002;

    /**
     * Filled in by ButterKnife.bind in onCreate, and null again after the binding's unbind.
     */
    @BindView(R.id.me_recy)
    RecyclerView          meRecy;
    @BindView(R.id.logout_view)
    LinearLayout          logout_view;
    /**
     * Sub-adapter holding the seven settings rows; it is rebound whenever fields of userEntity
     * change.
     */
    private   BaseAdapter adapter;

    /**
     * Cached user from GlobalConfig; the row bindings read data.contacts_name, data.contacts_tel
     * and data.logo from it, so it has to be set before the list binds.
     */
    private UserEntity             userEntity;
    private TimePickerView         pvTime;
    private VirtualLayoutManager   layoutManager;
    private BaseAdapter            adapter_top;
    /**
     * Holds the object name of the last successful upload; it is cleared and refilled on each
     * success.
     */
    private List<String>           imageUrls    = new ArrayList<>();
    /**
     * Local path of the picked image; onActivityResult clears it before adding the new path, so
     * uploadImage sends one file.
     */
    private ArrayList<String>      imagePathList = new ArrayList<>();
    /**
     * Set from the intent and then by getQrcode; while it is null or empty, shareImage and
     * saveImage only show a toast.
     */
    private       String qrcodeUrl;
    /**
     * Logo view captured on each bind of the top row, so a newly picked image can be shown in it
     * before the upload finishes.
     */
    QMUIRadiusImageView item_img;

    /**
     * Handles the local phone-change broadcast: it writes the new number into the cached user
     * object and rebinds the rows, so row 1 shows it.
     */
    PhoneChangeReceiver phoneChangeReceiver=new PhoneChangeReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                String phone=intent.getStringExtra("phone");
                userEntity.data.contacts_tel=phone;
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        IntentFilter intentFilter = new IntentFilter("com.tll.lujiujiu.action_phone_change_success");
        // Registered with the app-local broadcast manager only; onDestroy unregisters the same
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(phoneChangeReceiver, intentFilter);
        // Binds meRecy and logout_view, which init_view uses later in this method.
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView     toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("设置");
        toolbar_arrow.setOnClickListener(v -> finish());
        // initData has to run first, because init_view's bindings read userEntity; getQrcode is
        // asynchronous, so its result overwrites the intent value later.
        initData();
        getQrcode();
        init_view();
        initTimePicker();
    }

    /**
     * 初始化一些数据
     */
    private void initData() {
        userEntity = GlobalConfig.getUserEntity();
        // May be null when the caller passes no extra.
        qrcodeUrl = getIntent().getStringExtra(QRCODE_URL);

    }


    /**
     * 设置业务相关内容
     */
    private void init_view() {
        meRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        layoutManager = new VirtualLayoutManager(this);
        // The DelegateAdapter below needs this vlayout manager to lay out both sub-adapters as one
        // list.
        meRecy.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The shared pool keeps up to 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        meRecy.setRecycledViewPool(viewPool);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        LinearLayoutHelper             linearLayoutHelper = new LinearLayoutHelper();
        /**
         * 头像
         */
        adapter_top = new BaseAdapter(this, linearLayoutHelper, R.layout.left_text_right_img, 1) {
            @Override
            public void onBindViewHolder(BaseHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TextView item_title = (TextView) holder.getView(R.id.item_title);
                item_title.setText("LOGO");
                item_img = (QMUIRadiusImageView) holder.getView(R.id.item_img);
                // Loads the base image URL plus the stored relative logo path; if the load fails,
                // the gray placeholder drawable is shown.
                GlideApp.with(UserInfoActivity.this)
                        .load(Constant.BASE_IMAGE_URL()+userEntity.data.logo)
                        .error(getResources().getDrawable(R.drawable.logo_square_gray_orange_bg_icon))
                        .into(item_img);
                LinearLayout item_view = (LinearLayout) holder.getView(R.id.item_view);
                item_view.setOnClickListener(v -> {
                    base_open_picture();
                });
            }
        };

        /**
         * 个人信息
         */
        String str[] = {"联系人姓名", "联系人号码", "我的二维码", "修改密码", "隐私协议", "客服电话","注销账号"};
        adapter = new BaseAdapter(this, new LinearLayoutHelper(), R.layout.left_text_right_text, 7) {
            @Override
            public void onBindViewHolder(BaseHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TextView item_title = (TextView) holder.getView(R.id.item_title);
                item_title.setText(str[position]);
                TextView       item_content = (TextView) holder.getView(R.id.item_content);
                RelativeLayout item_view    = (RelativeLayout) holder.getView(R.id.item_view);
                // Each branch sets the right-hand text, the trailing icon and the click action for
                // one row, positions 0 to 6, in the order of str.
                if (position == 0) {
                    Drawable nav_up = getResources().getDrawable(R.drawable.next_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    item_content.setCompoundDrawables(null, null, nav_up, null);

                    item_content.setText(userEntity.data.contacts_name);
                    item_view.setOnClickListener(v -> {
                        // When notTwoClick returns false, the tap is dropped and no screen is
                        // opened.
                        if (!ButtonClickUtils.notTwoClick()) return;
                        Intent intent = new Intent(UserInfoActivity.this, UpdateUserNameActivity.class);
                        startActivityForResult(intent,UPDATE_NICKNAME_REQUEST_CODE);
                    });
                } else if (position == 1) {
                    Drawable nav_up = getResources().getDrawable(R.drawable.next_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    item_content.setCompoundDrawables(null, null, nav_up, null);

                    item_content.setText(userEntity.data.contacts_tel);
                    item_view.setOnClickListener(v -> {
                        if (!ButtonClickUtils.notTwoClick()) return;
                        Intent intent = new Intent(UserInfoActivity.this, UpdateUserPhoneActivity.class);
                        startActivityForResult(intent,CHANGE_PHONE_REQUEST_CODE);
                    });
                } else if (position == 2) {
                    item_content.setText("");
                    Drawable nav_up = getResources().getDrawable(R.drawable.qr_code_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    item_content.setCompoundDrawables(null, null, nav_up, null);
                    item_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog reads qrcodeUrl at click time, so it uses whatever
                            // getQrcode has stored by then.
                            new ShareGoodsDialog.Builder(UserInfoActivity.this)
                                    .setShareInfo("分享二维码", qrcodeUrl)
                                    .setOnShareClickListener(new ShareGoodsDialog.OnShareClickListener() {
                                        @Override
                                        public void onShare(Dialog dialog) {
                                            shareImage(qrcodeUrl);
                                        }

                                        @Override
                                        public void onDownload(Dialog dialog) {
                                            saveImage(qrcodeUrl);
                                        }
                                    })
                                    .build()
                                    .show();
                        }
                    });
                } else if (position == 3) {
                    Drawable nav_up = getResources().getDrawable(R.drawable.next_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    item_content.setCompoundDrawables(null, null, nav_up, null);
                    item_content.setText("");
                    item_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ButtonClickUtils.notTwoClick()) return;
                            Intent intent = new Intent(UserInfoActivity.this, UpdateUserPassActivity.class);
                            startActivityForResult(intent,UPDATE_PASS_REQUEST_CODE);
                        }
                    });
                } else if (position == 4) {
                    Drawable nav_up = getResources().getDrawable(R.drawable.next_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    item_content.setCompoundDrawables(null, null, nav_up, null);
                    item_content.setText("");
                    item_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ButtonClickUtils.notTwoClick()) return;
                            Intent intent = new Intent(UserInfoActivity.this, BaseWebActivity.class);
                            // The privacy page URL is the server base URL from MyHelp plus a fixed
                            // path, shown in BaseWebActivity.
                            intent.putExtra("url", MyHelp.getBaseUrl(UserInfoActivity.this)+"/index/agreement/jmprivacy");
                            startActivityForResult(intent, UPDATE_PASS_REQUEST_CODE);
                        }
                    });
                } else if (position == 5) {
                    Drawable nav_up = getResources().getDrawable(R.drawable.next_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    item_content.setCompoundDrawables(null, null, nav_up, null);
                    item_content.setText(getResources().getString(R.string.service_tel));
                    item_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ButtonClickUtils.notTwoClick()) return;
                            // ACTION_DIAL only fills in the dialer with the service number from
                            // resources; placing the call is left to the user.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + getResources().getString(R.string.service_tel));
                            intent.setData(data);
                            startActivity(intent);
                        }
                    });
                }else if (position==6){
                    Drawable nav_up = getResources().getDrawable(R.drawable.next_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    item_content.setCompoundDrawables(null, null, nav_up, null);
                    item_content.setText("");
                    item_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Account deletion asks for confirmation first; only the positive
                            // button dismisses the dialog and calls logOff.
                            CommonDialog logOffdialog=new CommonDialog(UserInfoActivity.this);
                            logOffdialog.setMessage("注销账户将清除所有数据\n是否确认注销该账号？").setPositive("确认")
                                    .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    logOffdialog.dismiss();
                                    logOff();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    logOffdialog.dismiss();
                                }
                            }).show();
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return super.getItemCount();
            }
        };
        // The top adapter is added first, so the logo row sits above the seven settings rows.
        adapters.add(adapter_top);
        adapters.add(adapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        meRecy.setAdapter(delegateAdapter);
        logout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * Requests a QR code with an empty goods_id. On code "200" the returned data becomes
     * qrcodeUrl; any other code shows the server message, and network errors are ignored.
     */
    private void getQrcode() {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", "");
        newGsonRequest<BaseModel> request = new newGsonRequest<>(
                this,
                "/franchisee/goods/createQrcode",
                BaseModel.class,
                params,
                response -> {
                    if ("200".equals(response.code)) {
                        qrcodeUrl = response.data;
                    } else {
                        ToastUtils.showToast(UserInfoActivity.this, response.message);
                    }
                },
                error -> {

                }
        );
        // The request goes onto the shared Volley queue and answers asynchronously, so the dialog
        // can still see the intent value if it is opened early.
        Application.volleyQueue.add(request);
    }

    /**
     * 下载图片后分享到微信
     */
    private void shareImage(String imgUrl) {
        // Downloads the image to a local file, then shares that file to Wechat as an image-only
        // share (type 2).
        if (!TextUtils.isEmpty(imgUrl)) {
            ShareParams shareParams = new ShareParams();
            shareParams.setShareType(2);//分享纯图片
            shareParams.setTitle("纳纳米");
            // The share runs inside the download callback, because the local path is known only
            // once the download ends.
            DownPicUtil.downPic(this, imgUrl, new DownPicUtil.DownFinishListener() {
                @Override
                public void getDownPath(String s) {
                    shareParams.setImagePath(s);
                    //原生分享
                    JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // The downloaded copy is deleted on complete, error and cancel alike,
                            // so it lives only for the share.
                            FileUtils.deleteFile(s);
                        }

                        @Override
                        public void onError(Platform platform, int i, int i1, Throwable throwable) {
                            FileUtils.deleteFile(s);
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            FileUtils.deleteFile(s);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showToast(this, "无效图片地址");
        }
    }

    private void saveImage(String imgUrl){
        // Downloads the image and, once the path is known, broadcasts a media scan for it so the
        // gallery lists the file.
        if (!TextUtils.isEmpty(imgUrl)) {
            DownPicUtil.downPic(this, imgUrl, new DownPicUtil.DownFinishListener() {
                @Override
                public void getDownPath(String s) {
                    // 最后通知图库更新
                    ToastUtils.showToast(UserInfoActivity.this, "保存成功");
                    UserInfoActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + s)));
                }
            });
        } else {
            ToastUtils.showToast(this, "无效图片地址");
        }
    }

    /**
     * 退出
     */
    private void logout() {
        CommonDialog dialog=new CommonDialog(this);
        dialog.setMessage("确认退出当前账号？").setPositive("确认")
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // Logout only clears local state: the token is blanked, the user
                        // preferences are wiped, and the login screen starts with
                        // NEW_TASK|CLEAR_TASK, which removes every activity in the current task.
                        GlobalConfig.setAccess_token("");
                        GlobalConfig.getAppUserSharedpref().edit().clear().commit();
                        Intent intent = new Intent(UserInfoActivity.this, LoginForPhoneCodeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 注销账号
     */
    private void logOff(){
        // Sends the reset request with an empty parameter map. The success and error handlers are
        // identical: each clears the token, the user preferences and the JPush alias, then
        // restarts at LoginMainActivity in a fresh task, so local sign-out happens whether or not
        // the server call succeeds.
        newGsonRequest request=new newGsonRequest <BaseModel>(this,"/franchisee/user/reset",true,BaseModel.class,new HashMap<>(),
                response -> {
                    GlobalConfig.setAccess_token("");
                    GlobalConfig.getAppUserSharedpref().edit().clear().commit();
                    JPushInterface.deleteAlias(this, 699);
                    Intent intent = new Intent(UserInfoActivity.this, LoginMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                },error -> {
            GlobalConfig.setAccess_token("");
            GlobalConfig.getAppUserSharedpref().edit().clear().commit();
            JPushInterface.deleteAlias(this, 699);
            Intent intent = new Intent(UserInfoActivity.this, LoginMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        Application.volleyQueue.add(request);
    }
    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        // Date-only picker (year, month and day columns) shown as a dialog, ranging from startDate
        // up to the current moment, with today preselected.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate    = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 here is January.
        startDate.set(1900, 0, 23);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is formatted with getTime and the settings rows are rebound.
                String birth = getTime(date);
                adapter.notifyDataSetChanged();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .setSubmitColor(getResources().getColor(R.color.base_color))
                .setSubmitText("确定")
                .setDividerColor(getResources().getColor(R.color.base_color))
                .setTitleText("选择生日")
                .isAlphaGradient(true)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setCancelColor(getResources().getColor(R.color.base_hui_txt))
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Makes the picker container full width and pins it to the bottom; together with the
            // window settings below, the dialog slides up from the bottom over a 0.3 dim.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Pattern yyyy-MM-dd gives a four-digit year, a two-digit month and a two-digit day, separated
     * by hyphens.
     */
    private String getTime(Date date) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The nickname and phone screens return RESULT_OK after updating the cache. The user is
        // therefore reloaded from GlobalConfig, the rows are rebound, and RESULT_OK is passed on
        // to this screen's own caller.
        if ((requestCode==UPDATE_NICKNAME_REQUEST_CODE||requestCode==CHANGE_PHONE_REQUEST_CODE)&&resultCode==RESULT_OK){
            userEntity=GlobalConfig.getUserEntity();
            adapter.notifyDataSetChanged();
            setResult(RESULT_OK);
        }
        // 图片选择返回
        if (resultCode == RESULT_OK &&requestCode==PictureConfig.CHOOSE_REQUEST ) {
            // 返回单选集合
            List<LocalMedia> saveImageList1 = PictureSelector.obtainMultipleResult(data);
            // An empty selection leaves everything unchanged.
            if(saveImageList1.size()<1){
                return;
            }
            LocalMedia media = saveImageList1.get(0);
            String path=null;
            // On API 29 and above, the picker's Android Q copy path is used in place of getPath.
            if (Build.VERSION.SDK_INT >= 29) {
                path=media.getAndroidQToPath();
            }else {
                path=media.getPath();
            }
            imagePathList.clear();
            imagePathList.add(path);
            // The preview appears at once, while the loading dialog stays up until updateUserImg
            // or an upload failure dismisses it.
            showOptionLoading("正在上传");
            GlideApp.with(this).load(path).into(item_img);
            uploadImage();

        }
    }

    @Override
    public void callback_img(String imgPath) {
        super.callback_img(imgPath);
    }

    private void uploadImage(){
        // Uploads each path under "user-logo/" with a new file name from UploadUtils; on success,
        // the object name rather than a full URL is passed to updateUserImg.
        for (String filePath:imagePathList){
            File file=new File(filePath);
            String objectName="user-logo/"+ UploadUtils.getFileRename(file);
            UploadUtils.uploadFile(this,objectName, file.getAbsolutePath(), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    imageUrls.clear();
                    imageUrls.add(objectName);
                    updateUserImg(imageUrls.get(0));
                }
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // On failure no save request is sent; the toast and the closed loading dialog
                    // end the flow.
                    ToastUtils.showToast(UserInfoActivity.this, "头像上传失败");
                    dismissOptionLoading();
                }
            });
        }
    }
    /**
     * Saves the logo with type "1". On code "200" the cached user gets the new path, is stored
     * back to GlobalConfig, and RESULT_OK tells the caller something changed; the loading dialog
     * closes on every outcome.
     */
    private void updateUserImg(String img){
        Map<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("type","1");
        reqParams.put("logo",img);
        newGsonRequest<BaseModel> request = new newGsonRequest<BaseModel>(this, "/franchisee/user/saveinfo",  false, BaseModel.class, reqParams, response -> {
            dismissOptionLoading();
            if ("200".equals(response.code)) {
                userEntity.data.logo=img;
                GlobalConfig.setUserEntity(userEntity);
                ToastUtils.showToast(UserInfoActivity.this,response.msg);
                setResult(RESULT_OK);
            } else {
                ToastUtils.showToast(UserInfoActivity.this, response.msg);
            }
        }, error -> {
            dismissOptionLoading();
        });
        Application.volleyQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneChangeReceiver);
    }
}
