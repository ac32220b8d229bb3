/*
 * Renders goods tiles for a space. The tile's border shows whether its entity is checked. An item
 * named "自定义" shows a fixed custom icon instead of a loaded picture. The check flag lives on each
 * entity and this adapter only reads it, so the border changes when rows are bound again after the
 * flag changes.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.SpaceGoodsEntity;
import com.lu99.nanami.view.customview.RoundTopImage;

import java.util.List;

public class SpaceGoodsAdapter extends BaseQuickAdapter<SpaceGoodsEntity, BaseViewHolder> {
    private int count;

    public SpaceGoodsAdapter(int layoutResId, @Nullable List<SpaceGoodsEntity> data) {
        super(layoutResId, data);
        count = data.size();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, final SpaceGoodsEntity item) {
        int position = baseViewHolder.getLayoutPosition();

        LinearLayout item_view = baseViewHolder.getView(R.id.item_view);
        RoundTopImage iv_goods_pic = baseViewHolder.getView(R.id.iv_goods_pic);
        ImageView iv_customer_goods = baseViewHolder.getView(R.id.iv_customer_goods);
        TextView tv_goods_name = baseViewHolder.getView(R.id.tv_goods_name);
        // Both branches set the background, so a recycled tile never keeps the previous item's
        // border.
        if (item.isCheck) {
            item_view.setBackgroundResource(R.drawable.orange_10_radius_stroke_bg);
        } else {
            item_view.setBackgroundResource(R.drawable.background_white_10_radius_btn);
        }
        // item.name must be non-null here, since equals is called on it.
        if (item.name.equals("自定义")) {
            iv_customer_goods.setVisibility(View.VISIBLE);
            iv_goods_pic.setVisibility(View.GONE);
        } else {
            iv_customer_goods.setVisibility(View.GONE);
            iv_goods_pic.setVisibility(View.VISIBLE);
            // The picture path is appended to the base URL; a failed load shows error_image.
            GlideApp.with(getContext()).load(Constant.BASE_IMAGE_URL()+item.main_pic)
                    .error(R.drawable.error_image).into(iv_goods_pic);
        }
        tv_goods_name.setText(item.name);

    }
}
