/*
 * Loads each string in the list as an image source into the row's products_img view through Glide,
 * showing base_img1 when the load fails.
 */
package com.lu99.nanami.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;

import java.util.List;

public class CouponInforAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CouponInforAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideApp.with(getContext()).load(item)
                .error(R.drawable.base_img1)
                .into((ImageView) helper.findView(R.id.products_img));

    }
}
