/*
 * Shows a shop's details: name, contact person, phone, address, logo and licence image. onCreate
 * binds the views, reads the shop id from the launching intent and then requests the details from
 * the server. init_view fills the views only when the response code is "1" and a store object is
 * present. Tapping the licence opens it full-screen in an image previewer, and the tap is ignored
 * until the details have arrived, because shopInfoEntity stays null before then.
 */
package com.lu99.nanami.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.SellerDetailBaseEntity;
import com.lu99.nanami.entity.SellerDetailEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonUtils;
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

public class SellerQualificationInfoActivity extends BaseActivity {

    @BindView(R.id.seller_logo)
    DefaultImageView seller_logo;
    @BindView(R.id.seller_name)
    TextView seller_name;
    @BindView(R.id.tv_shop_username)
    TextView tv_shop_username;
    @BindView(R.id.tv_shop_phone)
    TextView tv_shop_phone;
    @BindView(R.id.tv_seller_address)
    TextView tv_seller_address;
    @BindView(R.id.iv_license)
    DefaultImageView iv_license;

    //店铺id
    public static final String SHOP_ID  = "shop_id";
    private String shop_id;

    /**
     * Set only by a successful details response and null until then, which the licence click
     * checks before using it.
     */
    private SellerDetailEntity shopInfoEntity;

    private List<String> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_qualification_info);
        ButterKnife.bind(this);

        //设置透明状态栏
        StatusBarUtil.fullScreen(this);
        //设置状态栏黑色字体
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout headleft_ll = findViewById(R.id.toolbar_arrow);
        TextView headtitle_ll = findViewById(R.id.toolbar_title);
        headtitle_ll.setText("商户详情");
        headleft_ll.setOnClickListener(v -> finish());

        // init_data must run before the request so that shop_id is already filled in when the
        // request parameters are built.
        init_data();

        getStoreDetailInfo();

    }

    public void getStoreDetailInfo(){
        Map<String, String> map = new HashMap<>();
        map.put("shop_id",shop_id);
        // Every details request from this screen sends type as the fixed value "1".
        map.put("type","1");
        newGsonRequest<SellerDetailBaseEntity> request = new newGsonRequest<>(this, "/franchisee/shop/details", false, SellerDetailBaseEntity.class, map, response -> {
            dismissOptionLoading();
            // The views are filled only when the code is the string "1" and data.store is
            // non-null; any other response just hides the loading indicator and leaves the views
            // empty, as a network error does.
            if("1".equals(response.code)&&response.data.store!=null){
                shopInfoEntity = response.data.store;

                init_view();
            }
        }, error -> {
            dismissOptionLoading();
        }
        );
        Application.volleyQueue.add(request);

    }

    private void init_view() {

        seller_name.setText(shopInfoEntity.shop_name);

        tv_shop_username.setText("负责人："+shopInfoEntity.shop_uname);

        tv_shop_phone.setText("负责人电话："+shopInfoEntity.telphone);

        tv_seller_address.setText("店铺地址："+shopInfoEntity.shop_addr);

        // Both images are loaded from the base image URL plus the relative path in the response,
        // with corners rounded by 5 dp converted to pixels for this screen.
        seller_logo.loadRoundImageView(Constant.BASE_IMAGE_URL()+shopInfoEntity.shop_logo,CommonUtils.dp2px(this,5));

        iv_license.loadRoundImageView(Constant.BASE_IMAGE_URL()+shopInfoEntity.licence,CommonUtils.dp2px(this,5));
    }

    private void init_data() {
        shop_id = getIntent().getStringExtra(SHOP_ID);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Preview list that is reused; it is cleared before each preview, so it only ever holds the
     * one licence image.
     */
    ArrayList<ContentImageViewInfo> userViewInfos=new ArrayList<>();
    //点击事件
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_license})
    public void onViewClicked(View view) {
        // Returns without acting whenever ButtonClickUtils.notTwoClick() returns false.
        if (!ButtonClickUtils.notTwoClick()) return;

        switch (view.getId()) {

            case R.id.iv_license:
                //详情尚未加载
                if (shopInfoEntity == null) return;
                userViewInfos.clear();
                userViewInfos.add(new ContentImageViewInfo(Constant.BASE_IMAGE_URL()+shopInfoEntity.licence));
                // Sets the GlobalConfig flag before starting the previewer; index 0 is the only
                // entry in the list.
                GlobalConfig.setIs_Normal_Image(true);
                GPreviewBuilder.from(this)
                        .to(ImageLoadActivity.class)
                        .setData(userViewInfos)
                        .setCurrentIndex(0)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();

                break;

        }
    }
}
