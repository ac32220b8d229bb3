/*
 * Publishes a video post to the current space in the background. onStartCommand reads the post
 * fields and path list from the intent, then uploads only the first path as a video file. A
 * successful upload appends the returned URL to a shared list, and the finish callback publishes
 * only if that list holds a URL. publish sends one form request with the post fields and the video
 * URL, then shows the server message, broadcasts success locally when the code is "1", and stops
 * the service.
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
import com.lu99.nanami.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PublishVideoContentService extends Service {
    public String photo_time;
    public String tags;
    public String upcontent;
    private ArrayList<String> imagePathList;
    /**
     * Receives the uploaded video URL in onSuccess; publish reads only its first entry.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // Without an intent there is nothing to upload, so the service stops and asks not to
            // be restarted.
            stopSelf();
            return START_NOT_STICKY;
        }

        photo_time = intent.getStringExtra("photo_time");
        tags = intent.getStringExtra("tags");
        upcontent = intent.getStringExtra("upcontent");
        imagePathList = intent.getStringArrayListExtra("imagePathList");

        // The path list must hold at least one entry; only the first is uploaded, and no
        // compression is done.
        uploadImageList(imagePathList.get(0));

        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadImageList(String imagePath) {
            String url = MyHelp.getBaseUrl(getApplicationContext()) + "/ljj/fileupload/ossuploadfile";

            File file = new File(imagePath);

            Map<String, String> map = new HashMap<>();
            map.put("filetype", "space-video");
            map.put("file", imagePath);

            NetworkRequester.post(BaseModel.class, url, map, "file", file, new LujiujiuJsonCallback<LujiujiuBaseEntity<String>>(){

                @Override
                public void onSuccess(Response<LujiujiuBaseEntity<String>> response) {
                    //服务器上的视频地址
                    String data = response.body().data;
                    // Appended rather than set by index because only one upload is made per start.
                    imageUrls.add(data);
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                    //上传失败时没有视频地址，不发布
                    if (!imageUrls.isEmpty()) {
                        publish();
                    } else {
                        // An empty list means onSuccess never ran, so the failure is reported and
                        // the service stops.
                        ToastUtils.showToast(PublishVideoContentService.this, "视频上传失败");
                        stopSelf();
                    }
                }
            });

    }

    private void publish() {
        String url = "/ljj/space/addContent";

        Map map = new LinkedHashMap();

        map.put("space_id", GlobalConfig.getSpaceID());
        // Type "1" marks a video post; the image service sends "2".
        map.put("type", "1");
        map.put("photo_time", photo_time);
        map.put("upcontent", upcontent);
        if(tags.length()>0)
            map.put("tags", tags);
        // The single video URL goes in one vediolist field rather than indexed entries.
        map.put("vediolist", imageUrls.get(0));

        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, url, false, BaseModel.class, map,
                baseModel -> {
                    // Code "1" is success: the message is shown and in-process listeners are told
                    // the post is live; otherwise only the server message is shown.
                    if ("1".equals(baseModel.code)) {
                        ToastUtils.showToast(PublishVideoContentService.this, baseModel.message);
                        Intent intent = new Intent("com.tll.lujiujiu.action_upload_space_image_video_success");
                        LocalBroadcastManager.getInstance(this.getBaseContext()).sendBroadcast(intent);
                        stopSelf();
                    } else {
                        ToastUtils.showToast(PublishVideoContentService.this, baseModel.message);
                        stopSelf();
                    }
                }, volleyError -> {
            // On a network error the failure is shown and the service stops, as it does on every
            // other outcome.
            ToastUtils.showToast(PublishVideoContentService.this, "发布失败");
            stopSelf();
        });

        Application.volleyQueue.add(request);
    }

}
