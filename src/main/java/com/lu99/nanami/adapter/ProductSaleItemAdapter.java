/*
 * Binds buyer rows that show only a nickname and an avatar; the description and amount views are
 * hidden on each bind.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.OrderBuyInfoEntity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ProductSaleItemAdapter extends BaseQuickAdapter<OrderBuyInfoEntity,BaseViewHolder> {

    public ProductSaleItemAdapter(int layoutResId, @Nullable List<OrderBuyInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBuyInfoEntity item) {
        final QMUIRadiusImageView avatar_url = helper.getView(R.id.avatar_url);
        final TextView tv_name = helper.getView(R.id.tv_name);
        final TextView tv_desc = helper.getView(R.id.tv_desc);
        final TextView tv_order_amount = helper.getView(R.id.tv_order_amount);
        final TextView tv_order_status = helper.getView(R.id.tv_order_status);
        // Both views are hidden on every bind, so the remark text set below never shows;
        // tv_order_status is looked up but left untouched.
        tv_desc.setVisibility(View.GONE);
        tv_order_amount.setVisibility(View.GONE);
        tv_name.setText(item.nickname);
        tv_desc.setText("备注：");
        // avatar is loaded as given, without the base image URL prefix that the other adapters
        // add; a failed load shows the default logo.
        GlideApp.with(getContext())
                .load(item.avatar)
                .error(R.drawable.logo_square_gray_orange_bg_icon)
                .into(avatar_url);
    }
}
