/*
 * Binds ReceiverGoodsForSpaceUserEntity rows by setting the user's nickname and loading the
 * avatar. The avatar address goes to Glide unchanged, and a failed load shows the square
 * gray-orange fallback drawable.
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.ReceiverGoodsForSpaceUserEntity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ReceiverProductSaleItemAdapter  extends BaseQuickAdapter<ReceiverGoodsForSpaceUserEntity, BaseViewHolder> {


    public ReceiverProductSaleItemAdapter(int layoutResId, @Nullable List<ReceiverGoodsForSpaceUserEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiverGoodsForSpaceUserEntity item) {
        QMUIRadiusImageView userPortrait=helper.getView(R.id.avatar_url);
        TextView saleUserName=helper.getView(R.id.tv_name);
        TextView orderAmount=helper.getView(R.id.tv_order_amount);
        TextView status=helper.getView(R.id.tv_order_status);

        // Only the name and avatar change per bind; the other views fetched above keep whatever
        // the layout gives them.
        saleUserName.setText(item.nickname);

        // The avatar is treated as a complete address, so no base image URL is put in front of it.
        GlideApp.with(getContext())
                .load(item.avatar)
                .error(R.drawable.logo_square_gray_orange_bg_icon)
                .into(userPortrait);
    }
}
