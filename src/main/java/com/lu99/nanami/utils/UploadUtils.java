/*
 * Uploads a local file to the configured OSS bucket under a given object key and returns the
 * outcome through the caller's callback on the main thread. getFileRename supplies a random object
 * name that keeps the file's extension. Each upload builds its own client from the plain-text key
 * pair, the endpoint in Constant and a no-retry configuration, so nothing is shared between calls.
 */
package com.lu99.nanami.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lu99.nanami.constant.Constant;

import java.io.File;
import java.util.UUID;

/**
 * 上传文件到阿里云OSS（Constant.OSS_ENDPOINT()的Constant.OSS_BUCKET桶），回调在主线程。
 */
public class UploadUtils {

    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    /*新的文件名：随机串加原扩展名*/
    public static String getFileRename(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The UUID loses its dashes, leaving 32 hex characters, and only the text from the last
        // dot is kept. For example, "a.tar.gz" gives "<hex>.gz", and a name with no dot gets no
        // extension.
        return UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : "");
    }

    public static void uploadFile(Context context, String objectKey, String localPath,
                                  OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        ClientConfiguration conf = new ClientConfiguration();
        // With no retries, a failure goes to onFailure on the first attempt.
        conf.setMaxErrorRetry(0);
        String endpoint = Constant.OSS_ENDPOINT();
        // the Host header the client sends when the endpoint is an IP address (path-style /bucket/key)
        conf.setIpWithHeader(Uri.parse(endpoint).getAuthority());
        // The application context keeps the client from holding on to the calling activity.
        OSSClient oss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);
        PutObjectRequest put = new PutObjectRequest(Constant.OSS_BUCKET, objectKey, localPath);
        // Both outcomes are reposted to this main-looper handler so that the caller's callback can
        // touch views. The callback must not be null.
        Handler main = new Handler(Looper.getMainLooper());
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                main.post(() -> callback.onSuccess(request, result));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                main.post(() -> callback.onFailure(request, clientException, serviceException));
            }
        });
    }
}
