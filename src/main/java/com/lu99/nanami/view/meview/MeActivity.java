/*
 * Shows the signed-in user's profile as a list of editable rows: avatar, name, phone and birthday.
 * onCreate registers a local phone-change receiver and fetches the profile with getUserDetail,
 * whose success builds the list in init_view. Each edit then sends its own save request. Name and
 * phone edits open other screens and come back through onActivityResult. The avatar goes through
 * picking, compressing, uploading and saving, and the birthday is set through a bottom time
 * picker. Every path edits the shared userDetailEntity in place, pushes it to GlobalConfig and
 * sets RESULT_OK so the caller can refresh.
 */
package com.lu99.nanami.view.meview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.net.LujiujiuBaseEntity;
import com.lu99.nanami.net.LujiujiuJsonCallback;
import com.lu99.nanami.net.NetworkRequester;
import com.lu99.nanami.receiver.PhoneChangeReceiver;
import com.lu99.nanami.tools.BaseAdapter;
import com.lu99.nanami.tools.BaseHolder;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ImageCompresser;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.login.ChangePhoneOneActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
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

public class MeActivity extends BaseActivity {
    /**
     * Kept as a field because the DelegateAdapter built in init_view must be created with the same
     * manager the RecyclerView uses.
     */
    private VirtualLayoutManager layoutManager;
    @BindView(R.id.me_recy)
    RecyclerView meRecy;
    /**
     * Built once in onCreate, so the birthday row's click handler can show it at any time after
     * that.
     */
    private TimePickerView pvTime;//年月日时分秒 的pickerview。可自定义显示类型
    private UserEntity userEntity;
    /**
     * adapter holds the three text rows; it is redrawn after birthday, phone and name changes,
     * while adapter_top holds only the avatar row.
     */
    private BaseAdapter adapter,adapter_top;
    /**
     * Latest profile from the server; every row bind reads it and every edit mutates it in place
     * before copying it to GlobalConfig.
     */
    private UserEntity userDetailEntity;
    /**
     * Captured while the avatar row binds, so onActivityResult can preview a newly picked image in
     * it; it stays null until init_view has bound that row.
     */
    QMUIRadiusImageView item_img;
    /**
     * Distinct request codes let onActivityResult tell a returning name edit from a returning
     * phone change.
     */
    public static final int UPDATE_NICKNAME_REQUEST_CODE = 10000;
    public static final int CHANGE_PHONE_REQUEST_CODE = 10001;
    /**
     * Receives the remote URL from each avatar upload; uploadImage compares its size with the
     * compressed list to decide success.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Holds the single local path of the picked avatar image that uploadImage compresses.
     */
    private ArrayList<String> imagePathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);

        // Registered before the profile fetch, so a phone change broadcast can update the phone
        // row while this screen stays open.
        IntentFilter intentFilter = new IntentFilter("com.tll.lujiujiu.action_phone_change_success");
        LocalBroadcastManager.getInstance(this).registerReceiver(phoneChangeReceiver, intentFilter);

        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout back = findViewById(R.id.toolbar_arrow);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("修改个人信息");
        back.setOnClickListener(v -> finish());

        // Rows appear only after this asynchronous request succeeds; until then the RecyclerView
        // has no adapter.
        getUserDetail();

        initTimePicker();
    }
    /**
     * Fetches the profile. Only a non-null response with code "1" rebuilds the list and replaces
     * the shared copy in GlobalConfig. Errors open the base dialog, and any previous rows stay in place.
     * Each successful call creates new adapters.
     */
    public void getUserDetail() {
        // On success the callback stores the response into the field of the same name before
        // init_view runs, since every bind reads that field.
        newGsonRequest gsonRequest = new newGsonRequest<UserEntity>(MeActivity.this, "/ljj/home/MyBaseInfo", false,UserEntity.class, null, userDetailEntity -> {
            if (userDetailEntity != null && "1".equals(userDetailEntity.code)) {
                this.userDetailEntity = userDetailEntity;
                init_view();
                GlobalConfig.setUserEntity(userDetailEntity);
            }
        }, error -> {
            dialogShow(this);
        });
        Application.volleyQueue.add(gsonRequest);
    }

    /**
     * Builds two delegate adapters on one VirtualLayoutManager: one avatar row, then three text
     * rows, each with its own layout helper. Every bind reads userDetailEntity, so it must be set
     * before this runs.
     */
    private void init_view() {
        // The LinearLayoutManager set here is replaced two lines later by the
        // VirtualLayoutManager, which DelegateAdapter requires.
        meRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        layoutManager = new VirtualLayoutManager(this);
        meRecy.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets the shared pool keep up to ten recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        meRecy.setRecycledViewPool(viewPool);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        LinearLayoutHelper linearLayoutHelper_1 = new LinearLayoutHelper();
        adapter_top = new BaseAdapter(this,linearLayoutHelper_1,R.layout.left_text_right_img,1){
            @Override
            public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TextView item_title = (TextView) holder.getView(R.id.item_title);
                item_title.setText("更改头像");
                // Stored each time this row binds, so the field always points at the currently
                // shown avatar view.
                item_img = (QMUIRadiusImageView) holder.getView(R.id.item_img);
                GlideApp.with(MeActivity.this).load(userDetailEntity.getData().logo)
                        .error(getResources().getDrawable(R.drawable.logo_square_gray_orange_bg_icon))
                        .into(item_img);
                LinearLayout item_view = (LinearLayout) holder.getView(R.id.item_view);
                item_view.setOnClickListener(view -> {
                    // Opens the image picker from the base class; its result returns through
                    // onActivityResult under PictureConfig.CHOOSE_REQUEST.
                    base_open_picture();
                });
            }
        };
        // Indexed by adapter position, so the order here must match the position branches below: 0
        // name, 1 phone, 2 birthday.
        String[] str = new String[]{"更改姓名","更改号码","更改生日"};
        LinearLayoutHelper linearLayoutHelper_2 = new LinearLayoutHelper();
        adapter = new BaseAdapter(this,linearLayoutHelper_2,R.layout.left_text_right_text,3){
            @Override
            public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TextView item_title = (TextView) holder.getView(R.id.item_title);
                item_title.setText(str[position]);
                TextView item_content = (TextView) holder.getView(R.id.item_content);
                RelativeLayout item_view = (RelativeLayout) holder.getView(R.id.item_view);

                // Each branch sets both the shown value and its own click action; positions 0 and
                // 1 open screens for result, while position 2 stays on this screen.
                if(position==0){
                    item_content.setText(userDetailEntity.getData().name);

                    item_view.setOnClickListener(view -> {
                        Intent intent =new Intent(MeActivity.this,NicknameActivity.class);
                        intent.putExtra("type",0);
                        startActivityForResult(intent,UPDATE_NICKNAME_REQUEST_CODE);
                    });
                }else if(position==1){
                    item_content.setText(userDetailEntity.getData().contacts_tel);
                    item_view.setOnClickListener(view -> {
                        Intent intent =new Intent(MeActivity.this,ChangePhoneOneActivity.class);
                        // The current phone is passed along with type 3; the new number comes back
                        // either as RESULT_OK or as the phone-change broadcast handled by
                        // phoneChangeReceiver.
                        intent.putExtra("type",3);
                        intent.putExtra("phone",userDetailEntity.getData().contacts_tel);
                        startActivityForResult(intent,CHANGE_PHONE_REQUEST_CODE);
                    });
                }else if(position==2){
                    item_content.setText(userDetailEntity.getData().birthday);
                    item_view.setOnClickListener(view -> {
                        pvTime.show();
                    });
                }
            }

            @Override
            public int getItemCount() {
                return super.getItemCount();
            }
        };
        adapters.add(adapter_top);
        adapters.add(adapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        meRecy.setAdapter(delegateAdapter);
    }

    private  void initTimePicker() {//Dialog 模式下，在底部弹出
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The picker range runs from this fixed start in 1900 to now; Calendar months are
        // zero-based, so 0 is January.
        startDate.set(1900, 0, 23);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // The picked date is stored as display text, while the server receives epoch
                // seconds: getTime() is in milliseconds, so 1700000000000 ms is sent as
                // "1700000000".
                String time = getTime(date);

                // The local field is changed and the rows redrawn without waiting for the save
                // reply, so the new date shows even if the server rejects it.
                userDetailEntity.getData().birthday = time;
                updateUserBirthday(date.getTime()/1000+"");
                adapter.notifyDataSetChanged();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setSubmitColor(getResources().getColor(R.color.base_color))
                .setSubmitText("确定")
                .setDividerColor(getResources().getColor(R.color.base_color))
                .setTitleText("选择生日")
                .isAlphaGradient(true)
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setCancelColor(getResources().getColor(R.color.base_hui_txt))
                .build();

        // The dialog exists only because isDialog(true) was set above; its container is stretched
        // to full width and pinned to the bottom.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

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
    @SuppressLint("SimpleDateFormat")
    private String getTime(Date date) {
        // The pattern zero-pads month and day, so month 3 becomes "03"; this text is what the
        // birthday row shows.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void updateUserBirthday(String change_birthday) {
        Map<String,String> map = new HashMap<>();
        map.put("birthday",change_birthday);
        // Only code "1" copies the already-edited entity to GlobalConfig and sets RESULT_OK; any
        // other code only shows the server's message, and the local field keeps the picked date.
        newGsonRequest gsonRequest = new newGsonRequest<BaseModel>(MeActivity.this, "/ljj/home/userinfoSave", true,BaseModel.class, map, model -> {
            if ("1".equals(model.code)) {
                GlobalConfig.setUserEntity(userDetailEntity);
                setResult(Activity.RESULT_OK);
                ToastUtils.showToast(MeActivity.this,model.message);
            }else {
                ToastUtils.showToast(MeActivity.this,model.message);
            }
        }, error -> {
            // 处理错误
            dialogShow(this);
        });
        Application.volleyQueue.add(gsonRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a name or phone change, the copy in GlobalConfig written by the other screen is
        // shown at once, and a fresh fetch then rebuilds the list from the server.
        if (requestCode == UPDATE_NICKNAME_REQUEST_CODE||requestCode ==CHANGE_PHONE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                userDetailEntity = GlobalConfig.getUserEntity();
                adapter.notifyDataSetChanged();
                getUserDetail();
                setResult(Activity.RESULT_OK);
            }
        }
        // Checked independently of the branch above, so only the image picker's request code
        // reaches the upload path.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty selection returns before the loading indicator starts, so nothing has to be
            // dismissed.
            if (selectList.size() < 1) {
                return;
            }
            String image_path;
            LocalMedia media = selectList.get(0);
            // SDK 29 and above read the media item's Android Q path, and older versions read its
            // plain path.
            if (Build.VERSION.SDK_INT >= 29) {
                image_path =  media.getAndroidQToPath();
            } else {

                image_path = media.getPath();
            }
            // Cleared first so only this pick is compressed and uploaded.
            imagePathList.clear();
            imagePathList.add(image_path);
            // The loading indicator is dismissed when the upload or the save finishes.
            showOptionLoading("正在上传");
            // The local file is previewed in the avatar row before the upload, so the old avatar
            // is not shown again while the upload runs.
            GlideApp.with(MeActivity.this).load(image_path).into(item_img);
            uploadImage();
        }
    }

    @Override
    public void callback_img(String src) {
        super.callback_img(src);
    }
    /***
     * 网络上传，上传最终修改结果
     * 上传头像
     */
    private void uploadImage() {
        // Cleared so URLs from an earlier attempt cannot make the size check in onFinish pass.
        imageUrls.clear();
        //压缩照片
        ImageCompresser.compress(MeActivity.this, imagePathList, new ImageCompresser.OnFinishListener() {
            @Override
            public void onFinish(final ArrayList<String> compressedList) {
                // One upload request is sent for each compressed file; each request's onFinish
                // checks the shared imageUrls on its own.
                for (String filePath : compressedList) {
                    // 上传的url
                    String url = MyHelp.getBaseUrl(MeActivity.this) + "/ljj/fileupload/ossuploadfile";
                    File file = new File(filePath);
                    // 上传时携带的参数
                    Map<String, String> params = new HashMap<>();
                    params.put("filetype", "space-avator");
                    // Besides the multipart file part, the path is also sent as a plain text field
                    // named "file".
                    params.put("file", filePath);

                    NetworkRequester.post(BaseModel.class, url, params, "file", file,
                            new LujiujiuJsonCallback<LujiujiuBaseEntity<String>>() {

                                @Override
                                public void onSuccess(Response<LujiujiuBaseEntity<String>> response) {
                                    // Clearing before adding keeps at most one URL in the list,
                                    // which is why only index 0 is saved.
                                    imageUrls.clear();
                                    String imageUrl = response.body().data;
                                    imageUrls.add(imageUrl);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // onFinish runs after success or failure. With one compressed
                                    // file, a successful upload gives 1 == 1 and saves the URL. A
                                    // failed upload leaves 0 != 1, so loading ends and the base
                                    // dialog opens.
                                    if (imageUrls.size() == compressedList.size()) {
                                        updateUserImg(imageUrls.get(0));
                                    } else {
                                        dismissOptionLoading();
                                        dialogShow(MeActivity.this);
                                    }
                                }
                            });

                }
            }
        });
    }
    /**
     * Saves the uploaded URL as the avatar. On code "1" the shared profile is updated, RESULT_OK
     * is set. Loading ends on any response, and a network error opens the base dialog.
     */
    private void updateUserImg(String image) {
        Map<String,String> map = new HashMap<>();
        map.put("avatar",image);
        newGsonRequest gsonRequest = new newGsonRequest<BaseModel>(MeActivity.this, "/ljj/home/userinfoSave", true,BaseModel.class, map, model -> {
            if ("1".equals(model.code)) {
                userDetailEntity.getData().logo = image;
                GlobalConfig.setUserEntity(userDetailEntity);
                ToastUtils.showToast(MeActivity.this,model.message);
                setResult(Activity.RESULT_OK);
                dismissOptionLoading();
            }else {
                ToastUtils.showToast(MeActivity.this,model.message);
                dismissOptionLoading();
            }
        }, error -> {
            dismissOptionLoading();
            dialogShow(this);
        });
        Application.volleyQueue.add(gsonRequest);
    }

    /**
     * Updates only the phone row from the broadcast's "phone" extra; it relies on userDetailEntity
     * and adapter having been set by a successful fetch.
     */
    PhoneChangeReceiver phoneChangeReceiver = new PhoneChangeReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String phone = intent.getStringExtra("phone");
                userDetailEntity.getData().contacts_tel = phone;
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the local broadcast manager stops calling
        // back into this activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneChangeReceiver);
    }
}
