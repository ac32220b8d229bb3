/*
 * Glide transformation that center-crops to the requested size and then rounds all four corners by
 * a fixed pixel radius. equals, hashCode and the disk cache key all derive from the class id and
 * the radius, so instances with the same radius share cached results.
 */
package com.lu99.nanami.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 居中裁剪后切圆角（radius为像素）。
 */
public class CropRoundRadiusTransformation extends BitmapTransformation {

    private static final String ID = "com.lu99.nanami.view.CropRoundRadiusTransformation";
    private final int radius;

    public CropRoundRadiusTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Rounding runs after the crop, so the radius applies to the final output size in pixels.
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropRoundRadiusTransformation && ((CropRoundRadiusTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius is written as 4 big-endian bytes, so radii 8 and 16 give different cache
        // keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
