/*
 * Displays one shop's detail page. onCreate reads the shop id, sets up the coupon list and
 * requests the shop details. The success callback fills the coupon list and calls init_view, which
 * builds the photo grid, the text fields, the logo and the optional video from shopInfoEntity. The
 * photo click handler and the mute toggle read that same entity later, so both depend on a
 * response with a store having arrived. Two rows open the qualification and coupon-statistics
 * screens with the same shop id; the video player gets first claim on the back key and is released
 * on pause.
 */
package com.lu99.nanami.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.CouponListAdapter;
import com.lu99.nanami.adapter.ImageListAdapter;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.CouponInfoEntity;
import com.lu99.nanami.entity.SellerDetailBaseEntity;
import com.lu99.nanami.entity.SellerDetailEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.MyJzvdStd;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.imageHelp.ContentImageViewInfo;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.view.image_view.DefaultImageView;
import com.previewlibrary.GPreviewBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellerDetailActivity extends BaseActivity {

    @BindView(R.id.seller_logo)
    DefaultImageView seller_logo;

    @BindView(R.id.seller_name)
    TextView seller_name;

    @BindView(R.id.tv_seller_info)
    TextView tv_seller_info;

    @BindView(R.id.tv_seller_address)
    TextView tv_seller_address;

    @BindView(R.id.shop_photo_recy)
    RecyclerView shop_photo_recy;
    ImageListAdapter imageListAdapter;
    /**
     * Backing list of imageListAdapter. init_view replaces its contents, not the list object, so
     * the adapter keeps reading the same instance.
     */
    private List<String> list = new ArrayList<>();

    @BindView(R.id.shop_video)
    MyJzvdStd shop_video;

    @BindView(R.id.voice_view)
    LinearLayout voice_view;

    @BindView(R.id.ll_image)
    LinearLayout llImage;

    @BindView(R.id.ll_vedio)
    LinearLayout llVedio;

    /**
     * Rebuilt on every photo tap from shopInfoEntity.show_photo, with full URLs, and handed to the
     * preview screen.
     */
    ArrayList<ContentImageViewInfo> userViewInfos = new ArrayList<>();

    @BindView(R.id.shop_coupon_recy)
    RecyclerView shop_coupon_recy;

    @BindView(R.id.ll_shop_coupon_view)
    LinearLayout ll_shop_coupon_view;


    @BindView(R.id.tv_coupon_num)
    TextView tv_coupon_num;


    CouponListAdapter myCouponAdapter;
    /**
     * Backing list of myCouponAdapter. getStoreDetailInfo appends vouchers to it, and its size
     * feeds the issued-coupon count text.
     */
    private List<CouponInfoEntity> couponList = new ArrayList<>();

    public static final String SHOP_ID = "shop_id";


    private String shop_id;


    private SellerDetailEntity shopInfoEntity;

    private CouponInfoEntity couponInfoEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_detail_view);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout ll_back = findViewById(R.id.toolbar_arrow);
        TextView tv_title = findViewById(R.id.toolbar_title);
        tv_title.setText("商户详情");
        ll_back.setOnClickListener(v -> {
            finish();
        });
        // init_data must come first because the request sends shop_id. initCouponView must run
        // before the response arrives so myCouponAdapter exists when the callback notifies it.
        init_data();
        initCouponView();
        getStoreDetailInfo();
    }

    private void initCouponView() {
        // The layout manager is set only when none exists, but the adapter is replaced on every
        // call.
        if (shop_coupon_recy.getLayoutManager() == null) {
            shop_coupon_recy.setLayoutManager(new LinearLayoutManager(this));
            shop_coupon_recy.setFocusableInTouchMode(false);
        }
        myCouponAdapter = new CouponListAdapter(R.layout.my_coupon_item, couponList,1);
        shop_coupon_recy.setAdapter(myCouponAdapter);
    }


    public void getStoreDetailInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shop_id);
        params.put("type", "1");
        newGsonRequest<SellerDetailBaseEntity> request = new newGsonRequest(this, "/franchisee/shop/details", false, SellerDetailBaseEntity.class, params, response -> {
            SellerDetailBaseEntity sellerDetailBaseEntity = (SellerDetailBaseEntity) response;
            dismissOptionLoading();
            // The comparison is written as "1".equals(code), so a null code fails the test instead
            // of throwing.
            if ("1".equals(sellerDetailBaseEntity.code)) {
                if (sellerDetailBaseEntity.data.store != null) {
                    shopInfoEntity = sellerDetailBaseEntity.data.store;
                    // Vouchers are appended to couponList, and the text shows the list's total
                    // size. For example, 3 vouchers added to an empty list read 共发放3张免费券.
                    if (shopInfoEntity.voucherlist != null && shopInfoEntity.voucherlist.size() > 0) {
                        ll_shop_coupon_view.setVisibility(View.VISIBLE);
                        couponList.addAll(shopInfoEntity.voucherlist);
                        myCouponAdapter.notifyDataSetChanged();
                        tv_coupon_num.setText("共发放" + couponList.size() + "张免费券");
                    } else {
                        ll_shop_coupon_view.setVisibility(View.GONE);
                    }
                    // init_view runs whenever the response carries a store, whether or not it has
                    // vouchers.
                    init_view();
                }
            }
        }, error -> {
            // Both paths dismiss the loading indicator; on failure nothing else changes on the
            // page.
            dismissOptionLoading();
        });
        Application.volleyQueue.add(request);
    }


    private void init_view() {
        if (shop_photo_recy.getLayoutManager() == null) {
            shop_photo_recy.setLayoutManager(new GridLayoutManager(this, 3));
            shop_photo_recy.setFocusableInTouchMode(false);
        }
        // Each init_view call attaches a new adapter over the same list. The click listener reads
        // the activity's shopInfoEntity at tap time, so it sees the latest entity.
        imageListAdapter = new ImageListAdapter(R.layout.image_list_item, list);
        shop_photo_recy.setAdapter(imageListAdapter);
        imageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                userViewInfos.clear();
                // The preview gets every photo in show_photo, and position picks the first one
                // shown. Because list mirrors show_photo, positions line up: tapping the third
                // cell opens at index 2.
                for (String path : shopInfoEntity.show_photo) {
                    userViewInfos.add(new ContentImageViewInfo(Constant.BASE_IMAGE_URL() + path));
                }
                GlobalConfig.setIs_Normal_Image(true);
                GPreviewBuilder.from(SellerDetailActivity.this)
                        .to(ImageLoadActivity.class)
                        .setData(userViewInfos)
                        .setCurrentIndex(position)
                        .setType(GPreviewBuilder.IndicatorType.Number)//指示器样式
                        .start();//启动
            }
        });
        seller_name.setText(shopInfoEntity.shop_name);
        // Owner name and phone are joined by one space. String concatenation would render a null
        // field as the text null.
        tv_seller_info.setText("店家信息：" + shopInfoEntity.shop_uname + " " + shopInfoEntity.telphone);
        tv_seller_address.setText("店铺地址：" + shopInfoEntity.shop_addr);
        // The corner radius is 5 dp converted to pixels for the screen density.
        seller_logo.loadRoundImageView(Constant.BASE_IMAGE_URL() + shopInfoEntity.shop_logo, CommonUtils.dp2px(this, 5));
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the video
        // block.
        if (!TextUtils.isEmpty(shopInfoEntity.show_vedio)) {
            llVedio.setVisibility(View.VISIBLE);
            shop_video.setUp(Constant.BASE_IMAGE_URL() + shopInfoEntity.show_vedio, "");
            shop_video.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide is given the video URL itself and takes a frame from it for the poster.
            GlideApp.with(this).load(Constant.BASE_IMAGE_URL() + shopInfoEntity.show_vedio).into(shop_video.posterImageView);
            voice_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isCloseVoice only chooses which icon to show and flips on every tap. The
                    // mute call below is a toggle, so icon and mute alternate together from tap to
                    // tap.
                    if (!shopInfoEntity.isCloseVoice) {
                        shopInfoEntity.isCloseVoice = true;
                        ((ImageView) v.findViewById(R.id.iv_voice)).setImageResource(R.drawable.voice_close_icon);
                    } else {
                        ((ImageView) v.findViewById(R.id.iv_voice)).setImageResource(R.drawable.voice_open_icon);
                        shopInfoEntity.isCloseVoice = false;
                    }
                    //切换媒体音量静音
                    AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // ADJUST_TOGGLE_MUTE flips the mute state of STREAM_MUSIC, and FLAG_PLAY_SOUND
                    // asks the system to play its feedback sound.
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_TOGGLE_MUTE, AudioManager.FLAG_PLAY_SOUND);
                }
            });

        } else {
            llVedio.setVisibility(View.GONE);
        }

        // The photo section shows only for a non-empty show_photo. list is cleared before the add
        // so a repeated response does not duplicate photos.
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
        shop_id = getIntent().getStringExtra(SHOP_ID);
    }


    @OnClick({R.id.store_base_info_view, R.id.ll_coupon_info_view})
    public void onViewClicked(View view) {
        // When ButtonClickUtils.notTwoClick returns false, the click is ignored.
        if (!ButtonClickUtils.notTwoClick()) return;
        switch (view.getId()) {
            case R.id.store_base_info_view:
                Intent mIntent = new Intent(this, SellerQualificationInfoActivity.class);
                // This screen gets the literal key "shop_id", while the coupon screen gets its
                // SHOP_ID constant; both are the same string.
                mIntent.putExtra("shop_id", shop_id);
                startActivity(mIntent);
                break;
            case R.id.ll_coupon_info_view:
                Intent mIntent1 = new Intent(this, SellerCouponDataInfoActivity.class);
                mIntent1.putExtra(SellerCouponDataInfoActivity.SHOP_ID, shop_id);
                startActivity(mIntent1);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // When MyJzvdStd.backPress returns true, the player has handled the back key and the
        // activity stays open.
        if (MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all videos on pause stops playback once the page leaves the foreground.
        MyJzvdStd.releaseAllVideos();
    }
}
