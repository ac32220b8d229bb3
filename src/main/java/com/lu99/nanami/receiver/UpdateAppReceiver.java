/*
 * Installs a downloaded APK when DownloadManager reports a download finished, acting only if the
 * action is download-complete and the download id matches DownloadAppUtil's stored id. The file is
 * opened through an ACTION_VIEW intent with the package-archive MIME type: on Android N and later
 * the DownloadManager content URI is used with a read grant, while older versions look up the
 * download's local file URI. Any exception is printed and otherwise ignored.
 */
package com.lu99.nanami.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.lu99.nanami.tools.DownloadAppUtil;
import com.zyao89.view.zloading.ZLoadingDialog;

//下载完成后安装新版本
public class UpdateAppReceiver extends BroadcastReceiver {

    public void dismiss(ZLoadingDialog zLoadingDialog){
        zLoadingDialog.dismiss();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (!intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                return;
            }

            //需要判断下载的ID是否正确。
            if (DownloadAppUtil.downloadUpdateApkId <= 0) {
                return;
            }
            // A broadcast without the id extra yields -1, which can never match the positive id
            // accepted above.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != DownloadAppUtil.downloadUpdateApkId) {
                return;
            }

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // DownloadManager returns null here when the download did not finish successfully, and
            // then nothing is launched.
            Uri uri = downloadManager.getUriForDownloadedFile(DownloadAppUtil.downloadUpdateApkId);
            if (uri != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.setDataAndType(uri,
                        "application/vnd.android.package-archive");
                    context.startActivity(install);
                } else {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    Uri fileUri = uri;
                    Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(DownloadAppUtil.downloadUpdateApkId));
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // Below N a file URI may still be handed to another app, so the local
                            // path column replaces the content URI; if the cursor has no row the
                            // content URI is kept.
                            fileUri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                        }
                        cursor.close();
                    }
                    install.setDataAndType(fileUri,
                        "application/vnd.android.package-archive");
                    // NEW_TASK is required because the activity is started from a receiver's
                    // context rather than from an activity.
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
