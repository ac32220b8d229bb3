/*
 * Shows one shop's free-coupon detail screen from a CouponModel.DataBean passed in the launching
 * Intent, and lets the user claim the coupon, dial the shop or open a map page. onCreate binds
 * views and calls init_data, which reads the extras and, only when a bean arrived, calls init_view
 * to fill the header, opening hours, coupon text, claim button, video and image grid. The bean is
 * shared state: the click handler, the image preview and the claim request all read it. A
 * successful claim writes back into it, so later taps see the coupon as owned.
 */
package com.lu99.nanami.view.coupon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.codingending.popuplayout.PopupLayout;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.CouponInforAdapter;
import com.lu99.nanami.modle.CouponModel;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.MyJzvdStd;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.eventbus.Event;
import com.lu99.nanami.tools.eventbus.EventBusUtil;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;
import com.lu99.nanami.tools.imageHelp.ContentImageViewInfo;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.ui.GoMap;
import com.lu99.nanami.ui.SpaceItemDecoration;
import com.previewlibrary.GPreviewBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponInforActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.products_img)
    ImageView products_img;
    @BindView(R.id.products_name)
    TextView products_name;
    @BindView(R.id.products_summary)
    TextView products_summary;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_opentime)
    TextView tv_opentime;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_coupon_title)
    TextView tv_coupon_title;
    @BindView(R.id.tv_expired_time)
    TextView tv_expired_time;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.products_btn)
    TextView products_btn;
    /**
     * Backing list for the image grid adapter; it is filled from the bean's show_img after the
     * adapter is attached.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Rebuilt from the bean on every grid tap and handed to the full-screen preview.
     */
    ArrayList<ContentImageViewInfo> userViewInfos = new ArrayList<>();
    private CouponInforAdapter couponInforAdapter;
    @BindView(R.id.home_media_view)
    MyJzvdStd home_media_view;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.ll_vedio)
    LinearLayout llVedio;
    private CouponModel.DataBean collectionBean;
    private PopupLayout popupLayout;
    private View location_bottom_view;  // 选择地址view
    /**
     * Starting position used when the launching Intent has no extras; init_data overwrites these
     * three fields whenever a Bundle is present.
     */
    private double longitude = 108.891624;
    private double latitude = 34.236298;
    private String fromAddress = "西安市";

    private static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";//百度地图的包名
    private static final String PN_GAODE_MAP = "com.autonavi.minimap";//高德地图包名
    private static final String PN_TENCENT_MAP = "com.tencent.map";//腾讯地图包名


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_infor);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        View view = LayoutInflater.from(this).inflate(R.layout.black_back_view, topBar, false);
        topBar.addLeftView(view, R.id.qmui_topbar_item_left_back);
        view.setOnClickListener(v -> finish());
        init_data();
    }

    /**
     * Called once from init_data, so the single item decoration and click listener are not
     * stacked.
     */
    private void init_view() {
        // Keeps any layout manager already set and otherwise installs a two-column grid.
        if (rvContent.getLayoutManager() == null) {
            GridLayoutManager rvDepLayoutManager = new GridLayoutManager(this, 2);
            rvContent.setLayoutManager(rvDepLayoutManager);
            rvContent.setFocusableInTouchMode(false);
        }
        // The adapter holds the same list instance that is refilled further down, so
        // notifyDataSetChanged is enough to show the images.
        couponInforAdapter = new CouponInforAdapter(R.layout.couponinfor_item, list);
        rvContent.setAdapter(couponInforAdapter);
        int screenWidth = CommonUtils.getScreenWidth(this);
        int itemSpace = SpaceItemDecoration.SizeUtils.dp2px(this, 90);
        int spacInPixels = this.getResources().getDimensionPixelSize(R.dimen._2_5dp);
        rvContent.addItemDecoration(new SpaceItemDecoration(spacInPixels, this));

        // 点击查看大图
        couponInforAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Cleared first so that repeated taps do not pile up duplicate entries.
                userViewInfos.clear();
                // Built from the bean rather than the adapter, but both hold the same show_img
                // order, so the tapped position opens the matching picture.
                for (String imageBean : collectionBean.getShow_img()) {
                    userViewInfos.add(new ContentImageViewInfo(imageBean));
                }

                GPreviewBuilder.from(CouponInforActivity.this)
                        .to(ImageLoadActivity.class)
                        .setData(userViewInfos)
                        .setCurrentIndex(position)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        titleTxt.setText(collectionBean.getName());
        GlideApp.with(this).load(collectionBean.getTop_img()).error(R.drawable.base_img1).into(products_img);
        products_name.setText(collectionBean.getName());
        products_summary.setText(collectionBean.getAddress());
        tv_distance.setText("距离" + collectionBean.getDistance() + "km");
        // Both times must be present; a single missing value shows the placeholder text instead of
        // a half range.
        if (TextUtils.isEmpty(collectionBean.getOpen_time()) || TextUtils.isEmpty(collectionBean.getClose_time())) {
            tv_opentime.setText("暂无营业时间");
        } else {
            // Keeps the first five characters, so a value such as "09:30:00" becomes "09:30"; the
            // time string must have at least five characters.
            String open_time = collectionBean.getOpen_time().substring(0, 5);
            String close_time = collectionBean.getClose_time().substring(0, 5);
            tv_opentime.setText(open_time + "-" + close_time + "  营业");
        }
        tv_phone.setText(collectionBean.getMobile());
        // Only the first entry of free_juan is used for the title, the validity range and the
        // stock check.
        if (collectionBean.getFree_juan() != null && collectionBean.getFree_juan().size() > 0) {
            if (!TextUtils.isEmpty(collectionBean.getFree_juan().get(0).getTitle())) {
                tv_coupon_title.setText(collectionBean.getFree_juan().get(0).getTitle());
            } else {
                tv_coupon_title.setText("体验券1次");
            }
            // The validity line shows update_time through expired_time and falls back to "--"
            // unless both values are non-empty.
            if (!TextUtils.isEmpty(collectionBean.getFree_juan().get(0).getUpdate_time()) && !TextUtils.isEmpty(collectionBean.getFree_juan().get(0).getExpired_time())) {
                tv_expired_time.setText("有效期：" + collectionBean.getFree_juan().get(0).getUpdate_time() + "-" + collectionBean.getFree_juan().get(0).getExpired_time());
            } else {
                tv_expired_time.setText("有效期：--");
            }
        } else {
            tv_coupon_title.setText("体验券1次");
            tv_expired_time.setText("有效期：--");
        }

        // 按钮状态
        if (collectionBean.isAlready_have()) {
            products_btn.setText("已领取");
            products_btn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.login_btn_line, null));
            products_btn.setTextColor(ContextCompat.getColor(this, R.color.base_color));
        } else {
            if (collectionBean.getFree_juan() != null && collectionBean.getFree_juan().size() > 0) {
                if (collectionBean.getFree_juan().get(0).getStock() > 0) {
                    products_btn.setText("免费领取");
                    products_btn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.login_btn, null));
                    products_btn.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    products_btn.setText("明天再来");
                    products_btn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.login_btn_gray, null));
                    products_btn.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
            } else {
                products_btn.setText("明天再来");
                products_btn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.login_btn_gray, null));
                products_btn.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
        }

        // The same video URL is given to Glide for the poster frame; without a video the whole
        // video block is hidden.
        if (!TextUtils.isEmpty(collectionBean.getShow_video())) {
            home_media_view.setUp(collectionBean.getShow_video(), "");
            home_media_view.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideApp.with(this).load(collectionBean.getShow_video()).into(home_media_view.posterImageView);
        } else {
            llVedio.setVisibility(View.GONE);
        }

        if (collectionBean.getShow_img() != null && collectionBean.getShow_img().size() > 0) {
            list.clear();
            list.addAll(collectionBean.getShow_img());
            couponInforAdapter.notifyDataSetChanged();
        } else {
            llImage.setVisibility(View.GONE);
        }
    }

    /**
     * Bundle.getDouble returns 0.0 and getString returns null for absent keys, so a Bundle that
     * lacks these keys replaces the defaults with 0.0 and null.
     */
    private void init_data() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            collectionBean = (CouponModel.DataBean) bundle.getSerializable("collectionBean");
            longitude = bundle.getDouble("longitude");
            latitude = bundle.getDouble("latitude");
            fromAddress = bundle.getString("address");
        }
        // Without a bean the screen keeps its bare layout, because every field in init_view reads
        // from the bean.
        if (collectionBean != null) {
            init_view();
        }

    }

    /**
     * The listeners wired in CouponInforActivity_ViewBinding route all three clicks here, and the
     * view id picks the branch.
     */
    @OnClick({R.id.products_btn, R.id.ll_call_phone, R.id.ll_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.products_btn://领取券
                // Repeats the checks that produced the active button style, so only the "免费领取"
                // state sends a request; owned or out-of-stock taps do nothing.
                if (!collectionBean.isAlready_have()) {
                    if (collectionBean.getFree_juan() != null && collectionBean.getFree_juan().size() > 0) {
                        if (collectionBean.getFree_juan().get(0).getStock() > 0) {
                            receive(collectionBean.getFree_juan().get(0).getId());
                        }
                    }
                }
                break;
            case R.id.ll_call_phone://打电话
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_DIAL);
                // Takes the number from the displayed text rather than the bean. ACTION_DIAL only
                // opens the dialer with the number filled in.
                intent1.setData(Uri.parse("tel:" + tv_phone.getText().toString().trim()));
                startActivity(intent1);
                break;
            case R.id.ll_location://打开地图页面
                Intent intent = new Intent(this, MapViewActivity.class);
                Bundle bundle = new Bundle();
                // The bean's lat and lnt strings are parsed here and must hold numeric text. The
                // map page gets both the shop as destination and the stored origin position and
                // address.
                bundle.putDouble("latitude", Double.parseDouble(collectionBean.getLat()));
                bundle.putDouble("longitude", Double.parseDouble(collectionBean.getLnt()));
                bundle.putString("address", collectionBean.getAddress());
                bundle.putDouble("from_latitude", latitude);
                bundle.putDouble("from_longitude", longitude);
                bundle.putString("from_address", fromAddress);
                bundle.putString("name", collectionBean.getName());
                bundle.putDouble("distance", collectionBean.getDistance());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    private void showDialogWin(List<String> data) {
        popupLayout = PopupLayout.init(this, location_bottom_view = View.inflate(this, R.layout.coupon_location_bottom_view, null));

        LinearLayout view1 = location_bottom_view.findViewById(R.id.view1);
        LinearLayout view2 = location_bottom_view.findViewById(R.id.view2);
        LinearLayout view3 = location_bottom_view.findViewById(R.id.view3);
        LinearLayout view4 = location_bottom_view.findViewById(R.id.view4);

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals("高德地图")) {
                view1.setVisibility(View.VISIBLE);
            } else if (data.get(i).equals("百度地图")) {
                view2.setVisibility(View.VISIBLE);
            } else if (data.get(i).equals("腾讯地图")) {
                view3.setVisibility(View.VISIBLE);
            }
        }

        view1.setOnClickListener(v -> {
            GoMap.openGaoDeNavi(this, latitude, longitude, fromAddress, Double.parseDouble(collectionBean.getLat()), Double.parseDouble(collectionBean.getLnt()), collectionBean.getAddress());
            popupLayout.dismiss();
        });
        view2.setOnClickListener(v -> {
            GoMap.openBaiDuNavi(this, latitude, longitude, fromAddress, Double.parseDouble(collectionBean.getLat()), Double.parseDouble(collectionBean.getLnt()), collectionBean.getAddress());
            popupLayout.dismiss();
        });
        view3.setOnClickListener(v -> {
            GoMap.openTencentMap(this, latitude, longitude, fromAddress, Double.parseDouble(collectionBean.getLat()), Double.parseDouble(collectionBean.getLnt()), collectionBean.getAddress());
            popupLayout.dismiss();
        });
        view4.setOnClickListener(v -> {
            popupLayout.dismiss();
        });
        popupLayout.show();
    }

    // 领取券
    private void receive(int juan_id) {
        Map<String, String> params = new HashMap<>();
        params.put("juan_id", juan_id + "");
        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/juan/get", BaseModel.class, params, baseModel -> {
            // Only code "1" counts as success. Any other code leaves the bean and the button
            // unchanged, with no message.
            if ("1".equals(baseModel.code)) {
                // Marks the bean as owned so a later tap on the button passes the isAlready_have
                // check and sends nothing.
                collectionBean.setAlready_have(true);
                products_btn.setText("已领取");
                products_btn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.login_btn_line, null));
                products_btn.setTextColor(ContextCompat.getColor(this, R.color.base_color));
                Toast.makeText(this, "领取成功！", Toast.LENGTH_SHORT).show();
                // Posts an event carrying the code 1118481 through EventBusUtil after a successful
                // claim.
                EventBusUtil.sendEvent(new Event<>(1118481));
            }
        }, volleyError -> {
            // Network failures are handed to the base class's dialogShow; the bean and the button
            // stay unchanged.
            dialogShow(this);
        });
        Application.volleyQueue.add(request);
    }


    @Override
    public void onBackPressed() {
        // When the video player's static backPress reports that it used the press, the activity
        // stays open.
        if (MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground, so the video does not keep
        // playing in the background.
        MyJzvdStd.releaseAllVideos();
    }
}
