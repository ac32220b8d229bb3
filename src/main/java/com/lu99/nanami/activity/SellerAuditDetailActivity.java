/*
 * Shows one shop's audit details and lets the viewer agree to the shop or start a rejection. The
 * shop id comes from the intent extra SHOP_ID and is used to load the shop from
 * "/franchisee/shop/details". On success the result is kept in shopInfoEntity, and init_view()
 * fills the text fields, the four document images, the optional video and the photo grid. Tapping
 * an image opens a full-screen preview built in the shared userViewInfos list. Agreeing posts to
 * "/franchisee/shop/checkaudit". Rejecting opens SellerAuditReasonActivity for a result. Both
 * paths end by returning RESULT_OK and closing this screen.
 */
package com.lu99.nanami.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ImageListAdapter;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.SellerDetailBaseEntity;
import com.lu99.nanami.entity.SellerDetailEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.MyJzvdStd;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.imageHelp.ContentImageViewInfo;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.image_view.DefaultImageView;
import com.previewlibrary.GPreviewBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SellerAuditDetailActivity extends BaseActivity {

    /**
     * Backs the photo grid adapter. init_view() refills this same list in place, so the adapter
     * and the list stay linked.
     */
    private List<String> list = new ArrayList<>();
    ImageListAdapter imageListAdapter;
    @BindView(R.id.seller_logo)
    DefaultImageView seller_logo;
    @BindView(R.id.seller_name)
    TextView seller_name;
    @BindView(R.id.tv_seller_category)
    TextView tv_seller_category;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_seller_address)
    TextView tv_seller_address;
    @BindView(R.id.tv_open_time)
    TextView tv_open_time;
    @BindView(R.id.iv_seller_license)
    DefaultImageView iv_seller_license;
    @BindView(R.id.iv_idcard_up)
    DefaultImageView iv_idcard_up;
    @BindView(R.id.iv_idcard_down)
    DefaultImageView iv_idcard_down;

    @BindView(R.id.shop_photo_recy)
    RecyclerView shop_photo_recy;

    @BindView(R.id.shop_video)
    MyJzvdStd shop_video;
    @BindView(R.id.voice_view)
    LinearLayout voice_view;

    @BindView(R.id.ll_image)
    LinearLayout llImage;

    @BindView(R.id.ll_video)
    LinearLayout llVideo;

    @BindView(R.id.iv_reject)
    ImageView iv_reject;

    @BindView(R.id.iv_agree)
    ImageView iv_agree;

    /**
     * Read once from the intent in init_data(). It is sent with the detail request, the agree
     * request and the reject screen.
     */
    private String shop_id;
    /**
     * Request code for the reason screen; onActivityResult() acts only on results that carry this
     * code.
     */
    public static final int MANAGE_SELLER_REQUEST_CODE = 10005;
    /**
     * Intent extra key used both to receive the shop id and to pass it on to
     * SellerAuditReasonActivity.
     */
    public static final String SHOP_ID = "shop_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_seller_detail_view);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("审核详情");
        toolbar_arrow.setOnClickListener(v -> {
            finish();
        });
        // init_data() must run before the request, because getStoreDetailInfo() reads shop_id when
        // it builds its parameters.
        init_data();
        getStoreDetailInfo();
    }

    /**
     * Requests the shop detail with shop_id and type "1". Only a response with code "1" and a
     * non-null store is rendered. Any other response leaves the screen unfilled and shopInfoEntity
     * null, which makes onViewClicked() ignore the image taps.
     */
    public void getStoreDetailInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("shop_id", shop_id);
        param.put("type", "1");
        newGsonRequest<SellerDetailBaseEntity> request = new newGsonRequest<SellerDetailBaseEntity>(this, "/franchisee/shop/details", false, SellerDetailBaseEntity.class, param, response -> {

            // The loading indicator is dismissed on success, on a failed code and on a network
            // error alike.
            dismissOptionLoading();
            if ("1".equals(response.code)) {
                if (response.data.store != null) {
                    shopInfoEntity = response.data.store;
                    init_view();
                }

            }
        }, error -> dismissOptionLoading());

        Application.volleyQueue.add(request);


    }

    /**
     * Renders shopInfoEntity into the views. It must run only after shopInfoEntity is set, and it
     * runs again after every successful load.
     */
    private void init_view() {
        // 初始化图片列表
        if (shop_photo_recy.getLayoutManager() == null) {
            shop_photo_recy.setLayoutManager(new GridLayoutManager(this, 3));
            shop_photo_recy.setFocusableInTouchMode(false);

        }
        // A new adapter is attached on every call, but it always wraps the same list field.
        imageListAdapter = new ImageListAdapter(R.layout.image_list_item, list);
        shop_photo_recy.setAdapter(imageListAdapter);
        imageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The preview list is rebuilt from the full show_photo list, each entry prefixed
                // with the base image URL. The tapped position then points at the same image; for
                // example, tapping the third cell passes index 2, which opens show_photo[2].
                userViewInfos.clear();
                for (String img : shopInfoEntity.show_photo) {
                    userViewInfos.add(new ContentImageViewInfo(Constant.BASE_IMAGE_URL() + img));
                }
                GlobalConfig.setIs_Normal_Image(true);
                GPreviewBuilder.from(SellerAuditDetailActivity.this)
                        .to(ImageLoadActivity.class)
                        .setData(userViewInfos)
                        .setCurrentIndex(position)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });

        // Text fields are set straight from the entity strings.
        seller_name.setText(shopInfoEntity.shop_name);
        tv_seller_category.setText(shopInfoEntity.shop_category_name);
        tv_user_name.setText(shopInfoEntity.shop_uname);
        tv_phone.setText(shopInfoEntity.telphone);
        tv_seller_address.setText(shopInfoEntity.shop_addr);
        tv_open_time.setText(shopInfoEntity.open_time);
        // The logo and the three document images load from the base image URL plus their stored
        // path, with 5dp corners converted to pixels.
        seller_logo.loadRoundImageView(Constant.BASE_IMAGE_URL() + shopInfoEntity.shop_logo, CommonUtils.dp2px(this, 5));
        iv_seller_license.loadRoundImageView(Constant.BASE_IMAGE_URL() + shopInfoEntity.licence, CommonUtils.dp2px(this, 5));
        iv_idcard_up.loadRoundImageView(Constant.BASE_IMAGE_URL() + shopInfoEntity.shop_icard_up, CommonUtils.dp2px(this, 5));
        iv_idcard_down.loadRoundImageView(Constant.BASE_IMAGE_URL() + shopInfoEntity.shop_icard_down, CommonUtils.dp2px(this, 5));

        // The video block is shown only when show_vedio is non-empty. The player source and the
        // poster image both load from that same URL.
        if (!TextUtils.isEmpty(shopInfoEntity.show_vedio)) {
            llVideo.setVisibility(View.VISIBLE);

            shop_video.setUp(Constant.BASE_IMAGE_URL() + shopInfoEntity.show_vedio, "");
            shop_video.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideApp.with(this).load(Constant.BASE_IMAGE_URL() + shopInfoEntity.show_vedio).into(shop_video.posterImageView);

            voice_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isCloseVoice on the entity tracks which icon is shown. Each tap flips the
                    // flag and the icon together.
                    if (!shopInfoEntity.isCloseVoice) {
                        shopInfoEntity.isCloseVoice = true;
                        ((ImageView) v.findViewById(R.id.iv_voice)).setImageResource(R.drawable.voice_close_icon);
                    } else {
                        ((ImageView) v.findViewById(R.id.iv_voice)).setImageResource(R.drawable.voice_open_icon);
                        shopInfoEntity.isCloseVoice = false;
                    }
                    // ADJUST_TOGGLE_MUTE toggles mute on the device's music stream, so the change
                    // reaches all audio on that stream and not only this player. FLAG_PLAY_SOUND
                    // plays the system feedback sound.
                    AudioManager audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_TOGGLE_MUTE,AudioManager.FLAG_PLAY_SOUND);
                }
            });
        }else {
            llVideo.setVisibility(View.GONE);
        }

        // The photo block is shown only when show_photo has at least one entry. The list is
        // cleared before the refill, so a repeated load does not duplicate photos, and the adapter
        // is then told to redraw.
        if (shopInfoEntity.show_photo != null && shopInfoEntity.show_photo.size() > 0) {
            llImage.setVisibility(View.VISIBLE);
            list.clear();
            list.addAll(shopInfoEntity.show_photo);
            imageListAdapter.notifyDataSetChanged();
        } else {
            llImage.setVisibility(View.GONE);
        }
    }

    private void init_data() {
        // Null if the extra is absent.
        shop_id = getIntent().getStringExtra(SHOP_ID);
    }

    /**
     * Stays null until the first successful detail response.
     */
    private SellerDetailEntity shopInfoEntity;

    @OnClick({R.id.iv_agree, R.id.iv_idcard_down,
            R.id.iv_reject, R.id.iv_idcard_up,
            R.id.iv_seller_license, R.id.seller_logo})
    public void onViewClicked(View view) {
        // Any click is dropped when ButtonClickUtils.notTwoClick() returns false.
        if (!ButtonClickUtils.notTwoClick()) {
            return;
        }
        // Before the data loads, only agree and reject go through, because every image case reads
        // fields of shopInfoEntity.
        if (shopInfoEntity == null && view.getId() != R.id.iv_agree && view.getId() != R.id.iv_reject) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_agree:
                agree();
                break;
            // Each single-image case fills the shared preview list with one URL and opens the
            // preview at index 0.
            case R.id.iv_idcard_down:
                userViewInfos.clear();
                userViewInfos.add(new ContentImageViewInfo(Constant.BASE_IMAGE_URL() + shopInfoEntity.shop_icard_down));
                GlobalConfig.setIs_Normal_Image(true);
                GPreviewBuilder.from(SellerAuditDetailActivity.this)
                        .to(ImageLoadActivity.class)
                        .setData(userViewInfos)
                        .setCurrentIndex(0)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
                break;
            case R.id.iv_reject:
                // The rejection is handed to the reason screen with the same shop id; its outcome
                // comes back in onActivityResult().
                Intent intent = new Intent(SellerAuditDetailActivity.this, SellerAuditReasonActivity.class);
                intent.putExtra(SHOP_ID, shop_id);
                startActivityForResult(intent, MANAGE_SELLER_REQUEST_CODE);
                break;
            case R.id.iv_idcard_up:
                userViewInfos.clear();
                userViewInfos.add(new ContentImageViewInfo(Constant.BASE_IMAGE_URL() + shopInfoEntity.shop_icard_up));
                GlobalConfig.setIs_Normal_Image(true);
                GPreviewBuilder.from(SellerAuditDetailActivity.this)
                        .to(ImageLoadActivity.class)
                        .setData(userViewInfos)
                        .setCurrentIndex(0)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
                break;
            case R.id.iv_seller_license:
                userViewInfos.clear();
                userViewInfos.add(new ContentImageViewInfo(Constant.BASE_IMAGE_URL() + shopInfoEntity.licence));
                GlobalConfig.setIs_Normal_Image(true);
                GPreviewBuilder.from(SellerAuditDetailActivity.this)
                        .to(ImageLoadActivity.class)
                        .setData(userViewInfos)
                        .setCurrentIndex(0)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
                break;
            case R.id.seller_logo:
                userViewInfos.clear();
                userViewInfos.add(new ContentImageViewInfo(Constant.BASE_IMAGE_URL() + shopInfoEntity.shop_logo));
                GlobalConfig.setIs_Normal_Image(true);
                GPreviewBuilder.from(SellerAuditDetailActivity.this)
                        .to(ImageLoadActivity.class)
                        .setData(userViewInfos)
                        .setCurrentIndex(0)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
                break;
            default:
                break;
        }
    }


    /**
     * Sends shop_id and status "40" in insertion order. On code "1" it shows the server message,
     * returns RESULT_OK and closes. Any other code shows the message and keeps the screen open,
     * and a network error only hides the loading indicator.
     */
    private void agree() {
        Map<String, String> param = new LinkedHashMap<>();
        param.put("shop_id", shop_id);
        param.put("status", "40");
        newGsonRequest<BaseModel> request = new newGsonRequest<BaseModel>(this, "/franchisee/shop/checkaudit", true, BaseModel.class, param, response -> {
            dismissOptionLoading();
            if ("1".equals(response.code)) {
                ToastUtils.showToast(SellerAuditDetailActivity.this, response.msg);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastUtils.showToast(SellerAuditDetailActivity.this, response.msg);
            }
        }, error -> dismissOptionLoading());
        Application.volleyQueue.add(request);
    }

    private void reject() {
        Map<String, String> param = new LinkedHashMap<>();
        param.put("shop_id", shop_id);
        param.put("status", "30");
        param.put("message", "30");
        newGsonRequest<BaseModel> request = new newGsonRequest<BaseModel>(this, "/franchisee/shop/checkaudit", true, BaseModel.class, param, response -> {
            dismissOptionLoading();
            if ("200".equals(response.code)) {
                ToastUtils.showToast(SellerAuditDetailActivity.this, response.msg);

            } else {
                ToastUtils.showToast(SellerAuditDetailActivity.this, response.msg);
            }
        }, error -> dismissOptionLoading());

        Application.volleyQueue.add(request);
    }

    /**
     * Scratch list shared by every preview launch in this class. Each launch clears it before
     * adding URLs.
     */
    ArrayList<ContentImageViewInfo> userViewInfos = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // When the player handles the back press, the activity stays open.
        if (MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All video playback is released whenever the screen is paused, so it does not keep
        // playing in the background.
        MyJzvdStd.releaseAllVideos();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the reason screen is passed up to the caller, which closes this
        // screen. A cancelled reason screen leaves this one open.
        if (requestCode == MANAGE_SELLER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
