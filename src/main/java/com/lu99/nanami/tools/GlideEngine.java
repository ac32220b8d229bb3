/*
 * Implements the picture selector's ImageEngine by passing every load to Glide, which ties each
 * request to the given Context. The long-image overloads ignore the SubsamplingScaleImageView and
 * callback and fall through to the plain loadImage, so full-size images always go into the
 * ordinary ImageView. Folder covers and grid thumbnails are center-cropped, and GIFs load as
 * animated images.
 */
package com.lu99.nanami.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择器用Glide加载图片。
 */
public class GlideEngine implements ImageEngine {

    /**
     * Returns a new instance on each call; the class holds no state, so any instance behaves the
     * same.
     */
    public static GlideEngine createGlideEngine() {
        return new GlideEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap decodes a single still frame, so an animated folder cover shows its first
        // frame, cropped to fill the view.
        Glide.with(context).asBitmap().load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }
}
