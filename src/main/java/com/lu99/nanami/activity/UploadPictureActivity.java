/*
 * Lets the user pick several photos or one video, tag the post, add text and an optional shooting
 * date, then builds a SpaceUserPublishInfoEntity from those choices. That entity is appended to a
 * per-space JSON list kept through GlobalConfig, returned as the activity result and sent as a
 * local broadcast; no upload request is made here. The `uploads` list backs the media view and is
 * kept ending with a "#添加#" add tile while it holds fewer than 30 entries. `selectList` and
 * `imagePathList` are kept index-aligned with the real items in `uploads`, so removals use one
 * position for all three. When an existing post arrives as JSON under PUBLISH_INFO_ENTITY, its
 * images, text, tags and date are preloaded, and leaving asks for confirmation only if one of them
 * changed.
 */
package com.lu99.nanami.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.BiaoqianMultiAdapter;
import com.lu99.nanami.adapter.UploadMediaAdapter;
import com.lu99.nanami.adapter.UploadPictureMultiAdapter;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.CommonImageEntity;
import com.lu99.nanami.entity.SpaceCustomTagEntity;
import com.lu99.nanami.entity.SpaceUserCommentEntity;
import com.lu99.nanami.entity.SpaceUserPublishInfoEntity;
import com.lu99.nanami.modle.NewImageLable;
import com.lu99.nanami.modle.QN_upload;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.customview.ChoiceTextViewLayout;
import com.lu99.nanami.view.dialogs.BottomCustomAddSelectDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 *  描述：  上传图片或视频
 *  KeyValue  PUBLISH_INFO_ENTITY : 上传时需要的数据
 *           PUBLISH_OF_POSITION :  空间页面的 fragment 的position
 */
public class UploadPictureActivity extends BaseActivity {

    /**
     * Shows the picked media as a 3-column grid in image mode or a vertical list in video mode;
     * whichever adapter was set last is the one attached.
     */
    @BindView(R.id.picture_recy)
    RecyclerView pictureRecy;
    @BindView(R.id.tag_recy)
    RecyclerView tag_recy;
    private View head_view = null;
    @BindView(R.id.fabu_btn)
    LinearLayout fabu_btn;
    // 上传的数据
    private List<QN_upload> uploads = new ArrayList<>();
    /**
     * Picked media, passed back to the picker as the current selection; its indexes match the real
     * items in `uploads` and `imagePathList`.
     */
    private List<LocalMedia> selectList = new LinkedList<>();
    /**
     * Video adapter, created only by initVideoViewAdapter; setVideoData notifies it, so video mode
     * must be set up before video data arrives.
     */
    private UploadMediaAdapter adapter;
    /**
     * Created in initTagView before getHotTags runs, because the tag request callbacks call it.
     */
    private BiaoqianMultiAdapter tagAdapter;
    @BindView(R.id.picture_et)
    EditText editText;
    // 选择的标签列表
    private List<NewImageLable.DataBean.TagEntity> tagList = new ArrayList<>();
    // 七牛返回的图片地址集合
    private List<String> imageUrls = new ArrayList<>();
    // 图片
    private UploadPictureMultiAdapter imageAdapter;
    // 上传需要的数据
    SpaceUserPublishInfoEntity spaceUserPublishInfoEntity;
    // 是否选择了时间
    private boolean isCheckTime = false;
    // 空间 ID
    private String space_id;
    private String space_type_pid;
    @BindView(R.id.time_btn)
    TextView time_btn;
    private TimePickerView pvTime;
    @BindView(R.id.cb_time)
    CheckBox cb_time;
    // 标签
    private String tags;
    // 记录的类型
    private String currentMimeType;
    // 需要编辑的空间发布的图片或视频
    private SpaceUserPublishInfoEntity defaultPublishInfoEntity;
    // 图片或视频list
    private List<String> imagePathList = new ArrayList<>();
    /**
     * Filled on publish with one CommonImageEntity per image path and then attached to the entity
     * as imagelistnew.
     */
    private List<CommonImageEntity> localImageList = new ArrayList<>();
    /**
     * Same key for the incoming JSON of a post being edited and for the JSON placed in the result
     * intent and the broadcast.
     */
    public static final String PUBLISH_INFO_ENTITY = "publish_info_entity";
    // 上传空间的类型
    public static final String SPACE_TYPE_PID = "space_type_pid";
    // 上传空间id
    public static final String SPACE_ID = "space_id";
    // 空间页fragment的position
    public static final String PUBLISH_OF_POSITION = "publish_of_position";
    @BindView(R.id.coo_view)
    CoordinatorLayout coo_view;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Timestamp prefix fixed when the activity is constructed; setVideoData builds the video
     * item's key from it.
     */
    String key = "andoroid_" + String.valueOf(new Date().getTime());
    // 记录列表的position
    private int publish_of_position = -1;

    /**
     * Order matters here: ButterKnife.bind must run before initData, whose preload writes to
     * time_btn and cb_time. initTagView must create tagAdapter before getHotTags, whose callbacks
     * use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_upload_picture);
        ButterKnife.bind(this);

        StatusBarUtil.fullScreen(this);

        QMUIStatusBarHelper.setStatusBarLightMode(this);//状态栏字体变成深色的
        LinearLayout back = findViewById(R.id.toolbar_arrow);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("发布");
        back.setOnClickListener(view -> {
            finishPage();
        });


        initData();

        initViewData();

        initTagView();

        initTimePickerView();

        getHotTags();

        initListener();

        // A new post opens the picker at once, and the result arrives in onActivityResult. Edit
        // mode skips the picker, is fixed to image mode and shows the preloaded images.
        if (defaultPublishInfoEntity == null) {
            // 系统相册选择照片或视频
            base_open_all_picture(30, selectList);
        } else {
            currentMimeType = "image/jpeg";
            // 初始化 图片适配器
            initImageViewAdapter();
        }

    }

    /**
     * Reads the extras. Gson returns null for a missing JSON string, so a null
     * defaultPublishInfoEntity means a new post. The space id falls back to GlobalConfig when no
     * id was passed.
     */
    private void initData() {
        space_type_pid = getIntent().getStringExtra(SPACE_TYPE_PID);
        space_id = getIntent().getStringExtra(SPACE_ID);
        if (TextUtils.isEmpty(space_id)) {
            space_id = GlobalConfig.getSpaceID();
        }

        publish_of_position = getIntent().getIntExtra(PUBLISH_OF_POSITION, -1);
        String publishInfo = getIntent().getStringExtra(PUBLISH_INFO_ENTITY);
        Type type = new TypeToken<SpaceUserPublishInfoEntity>() {
        }.getType();
        defaultPublishInfoEntity = new Gson().fromJson(publishInfo, type);
        // 初始化默认的图片
        initDefaultImageList();

        // The add tile goes after any preloaded images. With 30 or more preloaded images no tile
        // is added, and the grid then offers no way to open the picker.
        if (uploads.size() < 30) {
            // 添加 添加
            QN_upload chooseBtn = new QN_upload();
            chooseBtn.setKey("#添加#");
            chooseBtn.setProgress(0);
            uploads.add(chooseBtn);
        }
    }

    private void scrollToEnd() {
        // 滚动到列表的底部
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Each existing image URL is written at the same index into selectList, uploads (flagged as a
     * default image) and imagePathList. All keys share one timestamp prefix plus the index, for
     * example prefix_0_pic.png and prefix_1_pic.png.
     */
    private void initDefaultImageList() {
        // 初始化默认的图片
        if (defaultPublishInfoEntity != null) {
            if (defaultPublishInfoEntity.imagelist.size() > 0) {

                String default_key = "andoroid_" + String.valueOf(new Date().getTime());

                for (int i = 0; i < defaultPublishInfoEntity.imagelist.size(); i++) {

                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(defaultPublishInfoEntity.imagelist.get(i));

                    selectList.add(localMedia);

                    QN_upload upload = new QN_upload();
                    upload.setBigPath(defaultPublishInfoEntity.imagelist.get(i));
                    upload.setPath(defaultPublishInfoEntity.imagelist.get(i));
                    upload.setKey(default_key + "_" + i + "_pic.png");
                    upload.setThumpPath(defaultPublishInfoEntity.imagelist.get(i));
                    upload.setIs_default_image(true);

                    uploads.add(upload);

                    // 默认已上传过的图片地址
                    imagePathList.add(defaultPublishInfoEntity.imagelist.get(i));

                }
            }


            // isCheckTime is set directly because the checkbox listener that would normally mirror
            // it is only registered later, in initListener.
            if (!TextUtils.isEmpty(defaultPublishInfoEntity.photo_time)) {
                time_btn.setText(defaultPublishInfoEntity.photo_time);
                cb_time.setChecked(true);
                isCheckTime = true;
            }
        }
    }

    /**
     * Finishes only on the positive button; the negative button just closes the dialog and keeps
     * the page open.
     */
    private void exitConfirm() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage("确认取消发布？")
                .setPositive("确认")
                .setSingle(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        UploadPictureActivity.this.finish();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 初始化视频选择器
     */
    private void initVideoViewAdapter() {

        // Video mode uses a vertical list over the same `uploads` list, so the placeholder or the
        // single video item at index 0 is what it shows.
        pictureRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new UploadMediaAdapter(R.layout.media_item, uploads);
        pictureRecy.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.chose_icon, R.id.chose_img);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {

            if (view.getId() == R.id.chose_img) {
                //选择视频
                base_open_all_picture(30, selectList);
            }

            // Deleting the video leaves only an add tile with an empty path. That empty path at
            // index 0 is what the publish check treats as "nothing chosen" in video mode.
            if (view.getId() == R.id.chose_icon) {
                imagePathList.clear();
                imageUrls.clear();
                uploads.clear();
                // 删除视频
                Jzvd.releaseAllVideos();

                QN_upload chooseBtn = new QN_upload();
                chooseBtn.setKey("#添加#");
                chooseBtn.setPath("");
                chooseBtn.setProgress(0);
                uploads.add(chooseBtn);

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化 图片 选择器
     */
    private void initImageViewAdapter() {
        // The grid adapter is bound to the shared `uploads` list itself, so later changes to
        // `uploads` appear after notifyDataSetChanged without rebinding.
        pictureRecy.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new UploadPictureMultiAdapter();
        imageAdapter.setNewInstance(uploads);
        pictureRecy.setAdapter(imageAdapter);
        imageAdapter.addChildClickViewIds(R.id.chose_icon, R.id.chose_img);
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.chose_img) {
                // Only the last tile, which is the add tile, opens the picker, and only while
                // fewer than 30 items are selected. Edit mode calls a different BaseActivity
                // opener than a new post.
                if (position == uploads.size() - 1 && selectList.size() < 30) {

                    if (defaultPublishInfoEntity != null) {
                        base_open_picture(30, selectList);
                    } else {
                        // 选择图片
                        base_open_all_picture(30, selectList);
                    }
                }
            }

            if (view.getId() == R.id.chose_icon) {

                // One position is removed from uploads, selectList and imagePathList. This relies
                // on the three lists being aligned, with the add tile last in uploads only.
                uploads.remove(position);

                // Restores the add tile when it was missing. For example, 30 images with no tile
                // become 29 images plus a tile after one delete; if the last key is already
                // "#添加#", nothing is appended.
                if (uploads.size() < 30) {
                    boolean contains = uploads.get(uploads.size() - 1).getKey().equals("#添加#");
                    if (!contains) {
                        QN_upload chooseBtn = new QN_upload();
                        chooseBtn.setKey("#添加#");
                        chooseBtn.setProgress(0);
                        uploads.add(chooseBtn);
                    }
                }

                selectList.remove(position);

                imagePathList.remove(position);

                imageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化界面数据
     */
    private void initViewData() {
        editText.clearFocus();
        if (defaultPublishInfoEntity != null && !TextUtils.isEmpty(defaultPublishInfoEntity.upcontent)) {
            editText.setText(defaultPublishInfoEntity.upcontent);
        }
    }

    /**
     * 注册监听事件
     */
    private void initListener() {
        fabu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Returns early when ButtonClickUtils.notTwoClick reports a repeated tap, so one
                // tap builds and stores one entity.
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }

                // Selected tag names are joined with two spaces and trimmed. For example, "#a#"
                // and "#b#" become "#a#  #b#", the same separator that initDefaultTag splits on.
                StringBuffer stringBuffer = new StringBuffer();

                for (int i = 0; i < tagList.size(); i++) {
                    NewImageLable.DataBean.TagEntity entity = tagList.get(i);
                    if (entity.isSelect) {
                        stringBuffer.append(entity.tagname);
                        stringBuffer.append("  ");
                    }
                }
                tags = stringBuffer.toString().trim();

                // In image mode a size of 1 or less means only the add tile is present. In video
                // mode an empty path at index 0 means the placeholder was never replaced.
                if ("image/jpeg".equals(currentMimeType)) {
                    if (uploads.size() <= 1) {
                        if (defaultPublishInfoEntity == null) {
                            ToastUtils.showToast(UploadPictureActivity.this, "请选择图片或视频！");
                        } else {
                            ToastUtils.showToast(UploadPictureActivity.this, "请选择图片！");
                        }
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(uploads.get(0).getPath())) {
                        ToastUtils.showToast(UploadPictureActivity.this, "请选择图片或视频！");
                        return;
                    }
                }

                // Publishing needs either non-blank text or at least one selected tag.
                if (editText.getText().toString().trim().length() == 0) {
                    if (tags.length() == 0) {
                        ToastUtils.showToast(UploadPictureActivity.this, "请输入内容或选择标签");
                        return;
                    }
                }
                // When the date box is ticked, a date must already be shown on the time button.
                if (isCheckTime) {
                    if (TextUtils.isEmpty(time_btn.getText().toString().trim())) {
                        ToastUtils.showToast(UploadPictureActivity.this, "请选择拍摄时间");
                        return;
                    }
                }

                imageUrls.clear();

                spaceUserPublishInfoEntity = new SpaceUserPublishInfoEntity();

                // When editing, the original id and space_name are carried over so the receiver
                // can match the new entity to the old post.
                if (defaultPublishInfoEntity != null) {
                    spaceUserPublishInfoEntity.id = defaultPublishInfoEntity.id;
                    spaceUserPublishInfoEntity.space_name = defaultPublishInfoEntity.space_name;
                }

                // 时间戳
                spaceUserPublishInfoEntity.timeSpan = System.currentTimeMillis() + "";
                // Marked as a local file with uid 0, fixed user data and an empty comment list;
                // counts are set to zero further down.
                spaceUserPublishInfoEntity.isLocalFile = true;
                spaceUserPublishInfoEntity.uid = 0;

                SpaceUserPublishInfoEntity.UserData userData = new SpaceUserPublishInfoEntity.UserData();
                userData.nickname = "摄影师";
                userData.avator = "default";

                spaceUserPublishInfoEntity.userdata = userData;

                ArrayList<SpaceUserCommentEntity> commit_list = new ArrayList<>();
                spaceUserPublishInfoEntity.commit_list = commit_list;
                Date date = new Date();
                // add_time uses today's date as yyyy-MM-dd in the default locale.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                spaceUserPublishInfoEntity.add_time = dateFormat.format(date);
                spaceUserPublishInfoEntity.tags = tags;
                if ("image/jpeg".equals(currentMimeType)) {
                    spaceUserPublishInfoEntity.type = "照片";
                    // imagelist is given the imagePathList instance itself rather than a copy.
                    spaceUserPublishInfoEntity.imagelist = imagePathList;
                    for (String url : imagePathList) {
                        // Paths on either known image host get a final flag of 0, and every other
                        // path, such as a local file, gets 1.
                        boolean is_v3 = url.contains(Constant.BASE_IMAGE_URL()) || url.contains("https://imgstore.example/");
                        if (is_v3) {
                            localImageList.add(new CommonImageEntity(url, url, 0, 0));
                        } else {
                            localImageList.add(new CommonImageEntity(url, url, 0, 1));
                        }

                    }
                    spaceUserPublishInfoEntity.imagelistnew = localImageList;
                } else {
                    spaceUserPublishInfoEntity.type = "视频";
                    // Video mode stores only the first path, which setVideoData places at index 0.
                    spaceUserPublishInfoEntity.vediolist = imagePathList.get(0);
                }

                // Integer.valueOf throws NumberFormatException when the string is null or not
                // numeric; space_id has a fallback, but space_type_pid comes only from the intent.
                spaceUserPublishInfoEntity.space_id = Integer.valueOf(space_id);
                spaceUserPublishInfoEntity.space_type_pid = Integer.valueOf(space_type_pid);
                // 评论数
                spaceUserPublishInfoEntity.commit_num = 0;
                // 赞数
                spaceUserPublishInfoEntity.agree_num = 0;
                // 内容
                spaceUserPublishInfoEntity.upcontent = editText.getText().toString().trim();
                // 拍摄时间
                if (isCheckTime) {
                    spaceUserPublishInfoEntity.photo_time = time_btn.getText().toString().trim();
                } else {
                    spaceUserPublishInfoEntity.photo_time = "";
                }
                // 保存本地
                String localVideoImageInfoString = GlobalConfig.getUploadImageVideoEntityListData(spaceUserPublishInfoEntity.space_id + "");
                // list 有序
                Type type1 = new TypeToken<LinkedList<SpaceUserPublishInfoEntity>>() {
                }.getType();

                // Gson yields null for a missing stored string, which the next check turns into an
                // empty list.
                List<SpaceUserPublishInfoEntity> listEntity = new Gson().fromJson(localVideoImageInfoString, type1);

                if (listEntity == null) {
                    listEntity = new LinkedList<>();
                }
                listEntity.add(spaceUserPublishInfoEntity);
                GlobalConfig.setUploadImageVideoEntityListData(spaceUserPublishInfoEntity.space_id + "", new Gson().toJson(listEntity));

                Intent intent = new Intent();
                // Position and entity JSON go into the result only in edit mode with a known
                // position; otherwise the result is RESULT_OK with an empty intent.
                if (defaultPublishInfoEntity != null && publish_of_position != -1) {
                    // 重新发布 保存发布的实体类和空间页fragment 的 position
                    intent.putExtra(PUBLISH_OF_POSITION, publish_of_position);
                    intent.putExtra(PUBLISH_INFO_ENTITY, new Gson().toJson(spaceUserPublishInfoEntity));
                }
                UploadPictureActivity.this.setResult(RESULT_OK, intent);


                // 发送广播
                Intent i1 = new Intent("com.tll.lujiujiu.action_upload_space_image_video_default_success");
                // The broadcast is sent in both modes, carrying the position (-1 for a new post)
                // and the entity JSON.
                i1.putExtra(PUBLISH_OF_POSITION, publish_of_position);
                i1.putExtra("upload_image_or_video_list_entity", new Gson().toJson(spaceUserPublishInfoEntity));
                LocalBroadcastManager.getInstance(UploadPictureActivity.this).sendBroadcast(i1);


                finish();

            }
        });
        // Keeps isCheckTime in step with the checkbox, including when onTimeSelect ticks it from
        // code.
        cb_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isCheckTime = b;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TGA, "onDestroy: ");
    }

    /**
     * 获取热门标签
     */
    private void getHotTags() {
        // Appends the hot tags to tagList and then chains getCustomTags, which adds the add-tag
        // entry and refreshes the adapter. Callers that reload must clear tagList first, as
        // addSelfTag does.
        newGsonRequest<SpaceCustomTagEntity> request = new newGsonRequest<>(this, "/franchisee/School/spaceTag", false, SpaceCustomTagEntity.class, null, entity -> {

            if ("200".equals(entity.code)) {
                if (entity.data != null) {
                    tagList.addAll(entity.data);
                    getCustomTags();
                }
            } else {
                ToastUtils.showToast(this, entity.message);
            }

        }, error -> {
            ToastUtils.showToast(UploadPictureActivity.this, "网络异常，请先检查网络");
        });

        Application.volleyQueue.add(request);
    }

    /**
     * 获取自定义标签
     */
    private void getCustomTags() {

        Map map = new HashMap();
        map.put("space_id", space_id);

        // Custom tags are flagged removable and appended after the hot tags. The "添加标签" entry is
        // then added last, because the item click handler treats the last position as the add
        // button.
        newGsonRequest<SpaceCustomTagEntity> request = new newGsonRequest<>(this, "/franchisee/School/getTags", false, SpaceCustomTagEntity.class, map, entity -> {

            if ("200".equals(entity.code)) {
                if (entity.data != null) {
                    for (int i = 0; i < entity.data.size(); i++) {
                        NewImageLable.DataBean.TagEntity entity1 = entity.data.get(i);
                        // 自定义标签可以删除
                        entity1.isRemove = true;
                        tagList.add(entity1);
                    }
                    // 添加标签
                    NewImageLable.DataBean.TagEntity entity1 = new NewImageLable.DataBean.TagEntity();
                    entity1.tagname = "添加标签";
                    tagList.add(entity1);
                    tagAdapter.setNewInstance(tagList);
                    // 初始化默认标签
                    initDefaultTag();
                    tagAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(this, entity.message);
            }

        }, error -> {
            ToastUtils.showToast(UploadPictureActivity.this, "网络异常，请先检查网络");
        });

        Application.volleyQueue.add(request);
    }

    /**
     * Splits the stored tag string on two spaces, mirroring how tags are joined, and selects each
     * tag whose name matches exactly. For example, "#a#  #b#" selects "#a#" and "#b#".
     */
    private void initDefaultTag() {
        if (defaultPublishInfoEntity != null && defaultPublishInfoEntity.tags != null && defaultPublishInfoEntity.tags.length() > 0) {

            List<String> tagList1 = Arrays.asList(defaultPublishInfoEntity.tags.split("  "));

            for (int i = 0; i < tagList.size(); i++) {
                for (String tag : tagList1) {
                    if (tagList.get(i).tagname.equals(tag)) {
                        tagList.get(i).isSelect = true;
                    }
                }
            }
            // 刷新
            tagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加自定义标签
     */
    final void addSelfTag(String tagname) {
        Map map = new HashMap();
        map.put("tagname", tagname);
        map.put("space_id", space_id);

        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/franchisee/School/addTags", BaseModel.class, map, (entity) -> {

            if ("200".equals(entity.code)) {
                tagList.clear();
                getHotTags();
            } else {
                ToastUtils.showToast(this, entity.message);
            }
        }, error -> {

            ToastUtils.showToast(UploadPictureActivity.this, "网络异常，请先检查网络");
        });

        Application.volleyQueue.add(request);
    }

    /**
     * 初始化标签
     */
    private void initTagView() {

        // Vertical scrolling is turned off so the wrapping tag list does not scroll by itself
        // inside the NestedScrollView.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {

                return false;
            }
        };

        tag_recy.setLayoutManager(layoutManager);

        tagAdapter = new BiaoqianMultiAdapter();
        tagAdapter.setNewInstance(tagList);
        tag_recy.setAdapter(tagAdapter);

        tagAdapter.addChildClickViewIds(R.id.iv_delete);

        tagAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // 删除
                    deleteTag(tagList.get(position).id + "", position);
                }
            }
        });
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tap on the last entry opens the add dialog, limited to 8 characters; "cat" becomes
            // "#cat#" before it is sent.
            if (position == tagList.size() - 1) {
                new BottomCustomAddSelectDialog.Builder(this).setOnConfirmClickListener(new BottomCustomAddSelectDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(Dialog dialog, String content) {
                        content = "#" + content + "#";
                        addSelfTag(content);
                    }
                }).setMaxLength(8).build().show();
            } else {
                NewImageLable.DataBean.TagEntity entity = tagList.get(position);

                // 已选中的标签 可以取消选择
                if (entity.isSelect) {
                    ChoiceTextViewLayout fl = view.findViewById(R.id.biaoqian_btn);
                    entity.isSelect = !entity.isSelect;
                    fl.setChecked(entity.isSelect);
                    tagAdapter.notifyDataSetChanged();
                } else {
                    // This local list only counts the selections and is separate from the
                    // selectList field.
                    List<NewImageLable.DataBean.TagEntity> selectList = new ArrayList<>();
                    for (int i = 0; i < tagList.size(); i++) {
                        NewImageLable.DataBean.TagEntity entity1 = tagList.get(i);
                        if (entity1.isSelect) {
                            selectList.add(entity1);
                        }
                    }
                    // 标签最多选三个
                    if (selectList.size() == 3) {
                        ToastUtils.showToast(this, "标签最多选择3个");
                    } else {
                        ChoiceTextViewLayout fl = view.findViewById(R.id.biaoqian_btn);
                        entity.isSelect = !entity.isSelect;
                        fl.setChecked(entity.isSelect);
                        tagAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    // 时间选择器
    private void initTimePickerView() {

        initTimePicker();

        time_btn.setOnClickListener(view -> {
            pvTime.show();
        });
    }

    /**
     * 删除 自定义标签
     */
    private void deleteTag(String tagId, final int position) {

        // Removes the captured position only when the server answers "200"; any other code is
        // ignored without a message.
        Map map = new HashMap();
        map.put("tag_id", tagId);

        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/franchisee/School/delTags", BaseModel.class, map, (entity) -> {

            if ("200".equals(entity.code)) {

                tagList.remove(position);
                tagAdapter.notifyDataSetChanged();

            }

        }, error -> {
            ToastUtils.showToast(UploadPictureActivity.this, "网络异常，请先检查网络");
        });

        Application.volleyQueue.add(request);
    }

    /*
     * 初始化时间选择器
     */
    private void initTimePicker() {

        // The range runs from 23 January 1900 (Calendar months start at 0) up to now, and now is
        // also the initial date. Only the year, month and day wheels are shown.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 23);

        boolean[] type = new boolean[]{true, true, true, false, false, false};
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.i("pvTime", "onTimeSelect");
                String time = getTime(date);
                time_btn.setText(time);
                cb_time.setChecked(true);
                isCheckTime = true;

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                //年月日时分秒 的显示与否
                .setType(type)
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .setSubmitColor(getResources().getColor(R.color.base_color))
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setDividerColor(getResources().getColor(R.color.base_color))
                .setTitleText("选择拍摄时间")
                .isAlphaGradient(true)
                .setCancelColor(getResources().getColor(R.color.base_hui_txt))   // 取消文本颜色
                .build();

        // Stretches the picker container across the full width and anchors the dialog at the
        // bottom with a light dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;

            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /*
     * 这里回调的date就是选择时间的 Date 类型
     */
    private String getTime(Date date) {

        // Uses the same yyyy-MM-dd form as add_time, so a restored photo_time compares equal in
        // isEqualsPhotoTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A single mp4 switches to video mode and anything else to image mode; the adapter is set
        // up before the data methods notify it. An empty result rebuilds the image grid.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {

            // This local list holds only the picker's result and shadows the selectList field.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            if (selectList.size() > 0) {

                //图片、视频、音频选择结果回调
                if (selectList.size() == 1) {
                    if ("video/mp4".equals(selectList.get(0).getMimeType())) {
                        //视频
                        currentMimeType = "video/mp4";
                        initVideoViewAdapter();
                    } else {
                        //图片
                        currentMimeType = "image/jpeg";
                        initImageViewAdapter();
                    }
                } else {
                    //图片
                    currentMimeType = "image/jpeg";
                    initImageViewAdapter();
                }

                if ("image/jpeg".equals(currentMimeType)) {
                    setImageData(selectList);
                } else {
                    setVideoData(selectList);
                }

            } else {
                initImageViewAdapter();
            }
        }
    }

    /**
     * On API 29 and above the picker's copied path is used instead of getPath. The video replaces
     * the add tile at index 0, so uploads must already hold that tile.
     */
    private void setVideoData(List<LocalMedia> selectList) {
        imagePathList.clear();
        this.selectList.clear();

        if (selectList.size() > 0) {

            QN_upload upload = new QN_upload();

            if (Build.VERSION.SDK_INT >= 29) {
                upload.setPath(selectList.get(0).getAndroidQToPath());
                imagePathList.add(selectList.get(0).getAndroidQToPath());
                upload.setThump(getVideoThumb(selectList.get(0).getAndroidQToPath()));
            } else {
                imagePathList.add(selectList.get(0).getPath());
                upload.setPath(selectList.get(0).getPath());
                upload.setThump(getVideoThumb(selectList.get(0).getPath()));
            }

            upload.setKey(key + "_media.mp4");
            upload.setIs_up(false);
            upload.setProgress(0);

            uploads.set(0, upload);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For a new post the picker result replaces everything, since the picker was given the whole
     * previous selection. In edit mode the trailing add tile is dropped and only the new items are
     * appended.
     */
    private void setImageData(List<LocalMedia> selectList) {
        if (defaultPublishInfoEntity == null) {
            uploads.clear();
            imagePathList.clear();
            this.selectList.clear();
            this.selectList.addAll(selectList);
        } else {
            if (uploads.size() > 0) {
                uploads.remove(uploads.size() - 1);
            }

            if (this.selectList.size() > 0) {
                // Drops the first N returned items, where N is the count already held (at most the
                // returned count), and appends only the rest, so it assumes the picker returns the
                // earlier selection first.
                // With 3 held and 5 returned, only the last 2 become new uploads.
                selectList.removeAll(selectList.subList(0, Math.min(this.selectList.size(), selectList.size())));

                this.selectList.addAll(selectList);
            } else {
                this.selectList.addAll(selectList);
            }

        }

        // One timestamp per batch with the index starting at 0, giving keys such as
        // andoroid_<ms>_0_pic.png.
        String tempKey = "andoroid_" + String.valueOf(new Date().getTime());
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            QN_upload upload = new QN_upload();
            if (Build.VERSION.SDK_INT >= 29) {
                imagePathList.add(media.getAndroidQToPath());
                upload.setPath(media.getAndroidQToPath());
            } else {
                imagePathList.add(media.getPath());
                upload.setPath(media.getPath());
            }

            upload.setKey(tempKey + "_" + i + "_pic.png");
            upload.setIs_up(false);
            uploads.add(upload);
        }

        // The add tile goes back at the end while there are fewer than 30 items, keeping it last
        // for the click handler.
        if (uploads.size() < 30) {
            // 添加 添加
            QN_upload chooseBtn = new QN_upload();
            chooseBtn.setKey("#添加#");
            chooseBtn.setProgress(0);
            uploads.add(chooseBtn);
        }
        imageAdapter.notifyDataSetChanged();

    }

    @Override
    public void to_next() {
        super.to_next();
    }

    /**
     * 获取视频缩略图
     */
    public static Bitmap getVideoThumb(String videoPath) {
        android.media.MediaMetadataRetriever media = new android.media.MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                Log.w("UploadPictureActivity", "release retriever failed", e);
            }
        }
    }

    /**
     * On API 24 and above the first locale of the LocaleList is used; older versions read the
     * single locale field.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }
        return sysLocale;
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Rebuilds the tag string the same way publishing does, then compares the current state with
     * the loaded post in edit mode, or with an empty page for a new post.
     */
    private void finishPage() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < tagList.size(); i++) {
            NewImageLable.DataBean.TagEntity entity = tagList.get(i);
            if (entity.isSelect) {
                stringBuffer.append(entity.tagname);
                stringBuffer.append("  ");
            }
        }
        tags = stringBuffer.toString().trim();
        // 时间
        String timeContent = time_btn.getText().toString().trim();
        // 内容
        String content = editText.getText().toString().trim();

        List<String> tempImgeList = new ArrayList<>();

        // URLs are cut down to the part after the host prefix.
        for (String imgPath : imagePathList) {
            if (imgPath.contains(Constant.BASE_IMAGE_URL())) {
                tempImgeList.add(imgPath.substring(Constant.BASE_IMAGE_URL().length(), imgPath.length()));
            } else if (imgPath.contains("https://imgstore.example/")) {
                tempImgeList.add(imgPath.substring(25, imgPath.length()));
            } else {
                tempImgeList.add(imgPath);
            }
        }
        if (defaultPublishInfoEntity != null) {

            boolean iseqtag = isEqualsTags(tags);

            boolean iseqcontent = isEqualsContent(content);

            boolean iseqphotoTime = isEqualsPhotoTime(timeContent);

            boolean iseqlist = isEqualImageList(defaultPublishInfoEntity.imagelist, imagePathList);

            // Asks for confirmation if any one of tags, images, content or date differs; the page
            // closes silently only when all four match.
            if (!(iseqtag && iseqlist) || !iseqcontent || !iseqphotoTime) {
                exitConfirm();
            } else {
                finish();
            }
        } else {
            // A new post closes without asking only when tags, text, date and images are all
            // empty.
            if (TextUtils.isEmpty(tags) && TextUtils.isEmpty(editText.getText().toString().trim()) && time_btn.getText().toString().trim().length() <= 0 && imagePathList.size() <= 0) {
                finish();
            } else {
                exitConfirm();
            }
        }

    }

    /**
     * 标签是否 修改过
     */
    private boolean isEqualsTags(String tags) {
        // Equal when both are non-empty and match (the stored value trimmed), or when both are
        // empty; null counts as empty.
        return (!TextUtils.isEmpty(defaultPublishInfoEntity.tags) && !TextUtils.isEmpty(tags) && defaultPublishInfoEntity.tags.trim().equals(tags)) || (TextUtils.isEmpty(defaultPublishInfoEntity.tags) && TextUtils.isEmpty(tags));
    }

    private boolean isEqualsContent(String content) {
        // Same rule as for tags, but the stored content is compared without trimming.
        return (!TextUtils.isEmpty(defaultPublishInfoEntity.upcontent) && !TextUtils.isEmpty(content) && defaultPublishInfoEntity.upcontent.equals(content)) || (TextUtils.isEmpty(defaultPublishInfoEntity.upcontent) && TextUtils.isEmpty(content));
    }

    /**
     * 是否修改了拍摄时间
     */
    private boolean isEqualsPhotoTime(String phototime) {
        return (!TextUtils.isEmpty(defaultPublishInfoEntity.photo_time) && !TextUtils.isEmpty(phototime) && defaultPublishInfoEntity.photo_time.equals(phototime)) || (TextUtils.isEmpty(defaultPublishInfoEntity.photo_time) && TextUtils.isEmpty(phototime));
    }

    /**
     * Checks equal size and that list2 contains every element of list1, ignoring order. For
     * example, [a, b] and [b, a] are equal, and so are [a, a] and [a, b].
     */
    public boolean isEqualImageList(List<String> list1, List<String> list2) {
        if (list1.size() != list2.size()) {
            return false;
        }
        if (list2.containsAll(list1)) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // If the video player consumes the back press, the page stays open and no confirmation is
        // shown.
        if (Jzvd.backPress()) {
            return;
        }
        finishPage();
    }

    @Override
    protected void onPause() {
        // Stops any playing video whenever the page leaves the foreground.
        super.onPause();
        // 删除视频
        Jzvd.releaseAllVideos();
    }
}
