/*
 * Binds coupon rows: the coupon name always, plus the title and validity range of the first
 * free_juan entry when that list is non-empty.
 */
package com.lu99.nanami.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.CouponModel;

import java.util.List;

public class MyCouponAdapter extends BaseQuickAdapter<CouponModel.DataBean,BaseViewHolder> {
    private int status = 0;
    public MyCouponAdapter(int layoutResId, @Nullable List<CouponModel.DataBean> data,int status) {
        super(layoutResId, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponModel.DataBean item) {
        helper.setText(R.id.tv_coupon_name, item.getName());
        // Only element 0 is shown. With a null or empty list both fields are set to empty text, so
        // a recycled row shows no old coupon. The range is update_time, a dash, then expired_time.
        if (item.getFree_juan() != null && item.getFree_juan().size() > 0) {
            helper.setText(R.id.tv_coupon_num, item.getFree_juan().get(0).getTitle());
            helper.setText(R.id.tv_coupon_get_time, "有效期：" + item.getFree_juan().get(0).getUpdate_time() + "-" + item.getFree_juan().get(0).getExpired_time());
        } else {
            helper.setText(R.id.tv_coupon_num, "");
            helper.setText(R.id.tv_coupon_get_time, "");
        }
    }

}
