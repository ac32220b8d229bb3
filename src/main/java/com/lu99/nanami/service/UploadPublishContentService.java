/*
 * Runs one publish job in the background. A start intent carries a JSON publish entity. Its
 * images, or its single video, are put into object storage one file at a time, and the collected
 * object names are then posted with the entity's other fields to the content endpoint through the
 * shared Volley queue. Image entries already hosted under a known base keep their path and are not
 * uploaded again. The finishing paths in publish and onUploadFailed remove the entity from the
 * pending list that GlobalConfig stores per space_id, send a local broadcast with a success flag,
 * and stop the service. The flag field, switched by broadcast commands, decides whether the final
 * post is made.
 */
package com.lu99.nanami.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lu99.nanami.Application;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.CommonImageEntity;
import com.lu99.nanami.entity.SpaceUserPublishInfoEntity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.utils.UploadUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadPublishContentService extends Service {
    /**
     * Entity of the job now running; it is replaced on every start command, and upload callbacks
     * compare against its identity to drop results that belong to an earlier job.
     */
    private SpaceUserPublishInfoEntity spaceUserPublishInfoLocalEntity;
    CommandReceiver cmdReceiver;
    /**
     * Object names gathered so far, in list order for images and one entry for a video. Publishing
     * starts once its size matches the number of source files, so it is cleared before each job
     * and after each outcome.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * True lets publishContent post to the server; the stop command sets it false so that finished
     * uploads are only reported, not published.
     */
    boolean flag;

    public final static String CLASS_NAME = "com.lu99.nanami.service.UploadPublishContentService";

    /**
     * Int extra read by CommandReceiver; only the two values below are acted on.
     */
    public final static String CMD = "cmd";
    public final static int CMD_START_SERVICE = 1;
    public final static int CMD_STOP_SERVICE = 0;

    @Override
    public void onCreate() {
        cmdReceiver = new CommandReceiver();
        flag = true;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Listens for the stop-upload action so CommandReceiver can switch flag while uploads are
        // still in flight.
        IntentFilter filter_cmd = new IntentFilter();
        filter_cmd.addAction("com.tll.lujiujiu.action_stop_upload_publish_service_success");
        registerReceiver(cmdReceiver, filter_cmd);
        // A null intent arrives when the system restarts the service after killing it, because the
        // default return from super.onStartCommand is sticky. There is no job to resume then, so
        // the service stops and asks not to be restarted.
        if(intent == null){
            stopSelf();
            return START_NOT_STICKY;
        }
        String upload_image_or_video_list_entity = intent.getStringExtra("upload_image_or_video_list_entity");
        if(spaceUserPublishInfoLocalEntity != null){
            spaceUserPublishInfoLocalEntity = null;
        }
        // Deserialising always creates a new entity object, so callbacks still pending from a
        // previous job see a different reference and return early.
        spaceUserPublishInfoLocalEntity = new Gson().fromJson(upload_image_or_video_list_entity, SpaceUserPublishInfoEntity.class);
        // Cleared so that the count check against the new job's file count starts from zero.
        imageUrls.clear();
        uploadPublishContent(spaceUserPublishInfoLocalEntity);
        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadPublishContent(SpaceUserPublishInfoEntity spaceUserPublishInfoLocalEntity) {
        uploadFile(spaceUserPublishInfoLocalEntity);
    }

    private void uploadFile(SpaceUserPublishInfoEntity spaceUserPublishInfoLocalEntity) {
        // The type string picks the branch: the photo value uploads the image list, and any other
        // value is handled as a video upload of vediolist.
        if("照片".equals(spaceUserPublishInfoLocalEntity.type)){
            uploadImageFileToAliyun(0,spaceUserPublishInfoLocalEntity.imagelistnew);
            // Needed when every image is already hosted: the recursion then finishes synchronously
            // without any storage callback, so nothing else would call publishContent. For
            // example, two hosted images add two names before this check and publish here. If any
            // file needs uploading, the count is still short here and onSuccess publishes instead.
            if(imageUrls.size() == spaceUserPublishInfoLocalEntity.imagelistnew.size()){
                publishContent();
            }
        }else{
            uploadVideoFileToAliyun(spaceUserPublishInfoLocalEntity.vediolist);
        }
    }

    /**
     * Walks images from index onward. It recurses directly for hosted entries and from onSuccess
     * for uploaded ones, so uploads run one after another and imageUrls keeps list order.
     * images.get(index) requires index to be in range, so the list must have at least one entry.
     */
    private void uploadImageFileToAliyun(int index, List<CommonImageEntity> images){
        int length = images.size();
        String big_url = images.get(index).big_url;
        // The cut is made by the base's length, so the stored path assumes the base sits at the
        // start of the URL; for example, base plus a/b.jpg stores a/b.jpg.
        if(big_url.contains(Constant.BASE_IMAGE_URL())){
            String substring = big_url.substring(Constant.BASE_IMAGE_URL().length());
            imageUrls.add(substring);
            if(index + 1 < images.size()){
                uploadImageFileToAliyun(index + 1,images);
            }
        }else if(big_url.contains("https://oss.host.example/")){
            // strip the 25-character host prefix, keeping the object name
            String substring = big_url.substring(25);
            imageUrls.add(substring);
            if(index + 1 < length){
                uploadImageFileToAliyun(index + 1,images);
            }
        }else{
            // Any other value is taken as a local file path. It is uploaded under space-image/
            // with a name from UploadUtils.getFileRename, and that object name is what gets
            // published.
            File uploadFile = new File(big_url);
            String path = "space-image/";
            String objectName = path + UploadUtils.getFileRename(uploadFile);
            UploadUtils.uploadFile(getApplicationContext(), objectName, uploadFile.getAbsolutePath(), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // A later start command has swapped the entity, so this list no longer belongs
                    // to the current job and the result is dropped.
                    if(images != spaceUserPublishInfoLocalEntity.imagelistnew){
                        return;
                    }
                    imageUrls.add(objectName);
                    // The next entry is handled before the count check. Hosted entries that follow
                    // are added synchronously and can complete the count right here: with a local
                    // file then a hosted one, this callback adds 1, the recursion adds 2, and 2
                    // equals 2 publishes. A following local file leaves the count short until its
                    // own callback runs.
                    if(index + 1 < length){
                        uploadImageFileToAliyun(index + 1,images);
                    }
                    if(imageUrls.size() == images.size()){
                        publishContent();
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                    if(images != spaceUserPublishInfoLocalEntity.imagelistnew){
                        return;
                    }
                    // A single failed file ends the whole job, and files uploaded before it are
                    // not published.
                    onUploadFailed();
                }
            });
        }
    }

    private void uploadVideoFileToAliyun(String videoPath) {
        // Captures the job's entity so that the callbacks can tell whether a later start command
        // replaced it.
        final SpaceUserPublishInfoEntity entity = spaceUserPublishInfoLocalEntity;
        File uploadFile = new File(videoPath);
        String path = "space-video/";
        String objectName = path + UploadUtils.getFileRename(uploadFile);
        UploadUtils.uploadFile(getApplicationContext(), objectName, uploadFile.getAbsolutePath(), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if(entity != spaceUserPublishInfoLocalEntity){
                    return;
                }
                imageUrls.add(objectName);
                // A video job has a single file, so the first object name completes it.
                if(imageUrls.size() == 1){
                    publishContent();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if(entity != spaceUserPublishInfoLocalEntity){
                    return;
                }
                onUploadFailed();
            }
        });
    }

    /**
     * Shared by the image and video failure callbacks. It forgets the gathered names, removes the
     * job from its space's stored pending list, and broadcasts the entity with success false
     * before stopping.
     */
    private void onUploadFailed() {
        imageUrls.clear();
        String spaceImageVideoEntityListData = GlobalConfig.getUploadImageVideoEntityListData(spaceUserPublishInfoLocalEntity.space_id + "");
        Type type = new TypeToken<ArrayList<SpaceUserPublishInfoEntity>>() {
        }.getType();
        // Gson returns null for a null or empty stored string, hence the null check below.
        ArrayList<SpaceUserPublishInfoEntity> spaceImageInfoList = new Gson().fromJson(spaceImageVideoEntityListData, type);
        if(spaceImageInfoList != null && spaceImageInfoList.size() > 0){
            // List.remove(Object) drops the first element equal to the current entity under its
            // equals method. The list is written back only when it was non-empty.
            spaceImageInfoList.remove(spaceUserPublishInfoLocalEntity);
            GlobalConfig.setUploadImageVideoEntityListData(spaceUserPublishInfoLocalEntity.space_id + "",new Gson().toJson(spaceImageInfoList));
        }
        Intent intent = new Intent("com.tll.lujiujiu.action_upload_space_image_video_success");
        intent.putExtra( "upload_image_or_video_list_entity", new Gson().toJson(spaceUserPublishInfoLocalEntity));
        intent.putExtra("upload_image_or_video_is_success",false);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
        stopSelf();
    }

    /**
     * With flag false, no server call is made and the broadcast still reports success, while the
     * entity stays in the stored pending list.
     */
    private void publishContent() {
        if(flag){
            publish();
        }else{
            stopSelf();
            Intent intent = new Intent("com.tll.lujiujiu.action_upload_space_image_video_success");
            intent.putExtra( "upload_image_or_video_list_entity", new Gson().toJson(spaceUserPublishInfoLocalEntity));
            intent.putExtra("upload_image_or_video_is_success",true);
            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
        }
    }


    private void publish() {
        Map<String, String> params = new LinkedHashMap<>();
        // An id of 0 leaves the id parameter out.
        if(spaceUserPublishInfoLocalEntity.id != 0){
            params.put("id", spaceUserPublishInfoLocalEntity.id + "");
        }
        params.put("space_id", spaceUserPublishInfoLocalEntity.space_id + "");
        params.put("photo_time", spaceUserPublishInfoLocalEntity.photo_time);
        params.put("upcontent", spaceUserPublishInfoLocalEntity.upcontent);
        // tags is dereferenced here, so it must be non-null; an empty string leaves the parameter
        // out.
        if(spaceUserPublishInfoLocalEntity.tags.length() > 0){
            params.put("tags", spaceUserPublishInfoLocalEntity.tags);
        }
        // Photos are posted as type 2 with the indexed keys imagelist[0], imagelist[1] and so on,
        // kept in upload order by the LinkedHashMap. A video is posted as type 1 with its single
        // object name.
        if("照片".equals(spaceUserPublishInfoLocalEntity.type)){
            params.put("type","2");
            for(int i = 0; i < imageUrls.size(); i++){
                params.put("imagelist["+i+"]", imageUrls.get(i));
            }
        }else{
            params.put("type","1");
            params.put("vediolist", imageUrls.get(0));
        }
        newGsonRequest<BaseModel> request = new newGsonRequest<BaseModel>(
                this,"/franchisee/school/addContent",false, BaseModel.class,params,
                response -> {
                    imageUrls.clear();
                    // The code is compared as the string 200. On success, the success broadcast is
                    // sent only when the stored pending list was found and was non-empty.
                    if( "200".equals( response.code)){
                        imageUrls.clear();
                        String spaceImageVideoEntityListData = GlobalConfig.getUploadImageVideoEntityListData(spaceUserPublishInfoLocalEntity.space_id + "");
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<SpaceUserPublishInfoEntity>>() {
                        }.getType();
                        ArrayList<SpaceUserPublishInfoEntity> spaceImageInfoList = gson.fromJson(spaceImageVideoEntityListData, type);
                        if(spaceImageInfoList != null && spaceImageInfoList.size() > 0){
                            spaceImageInfoList.remove(spaceUserPublishInfoLocalEntity);
                            GlobalConfig.setUploadImageVideoEntityListData(spaceUserPublishInfoLocalEntity.space_id + "",new Gson().toJson(spaceImageInfoList));

                            Intent intent = new Intent("com.tll.lujiujiu.action_upload_space_image_video_success");
                            intent.putExtra( "upload_image_or_video_list_entity", new Gson().toJson(spaceUserPublishInfoLocalEntity));
                            intent.putExtra("upload_image_or_video_is_success",true);
                            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                        }
                        stopSelf();
                    }else{
                        // Any other code shows the server message, clears the job from the pending
                        // list, and reports failure with the code in upload_image_error_code.
                        imageUrls.clear();
                        ToastUtils.showToast(this, response.message);
                        String spaceImageVideoEntityListData = GlobalConfig.getUploadImageVideoEntityListData(spaceUserPublishInfoLocalEntity.space_id + "");
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<SpaceUserPublishInfoEntity>>() {
                        }.getType();
                        ArrayList<SpaceUserPublishInfoEntity> spaceImageInfoList = gson.fromJson(spaceImageVideoEntityListData, type);
                        if(spaceImageInfoList != null && spaceImageInfoList.size() > 0){
                            spaceImageInfoList.remove(spaceUserPublishInfoLocalEntity);
                            GlobalConfig.setUploadImageVideoEntityListData(spaceUserPublishInfoLocalEntity.space_id + "",new Gson().toJson(spaceImageInfoList));
                        }
                        Intent intent = new Intent("com.tll.lujiujiu.action_upload_space_image_video_success");
                        intent.putExtra( "upload_image_or_video_list_entity", new Gson().toJson(spaceUserPublishInfoLocalEntity));
                        intent.putExtra("upload_image_or_video_is_success",false);
                        intent.putExtra("upload_image_error_code",response.code);
                        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                        stopSelf();
                    }
                },
                errorListener -> {
                    // A transport error reports failure the same way as a rejected post, but
                    // without an error code.
                    imageUrls.clear();
                    String spaceImageVideoEntityListData = GlobalConfig.getUploadImageVideoEntityListData(spaceUserPublishInfoLocalEntity.space_id + "");
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<SpaceUserPublishInfoEntity>>() {
                    }.getType();
                    ArrayList<SpaceUserPublishInfoEntity> spaceImageInfoList = gson.fromJson(spaceImageVideoEntityListData, type);
                    if(spaceImageInfoList != null && spaceImageInfoList.size() > 0){
                        spaceImageInfoList.remove(spaceUserPublishInfoLocalEntity);
                        GlobalConfig.setUploadImageVideoEntityListData(spaceUserPublishInfoLocalEntity.space_id + "",new Gson().toJson(spaceImageInfoList));
                    }
                    ToastUtils.showToast(this, "网络异常，请先检查网络");
                    Intent intent = new Intent("com.tll.lujiujiu.action_upload_space_image_video_success");
                    intent.putExtra( "upload_image_or_video_list_entity", new Gson().toJson(spaceUserPublishInfoLocalEntity));
                    intent.putExtra("upload_image_or_video_is_success",false);
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                    stopSelf();
                }
        );

        // Nothing further happens until the queue delivers the response or the error to one of the
        // listeners above.
        Application.volleyQueue.add(request);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven only by start intents and the command
        // broadcast.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        // Pairs with the registration made in onStartCommand.
        unregisterReceiver(cmdReceiver);
    }

    private class CommandReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, which matches neither command.
            int cmd = intent.getIntExtra(CMD, -1);
            if (cmd == CMD_STOP_SERVICE) {
                // Clearing flag before stopping makes any upload that still completes skip the
                // server post in publishContent.
                flag = false;
                stopSelf();
            } else if (cmd == CMD_START_SERVICE) {
                flag = true;
            }
        }
    }
}
