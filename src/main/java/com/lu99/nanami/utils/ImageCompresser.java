package com.lu99.nanami.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 图片压缩：在后台把每张图缩到长边不超过 MAX_SIDE、存为 JPEG，完成后在主线程回调压缩后的路径（顺序与传入一致）。
 * 无法解码的文件原样返回。
 */
public class ImageCompresser {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public interface OnFinishListener {
        void onFinish(ArrayList<String> compressedList);
    }

    public static void compress(Context context, ArrayList<String> paths, OnFinishListener listener) {
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<String> result = new ArrayList<>();
            for (String path : paths) {
                result.add(compressOne(path, dir));
            }
            main.post(() -> listener.onFinish(result));
        }).start();
    }

    private static String compressOne(String path, File dir) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(dir, System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
