/*
 * Runs each download on a new thread, streams the URL's bytes into a file named by timestamp, and
 * posts the outcome back through a main-looper Handler.
 */
package com.lu99.nanami.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片到本地图片目录，完成后在主线程回调本地路径；失败时提示。
 */
public class DownPicUtil {

    public static void downPic(Context context, String url, DownFinishListener listener) {
        // The thread keeps only the application context, so a closed activity is not held for the
        // length of the download.
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                // getExternalFilesDir returns null when shared storage is unavailable, so the
                // app's internal files directory is used instead.
                dir = app.getFilesDir();
            }
            dir.mkdirs();
            String name = url.substring(url.lastIndexOf('/') + 1);
            // Keeps the extension from the URL's last path segment, e.g. a/b/pic.png becomes
            // <millis>.png; a segment without a dot gets .jpg.
            File file = new File(dir, System.currentTimeMillis() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg"));
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                main.post(() -> listener.getDownPath(file.getAbsolutePath()));
            } catch (Exception e) {
                // On any failure the partial file is removed and the listener is not called; the
                // user sees only the toast.
                file.delete();
                main.post(() -> ToastUtils.showToast(app, "图片下载失败"));
            }
        }).start();
    }

    public interface DownFinishListener {
        void getDownPath(String path);
    }
}
