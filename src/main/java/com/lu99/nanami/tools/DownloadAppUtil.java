package com.lu99.nanami.tools;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads the new APK with the system DownloadManager. The id it enqueues is kept in
 * downloadUpdateApkId, which UpdateAppReceiver checks on ACTION_DOWNLOAD_COMPLETE before it
 * starts the install.
 */
public class DownloadAppUtil {

    public static long downloadUpdateApkId = -1;
    public static String fileName = "nanami.apk";

    public static void downloadWithAutoInstall(Context context, String url, String fileName, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadUpdateApkId = downloadManager.enqueue(request);
    }
}
