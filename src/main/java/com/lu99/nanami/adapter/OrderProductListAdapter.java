/*
 * Binds product rows for an order detail: the name, the price formatted to two decimals, the total
 * transaction count, and a main picture loaded from Constant.BASE_IMAGE_URL() plus main_pic with
 * 5dp rounded corners.
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.GoodsEntity;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单详情商品列表
 */

public class OrderProductListAdapter extends BaseQuickAdapter<GoodsEntity,BaseViewHolder> {

    public OrderProductListAdapter(int layoutResId, @Nullable List<GoodsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
        DefaultImageView imageView = helper.getView(R.id.products_img);
        TextView tv_names = helper.getView(R.id.products_name);
        TextView tv_price = helper.getView(R.id.products_price);
        TextView tv_sale_num = helper.getView(R.id.tv_sale_num);
        tv_names.setText(item.name);
        // price must be numeric text, e.g. "12.5" becomes "12.50"; text that is not a number makes
        // Double.valueOf throw here, and nothing in convert catches it.
        double price = Double.valueOf(item.price);
        DecimalFormat df=new DecimalFormat("0.00");//保留两位小数
        tv_price.setText(df.format(price));
        tv_sale_num.setText("总成交数量："+ item.order_count);
        imageView.loadRoundImageView(Constant.BASE_IMAGE_URL()+item.main_pic, CommonUtils.dp2px(getContext(),5));
    }
}
