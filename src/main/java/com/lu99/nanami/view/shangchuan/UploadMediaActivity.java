/*
 * Lets the user pick one video or up to nine images, write a caption, and hand them off for
 * background publishing. The picked media live in selectList, and showUploads rebuilds the grid's
 * uploads list from it. When more can still be added, that list ends with an add tile whose empty
 * path opens the picker. onActivityResult replaces selectList with the picker's result and keeps
 * only the first item when it is a video. publish sends the paths, today's date, empty tags and
 * the caption to the service chosen by the first item's type, then closes without waiting.
 */
package com.lu99.nanami.view.shangchuan;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.UploadMediaAdapter;
import com.lu99.nanami.entity.SpaceListEntity;
import com.lu99.nanami.modle.QN_upload;
import com.lu99.nanami.service.PublishImageContentService;
import com.lu99.nanami.service.PublishVideoContentService;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布新视频或新图片：选择一个视频或最多九张图片并写下说明，发布到当前空间（没有时取第一个空间）。
 * 视频交给 PublishVideoContentService，图片交给 PublishImageContentService，在后台上传并发布。
 */
public class UploadMediaActivity extends BaseActivity {

    /**
     * This cap is passed to the picker, and once it is reached the add tile is no longer shown.
     */
    private static final int MAX_COUNT = 9;
    /**
     * The adapter holds this list, so showUploads clears and refills it in place rather than
     * replacing it.
     */
    private final List<QN_upload> uploads = new ArrayList<>();
    /**
     * Replaced on each picker result, and passed back to the picker as the current selection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private UploadMediaAdapter adapter;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_media);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        findViewById(R.id.toolbar_arrow).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("发布");
        editText = findViewById(R.id.picture_et);
        RecyclerView recyclerView = findViewById(R.id.picture_recy);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new UploadMediaAdapter(R.layout.media_item, uploads);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Only the add tile has an empty path, so taps on picked media do nothing.
            if (uploads.get(position).getPath().isEmpty()) {
                base_open_all_picture(MAX_COUNT, selectList);
            }
        });
        findViewById(R.id.fabu_btn).setOnClickListener(v -> publish());
        showUploads();
        // The space list is only fetched when no space ID is set globally; publish checks the ID
        // again before sending.
        if (GlobalConfig.getSpaceID() == null) {
            getSpaceList();
        }
    }

    private void getSpaceList() {
        newGsonRequest<SpaceListEntity> request = new newGsonRequest<>(this, MyHelp.get_type, "/ljj/index/spaceList", false, SpaceListEntity.class, null, entity -> {
            if ("1".equals(entity.code) && entity.data != null && entity.data.size() > 0) {
                // The first space's id is stored globally as a string, so other screens reading
                // GlobalConfig see it too.
                GlobalConfig.setSpaceID("" + entity.data.get(0).id);
            }
        }, error -> {
        });
        Application.volleyQueue.add(request);
    }

    /*已选的视频或图片，图片少于九张且没有视频时末尾是添加按钮*/
    private void showUploads() {
        uploads.clear();
        BitmapFactory.Options thumb = new BitmapFactory.Options();
        // A sample size of 4 decodes each image at a quarter of its width and height (1/16 of the
        // pixels), which is enough for a grid thumbnail.
        thumb.inSampleSize = 4;
        for (LocalMedia media : selectList) {
            String path = getMediaPath(media);
            QN_upload upload = new QN_upload();
            // Both the key and the path are the local file path; the add tile uses a fixed key and
            // an empty path instead.
            upload.setKey(path);
            upload.setPath(path);
            upload.setThump(isVideo(media)
                    ? ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
                    : BitmapFactory.decodeFile(path, thumb));
            uploads.add(upload);
        }
        // For example, 9 images or 1 video get no add tile, while no selection or 3 images get
        // one.
        if (selectList.size() < MAX_COUNT && (selectList.isEmpty() || !isVideo(selectList.get(0)))) {
            QN_upload add = new QN_upload();
            add.setKey("#添加#");
            add.setPath("");
            uploads.add(add);
        }
        adapter.notifyDataSetChanged();
    }

    private static boolean isVideo(LocalMedia media) {
        // A MIME type such as "video/mp4" counts as video; a null MIME type counts as an image.
        return media.getMimeType() != null && media.getMimeType().startsWith("video");
    }

    private static String getMediaPath(LocalMedia media) {
        // From API 29 on, the picker's Android Q path is used instead of the plain path.
        return Build.VERSION.SDK_INT >= 29 ? media.getAndroidQToPath() : media.getPath();
    }

    private void publish() {
        if (selectList.isEmpty()) {
            ToastUtils.showToast(this, "请选择图片或视频！");
            return;
        }
        if (GlobalConfig.getSpaceID() == null) {
            ToastUtils.showToast(this, "您还没有任何空间！");
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : selectList) {
            paths.add(getMediaPath(media));
        }
        // The first item decides the service, and onActivityResult has already cut a video
        // selection down to that single item.
        boolean video = isVideo(selectList.get(0));
        Intent intent = new Intent(this, video ? PublishVideoContentService.class : PublishImageContentService.class);
        // The video's one-item subList is copied because subList is only a view and cannot be put
        // into an Intent as an ArrayList.
        intent.putStringArrayListExtra("imagePathList", video ? new ArrayList<>(paths.subList(0, 1)) : paths);
        // The date is today's in yyyy-MM-dd form, using the default locale and time zone.
        intent.putExtra("photo_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        intent.putExtra("tags", "");
        intent.putExtra("upcontent", editText.getText().toString().trim());
        startService(intent);
        ToastUtils.showToast(this, "正在上传");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            if (!selectList.isEmpty() && isVideo(selectList.get(0))) {
                // The copy keeps only the video and detaches selectList from the picker's list.
                selectList = new ArrayList<>(selectList.subList(0, 1));
            }
            showUploads();
        }
    }
}
