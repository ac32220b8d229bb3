/*
 * Shows a collected coupon passed in the launch intent: the shop image, name, address and phone,
 * plus the title and validity period of its first free coupon. Defaults are shown when those are
 * missing.
 */
package com.lu99.nanami.view.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.CouponModel;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 我的免费券详情：extras 中 "collectionBean" 为已领取的 CouponModel.DataBean，只显示第一张券。
 */
public class CouponDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_details);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout back = findViewById(R.id.toolbar_arrow);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("免费券详情");
        back.setOnClickListener(v -> finish());

        // onCreate expects intent extras holding a serializable CouponModel.DataBean under
        // "collectionBean".
        CouponModel.DataBean bean = (CouponModel.DataBean) getIntent().getExtras().getSerializable("collectionBean");
        // If the image fails to load, base_img1 is shown instead.
        GlideApp.with(this).load(bean.getTop_img()).error(R.drawable.base_img1).into((ImageView) findViewById(R.id.products_img));
        ((TextView) findViewById(R.id.products_name)).setText(bean.getName());
        ((TextView) findViewById(R.id.products_summary)).setText(bean.getAddress());
        ((TextView) findViewById(R.id.tv_phone)).setText(bean.getMobile());
        TextView couponTitle = findViewById(R.id.tv_coupon_title);
        TextView expiredTime = findViewById(R.id.tv_expired_time);
        // These defaults stay when the free coupon list is null or empty, or when its first entry
        // has blank fields. Only non-empty values overwrite them below.
        couponTitle.setText("体验券1次");
        expiredTime.setText("有效期：--");
        if (bean.getFree_juan() != null && bean.getFree_juan().size() > 0) {
            CouponModel.DataBean.FreeJuanBean juan = bean.getFree_juan().get(0);
            if (!TextUtils.isEmpty(juan.getTitle())) {
                couponTitle.setText(juan.getTitle());
            }
            // The range appears only when both ends are non-empty: start A and end B give
            // "有效期：A-B". If either one is missing, the text stays "有效期：--".
            if (!TextUtils.isEmpty(juan.getUpdate_time()) && !TextUtils.isEmpty(juan.getExpired_time())) {
                expiredTime.setText("有效期：" + juan.getUpdate_time() + "-" + juan.getExpired_time());
            }
        }
    }
}
