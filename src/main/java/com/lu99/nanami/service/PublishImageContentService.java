/*
 * Publishes an image post to the current space in the background. onStartCommand copies the post
 * fields and image paths from the intent extras, then the images are compressed and each
 * compressed file is uploaded in its own request. Upload callbacks share two counters and a URL
 * list; only when every request has finished and all succeeded does publish send one form request
 * with the post fields and the ordered image URLs. Each path through the code ends by stopping the
 * service, and a successful post also sends a local broadcast.
 */
package com.lu99.nanami.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lu99.nanami.Application;
import com.lu99.nanami.net.LujiujiuBaseEntity;
import com.lu99.nanami.net.LujiujiuJsonCallback;
import com.lu99.nanami.net.NetworkRequester;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ImageCompresser;
import com.lu99.nanami.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PublishImageContentService extends Service {
    public String photo_time;
    public String tags;
    public String upcontent;
    private ArrayList<String> imagePathList;
    /**
     * Server URLs of the uploaded images, kept in the same order as the compressed paths so
     * publish can send them as indexed imagelist entries.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service; stopping with this startId
        // and returning NOT_STICKY keeps it from being restarted again.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        photo_time = intent.getStringExtra("photo_time");
        tags = intent.getStringExtra("tags");
        upcontent = intent.getStringExtra("upcontent");
        imagePathList = intent.getStringArrayListExtra("imagePathList");

        uploadImageList();

        // Uploads run asynchronously after this returns; the value is the base Service start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadImageList() {
        ImageCompresser.compress(this.getApplicationContext(), imagePathList, compressedPaths -> {

            // One upload request per compressed file; each URL goes to its file's index.
            imageUrls = new ArrayList<>(Collections.nCopies(compressedPaths.size(), (String) null));
            // Index 0 counts requests that finished either way and index 1 counts successful ones;
            // an array lets the callbacks change them.
            int[] finishedCount = {0, 0};
            for (int i = 0; i < compressedPaths.size(); i++) {
                // Captured as an effectively final copy so each callback writes to its own file's
                // slot.
                int index = i;
                String url = MyHelp.getBaseUrl(this.getBaseContext()) + "/ljj/fileupload/ossuploadfile";

                File file = new File(compressedPaths.get(i));

                Map<String, String> map = new HashMap<>();
                map.put("filetype", "space-image");
                map.put("file", compressedPaths.get(i));

                NetworkRequester.post(BaseModel.class, url, map, "file",  file, new LujiujiuJsonCallback<LujiujiuBaseEntity<String>>(){

                    @Override
                    public void onSuccess(Response<LujiujiuBaseEntity<String>> response) {
                        //服务器上的图片地址
                        String data = response.body().data;
                        // Slots are pre-filled with nulls, so uploads that finish out of order
                        // still land at their own index, e.g. file 2's URL goes to slot 2 even if
                        // it completes first.
                        imageUrls.set(index, data);
                        finishedCount[1]++;

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finishedCount[0]++;
                        // Return until every request has finished, whatever order they finish in.
                        if (finishedCount[0] < compressedPaths.size()) {
                            return;
                        }
                        //所有图片上传完成后再发布
                        if (finishedCount[1] == compressedPaths.size()) {
                            publish();
                        } else {
                            // Example: with three files and one failed upload, finished reaches 3
                            // but succeeded only 2, so nothing is published.
                            ToastUtils.showToast(PublishImageContentService.this, "图片上传失败");
                            stopSelf();
                        }
                    }
                });
            }
        });
    }

    private void publish() {
        String url = "/ljj/space/addContent";

        // LinkedHashMap keeps insertion order, so the form fields go out as added, with
        // imagelist[0], imagelist[1] and so on last.
        Map map = new LinkedHashMap();

        map.put("space_id", GlobalConfig.getSpaceID());
        // Type "2" marks an image post; the video service sends "1".
        map.put("type", "2");
        map.put("photo_time", photo_time);
        map.put("upcontent", upcontent);

        // Tags are sent only when non-empty; the field must not be null at this point.
        if(tags.length()>0)
            map.put("tags", tags);

        for (int i = 0; i < imageUrls.size(); i++) {
            map.put("imagelist[" + i + "]", imageUrls.get(i));
        }

        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, url, false, BaseModel.class, map,
                baseModel -> {
                    // Code "1" means success: the server message is shown and a local broadcast
                    // tells in-process listeners the post is live; any other code only shows the
                    // message.
                    if ("1".equals(baseModel.code)) {
                        ToastUtils.showToast(PublishImageContentService.this, baseModel.message);
                        Intent intent = new Intent("com.tll.lujiujiu.action_upload_space_image_video_success");
                        LocalBroadcastManager.getInstance(this.getBaseContext()).sendBroadcast(intent);
                        stopSelf();
                    } else {
                        ToastUtils.showToast(PublishImageContentService.this, baseModel.message);
                        stopSelf();
                    }
                }, volleyError -> {
                    // A network error also ends in stopSelf, so the service stops however the
                    // request resolves.
                    ToastUtils.showToast(PublishImageContentService.this, "发布失败");
                    stopSelf();
        });

       Application.volleyQueue.add(request);
    }
}
