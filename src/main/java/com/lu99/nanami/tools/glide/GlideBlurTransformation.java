/*
 * Center-crops an image to Glide's target size and then blurs it at half that size with radius 20.
 * Every instance counts as equal and adds only the class ID to the disk cache key, so blurred
 * results of one source share cache entries whatever Context was passed in.
 */
package com.lu99.nanami.tools.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class GlideBlurTransformation extends CenterCrop {
    private static final String ID = "com.lu99.nanami.tools.glide.GlideBlurTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    private Context context;

    public GlideBlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap base = super.transform(pool, toTransform, outWidth, outHeight);//创建一个和target大小相同的Bitmap
        // Both sides are halved and truncated, so a 301x200 target gives a 150x100 blurred bitmap
        // that the view scales up. Each side therefore needs to be at least 2.
        return BlurBitmapUtil.instance().blurBitmap(context, base, 20f, (int) (outWidth * 0.5), (int) (outHeight * 0.5));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        // Context is ignored here, which keeps equals consistent with hashCode and the ID-only
        // cache key.
        return o instanceof GlideBlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
