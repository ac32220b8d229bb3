/*
 * Loads an image from a URL through Glide into this view, applying CropRoundRadiusTransformation
 * with the given radius. The load runs asynchronously, and a new call on the same view replaces
 * the earlier request.
 */
package com.lu99.nanami.view.image_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.RequestOptions;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.view.CropRoundRadiusTransformation;

/**
 * 可按地址加载圆角图片的ImageView。
 */
public class DefaultImageView extends AppCompatImageView {

    public DefaultImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadRoundImageView(String url, int radius) {
        GlideApp.with(getContext())
                .load(url)
                .apply(new RequestOptions().transform(new CropRoundRadiusTransformation(getContext(), radius)))
                .into(this);
    }
}
