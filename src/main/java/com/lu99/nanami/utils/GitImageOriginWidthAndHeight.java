/*
 * Uses one background thread per call and reads the stream only as far as BitmapFactory needs to
 * fill outWidth and outHeight. It then posts one of the two listener methods to the main looper.
 */
package com.lu99.nanami.utils;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 读取网络图片的原始宽高（只解码图片头），在主线程回调。
 */
public class GitImageOriginWidthAndHeight {

    public static void getPicSize(String url, OnPicListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, no pixels are allocated; decodeStream returns null
                // and only fills the options.
                options.inJustDecodeBounds = true;
                try (InputStream in = conn.getInputStream()) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                // A stream that is not a decodable image leaves the sizes non-positive and takes
                // the error branch.
                if (options.outWidth > 0 && options.outHeight > 0) {
                    main.post(() -> listener.onImageSize(options.outWidth, options.outHeight));
                } else {
                    main.post(() -> listener.onError("无法读取图片尺寸"));
                }
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text null, so onError
                // never receives null.
                main.post(() -> listener.onError(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    public interface OnPicListener {
        void onImageSize(int width, int height);

        void onError(String msg);
    }
}
