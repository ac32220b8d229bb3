/*
 * Binds per-space product rows: the amount text as received, the order count, the merged space
 * name, and a space logo loaded through Glide with corners rounded to 5dp.
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.ProductForSpaceEntity;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.CropRoundRadiusTransformation;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.List;

/**
 * 根据班级获取的
 */

public class ProductForSpaceAdapter extends BaseQuickAdapter<ProductForSpaceEntity, BaseViewHolder> {
    public ProductForSpaceAdapter(int layoutResId, @Nullable List<ProductForSpaceEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductForSpaceEntity item) {
        DefaultImageView imageView = helper.getView(R.id.space_logo);
        TextView space_name = helper.getView(R.id.space_name);
        TextView tv_order_count = helper.getView(R.id.sold_count);
        TextView tv_price = helper.getView(R.id.products_price);
        tv_price.setText(item.amount);
        tv_order_count.setText("成交数量："+item.order_count);
        // The transformation is built on each bind, with 5dp converted to pixels for the device's
        // density so the corner radius looks the same on every screen; if the load fails, the
        // error drawable is shown instead.
        RequestOptions option = new RequestOptions()
                .transform(new CropRoundRadiusTransformation(getContext(),CommonUtils.dp2px(getContext(),5)));
        space_name.setText(item.merge_space_name);
        GlideApp.with(getContext())
                .load(Constant.BASE_IMAGE_URL()+item.space_logo)
                .apply(option)
                .error(R.drawable.logo_square_gray_orange_bg_icon)
                .into(imageView);
    }
}
