/*
 * Works through the list in order on one background thread, passing each path to compressOne and
 * collecting the outputs, then posts the whole list to the main looper once.
 */
package com.lu99.nanami.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 压缩照片：长边缩到1280像素以内，JPEG质量80，存到缓存目录；全部完成后在主线程回调新路径
 * （顺序与传入相同，无法解码的图片保留原路径）。
 */
public class ImageCompresser {

    private static final int MAX_SIDE = 1280;

    public static void compress(Context context, ArrayList<String> paths, OnFinishListener listener) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "compress");
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            dir.mkdirs();
            ArrayList<String> result = new ArrayList<>();
            for (String path : paths) {
                result.add(compressOne(dir, path));
            }
            main.post(() -> listener.onFinish(result));
        }).start();
    }

    private static String compressOne(File dir, String path) {
        // For an unreadable file both sizes are non-positive, so the loop stops at sample 1 and
        // decodeFile returns null.
        int[] size = ImageUtils.getImageWidthHeight(path);
        int sample = 1;
        // Each doubling of inSampleSize halves both sides until the long side fits; e.g. 4000x3000
        // checks 4000, 2000 and 1000, stops at sample 4 and yields 1000x750, which can be well
        // under 1280.
        while (Math.max(size[0], size[1]) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The timestamp plus the original file name keeps outputs apart; .jpg is appended even
        // when the name already has an extension.
        File out = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            // If writing fails, the caller gets the original path back.
            return path;
        } finally {
            // finally frees the bitmap on both return paths.
            bitmap.recycle();
        }
    }

    public interface OnFinishListener {
        void onFinish(ArrayList<String> compressedList);
    }
}
