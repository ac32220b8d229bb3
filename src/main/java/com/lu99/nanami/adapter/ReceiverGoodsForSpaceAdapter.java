/*
 * Binds one ReceiverGoodsForSpaceEntity to each row of a RecyclerView list. Each row shows the
 * merged space name, a sold-count label, the money text and the space logo. BaseQuickAdapter calls
 * convert for each row it binds. The logo comes through Glide from Constant.BASE_IMAGE_URL()
 * joined with the relative space_logo path, is cropped to 5 dp rounded corners, and falls back to
 * a fixed drawable when loading fails.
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
import com.lu99.nanami.entity.ReceiverGoodsForSpaceEntity;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.CropRoundRadiusTransformation;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.List;

public class ReceiverGoodsForSpaceAdapter  extends BaseQuickAdapter<ReceiverGoodsForSpaceEntity, BaseViewHolder> {


    public ReceiverGoodsForSpaceAdapter(int layoutResId, @Nullable List<ReceiverGoodsForSpaceEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiverGoodsForSpaceEntity item) {
        DefaultImageView products_img=helper.getView(R.id.products_img);
        TextView spaceName=helper.getView(R.id.space_name);
        TextView soldCount=helper.getView(R.id.sold_count);
        TextView productsPrice=helper.getView(R.id.products_price);

        // The fixed label "成交数量：" is followed by order_count in its string form.
        soldCount.setText("成交数量："+item.order_count);
        productsPrice.setText(item.money);
        // A new RequestOptions is built on every bind, and the corner radius of 5 dp is turned
        // into pixels for the current screen density.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CropRoundRadiusTransformation(getContext(),CommonUtils.dp2px(getContext(),5)));
        spaceName.setText(item.merge_space_name);
        // If the logo fails to load, Glide shows logo_square_gray_orange_bg_icon in its place.
        GlideApp.with(getContext())
                .load(Constant.BASE_IMAGE_URL()+item.space_logo)
                .apply(requestOptions)
                .error(R.drawable.logo_square_gray_orange_bg_icon)
                .into(products_img);
    }
}
