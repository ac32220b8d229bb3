/*
 * Shows a shop's free-coupon statistics. onCreate reads the shop id from the launching Intent and
 * posts it to the voucher-total endpoint through the shared Volley queue. When the response
 * carries code 1, it writes four counts into the bound TextViews. ButterKnife.bind has to run
 * after setContentView, so the four view fields are set before the response callback touches them.
 */
package com.lu99.nanami.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.ShopCouponDataInfoEntity;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

public class SellerCouponDataInfoActivity extends BaseActivity {

    @BindView(R.id.tv_couponnumsss)
    TextView tv_couponnumsss;

    @BindView(R.id.tv_couponnums)
    TextView tv_couponnums;

    @BindView(R.id.tv_couponrnums)
    TextView tv_couponrnums;

    @BindView(R.id.tv_couponusernums)
    TextView tv_couponusernums;

    String shop_id;

    /**
     * Intent extra key under which SellerDetailActivity passes the shop id. getStringExtra returns
     * null when the extra is absent, and that null is then sent as the shop_id parameter.
     */
    public static final String SHOP_ID="shop_id";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_coupon_data_info);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout ll_back = findViewById(R.id.toolbar_arrow);
        TextView tv_title = findViewById(R.id.toolbar_title);
        tv_title.setText("免费券数据");
        ll_back.setOnClickListener(v -> {
            finish();
        });
        shop_id=getIntent().getStringExtra(SHOP_ID);
        getShopCouponDataInfo();
        initListener();
    }

    @Override
    public void to_next() {
        super.to_next();
    }

    private void getShopCouponDataInfo(){
        Map<String, String> params = new HashMap<>();
        params.put("shop_id",shop_id);
        // The listener receives the response untyped and casts it to the entity. Appending an
        // empty string turns each count into text, so setText never gets a bare number;
        // setText(int) would look an int up as a string resource id.
        newGsonRequest<ShopCouponDataInfoEntity> request=new newGsonRequest(this, "/franchisee/shop/vouchertotal",false,ShopCouponDataInfoEntity.class,params,(response)->{
            ShopCouponDataInfoEntity shopCouponDataInfoEntity=(ShopCouponDataInfoEntity)response;
            // Only code 1 updates the views; any other code leaves the four TextViews as the
            // layout set them.
            if(shopCouponDataInfoEntity.code==1){
                tv_couponnums.setText(shopCouponDataInfoEntity.data.countinfos.couponnums+"");
                tv_couponnumsss.setText(shopCouponDataInfoEntity.data.countinfos.couponnumsss+"");
                tv_couponrnums.setText(shopCouponDataInfoEntity.data.countinfos.couponrnums+"");
                tv_couponusernums.setText(shopCouponDataInfoEntity.data.countinfos.couponusernums+"");
            }
        },error -> {
            // A network failure only calls dialogShow; the counts are left unchanged.
            dialogShow(this);
        });
        Application.volleyQueue.add(request);
    }


    private void initListener() {
    }
}
