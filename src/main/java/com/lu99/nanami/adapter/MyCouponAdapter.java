package com.lu99.nanami.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.modle.CouponModel;

import java.util.List;

/**
 * Coupon list adapter. The caller passes a status value, which replaces the default of 0.
 */
public class MyCouponAdapter extends BaseQuickAdapter<CouponModel.DataBean,BaseViewHolder> {
    private int status = 0;
    public MyCouponAdapter(int layoutResId, @Nullable List<CouponModel.DataBean> data,int status) {
        super(layoutResId, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponModel.DataBean item) {

    }

}
