/*
 * Reads a local image's pixel size without decoding its pixels.
 */
package com.lu99.nanami.utils;

import android.graphics.BitmapFactory;

public class ImageUtils {

    /*本地图片的宽高 {宽, 高}，只读文件头*/
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A missing or undecodable file does not give a real size, so callers must treat a
        // non-positive width or height as no image.
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
