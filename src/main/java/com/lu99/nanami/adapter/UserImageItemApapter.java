/*
 * Binds each CommonImageEntity to one cell by loading its img_url with Glide into iv_item.
 */
package com.lu99.nanami.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.CommonImageEntity;

import java.util.List;

/**
 * Thumbnail grid of a post's pictures on the detail screen; img_url is a full URL.
 */
public class UserImageItemApapter extends BaseQuickAdapter<CommonImageEntity, BaseViewHolder> {

    public UserImageItemApapter(int layoutResId, @Nullable List<CommonImageEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonImageEntity item) {
        // base_img1 shows while the image loads, and error_image replaces it if loading fails.
        GlideApp.with(getContext())
                .load(item.img_url)
                .placeholder(R.drawable.base_img1)
                .error(R.drawable.error_image)
                .into((ImageView) helper.getView(R.id.iv_item));
    }
}
