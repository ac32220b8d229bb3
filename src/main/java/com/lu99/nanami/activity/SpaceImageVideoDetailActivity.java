/*
 * Shows one published space entry in detail, as a video or as one, two, three or many images, and
 * lets the user like it, comment or reply, delete their own comments and delete the entry.
 * onCreate reads the entry id, space id, list position and layout type from the starting Intent.
 * It picks one of five layouts by type, looks up the views, then asks /ljj/index/spaceDetails for
 * the entry, and bindViewData fills the screen from the first returned item. publishInfoEntity is
 * the shared state: the like, comment and delete callbacks change it, refresh the counters and
 * call setResult, so the caller gets back the new like state, the comment list as JSON and its own
 * list position. Every request is a newGsonRequest added to the shared Application.volleyQueue.
 */
package com.lu99.nanami.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.CommentAdapter;
import com.lu99.nanami.adapter.UserImageItemApapter;
import com.lu99.nanami.entity.CommonImageEntity;
import com.lu99.nanami.entity.SpaceUserCommentEntity;
import com.lu99.nanami.entity.SpaceUserCommentInfoEntity;
import com.lu99.nanami.entity.SpaceUserPublishInfoBaseEntity;
import com.lu99.nanami.entity.SpaceUserPublishInfoEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.MyJzvdStd;
import com.lu99.nanami.tools.SoftKeyBoardListener;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.imageHelp.ContentImageViewInfo;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.GitImageOriginWidthAndHeight;
import com.lu99.nanami.utils.PopupWindowHelper;
import com.lu99.nanami.utils.ToastUtils;
import com.previewlibrary.GPreviewBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements View.OnClickListener so the fixed image slots of layout types 2 to 4 can share the
 * single onClick below, which opens the image preview.
 */
public class SpaceImageVideoDetailActivity extends Activity implements View.OnClickListener {

    /**
     * View fields filled by findViewById in initView. Only the slots that the chosen layout type
     * uses are looked up, so the others stay null; for example, home_media_view is set only for
     * type 1 and image_recy only for type 5.
     */
    LinearLayout home_more_comment_view;
    NestedScrollView scrollView;
    FrameLayout content_view;
    ImageView iv_voice;
    RecyclerView home_pl_recy;
    SmartRefreshLayout ptrl_content;
    QMUIRadiusImageView avatar_url;
    TextView nickname;
    TextView add_time;
    RelativeLayout more_operate_view;
    TextView description;
    TextView tv_tag;
    LinearLayout home_view;
    MyJzvdStd home_media_view;
    RecyclerView image_recy;
    ImageView home_item_img_one;
    ImageView home_item_img_two;
    ImageView home_item_img_three;
    ImageView dianzan_img;
    LinearLayout dianzan_view;
    TextView dianzan_content;
    LinearLayout comment_view;
    TextView pl_content;
    TextView photo_time;
    LinearLayout comment_content_view;
    EditText edit_text;
    TextView btn_ok;
    LinearLayout comment_input_view;
    View bottom_empty_view;
    View bottom_view_line;
    View top_view_line;
    LinearLayout tishi_view;
    TextView tishi_txt;

    /**
     * Keys for Intent extras. POSITION, TYPE, SPACE_ID and ID are read from the starting Intent in
     * initData. The others are written into the result Intents built after a like, a comment or a
     * deletion.
     */
    public static final String IS_LIKE = "is_like";
    public static final String LIKE_NUMBER = "like_number";
    public static final String COMMENT_INFO = "comment_info";
    public static final String COMMENT_CLEAR = "comment_clear";
    public static final String COMMENT_POSITION = "comment_position";
    public static final String POSITION = "position";
    //type 1 视频 2单张图片 3 两张图片 4三张图片 5多图
    public static final String TYPE = "type";
    public static final String SPACE_ID = "space_id";
    public static final String SPACE_TYPE_PID = "space_type_pid";
    public static final String ID = "id";
    /**
     * Result codes passed to setResult: DETAIL_DATA_CHANGE_RESULT_CODE after a like, unlike, new
     * comment or deleted comment, and DELETE_RESULT_CODE after the entry itself is deleted. The
     * last setResult call before the activity finishes is the one the caller receives.
     */
    public static final int IS_LIKE_RESULT_CODE = 10000;
    public static final int DELETE_RESULT_CODE = 10001;
    public static final int DELETE_COMMENT_RESULT_CODE = 10002;
    public static final int ADD_COMMENT_RESULT_CODE = 10003;
    public static final int DETAIL_DATA_CHANGE_RESULT_CODE = 10004;
    public static final int EDIT_PUBLISH_INFO_REQUEST_CODE = 10005;
    public static final int EDIT_PUBLISH_INFO_RESULT_CODE = 10006;
    private View moreOperatePopView;
    private PopupWindowHelper popupWindowHelper;
    /**
     * Passed as the third argument to the detail and comment-list requests and set to false after
     * the first successful response, so only the earliest request passes true.
     */
    private boolean isFirstLoad = true;
    /**
     * Page number sent by getSpaceCommentList; on page 1 the comment list's visibility is reset
     * from the response.
     */
    private int page = 1;
    /**
     * Null until the detail request returns a non-empty list. The like button checks for null
     * before it uses this field.
     */
    private SpaceUserPublishInfoEntity publishInfoEntity;
    /**
     * Starts out backed by commentList. comment() and deleteComment() switch it to
     * publishInfoEntity.commit_list through setNewInstance, and from then on adapter positions
     * index that list.
     */
    CommentAdapter commentAdapter;
    UserImageItemApapter imageAdapter;
    LinearLayout voice_view = null;
    //记录被点击的评论位置
    private int currentSelectPostion = -1;
    /**
     * Row index in the caller's list, default 0. It is echoed back as POSITION in every result
     * Intent so the caller can update that row.
     */
    private int currentPosition;
    private String id;
    /**
     * Layout type from the Intent, 1 when the extra is missing.
     */
    private int type;
    private String space_id;
    /**
     * Adapter data for the comment list: bindViewData copies commit_list into it once, and
     * getSpaceCommentList appends further pages.
     */
    private List<SpaceUserCommentEntity> commentList = new ArrayList<>();
    /**
     * Adapter data for the three-column grid of layout type 5, filled from imagelistnew in
     * bindViewData.
     */
    private List<CommonImageEntity> imageList = new ArrayList<>();
    //记录正在被点击的评论的信息
    private SpaceUserCommentEntity currentSelectComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // ADJUST_PAN keeps the window from resizing when the keyboard opens. The space the
        // keyboard covers is handled instead by the bottom padding that the global layout listener
        // from initView adds.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The order matters. initData must come first because intiContentView chooses the layout
        // from type. The layout must be set before initView and initCommentAdapter look up views.
        // The detail response, which needs commentAdapter and the views, is handled only when
        // Volley delivers it, after onCreate has also attached the listeners and built the popup.
        initData();
        intiContentView();
        initView();
        initCommentAdapter();
        getSpaceImageVideoDetailInfo();
        initListener();
        initMoreOperateView();
    }

    private void initData() {
        // Defaults apply when extras are missing: position 0 and type 1. space_id and id stay null
        // if absent.
        currentPosition = getIntent().getIntExtra(POSITION, 0);
        type = getIntent().getIntExtra(TYPE, 1);
        space_id = getIntent().getStringExtra(SPACE_ID);
        id = getIntent().getStringExtra(ID);
    }

    private void intiContentView() {
        // Each of the five types has its own layout file. No case handles other values, so the
        // caller has to pass a type from 1 to 5 or no content view is set.
        switch (type) {
            case 1:
                setContentView(R.layout.detail_main_item_style_one);
                break;
            case 2:
                setContentView(R.layout.detail_main_item_style_two);
                break;
            case 3:
                setContentView(R.layout.detail_main_item_style_three);
                break;
            case 4:
                setContentView(R.layout.detail_main_item_style_four);
                break;
            case 5:
                setContentView(R.layout.detail_main_item_style_five);
                break;
        }
    }

    private void initView() {
        ///解决app盖住软键盘问题
        View decorView1 = getWindow().getDecorView();
        View view = findViewById(android.R.id.content);
        // The listener pads android.R.id.content by the keyboard height on every global layout
        // pass, which keeps the comment input above the keyboard.
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = getGlobalLayoutListener(decorView1, view);
        decorView1.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        scrollView = findViewById(R.id.scrollView);
        home_view = findViewById(R.id.home_view);
        content_view = findViewById(R.id.content_view);
        home_pl_recy = findViewById(R.id.home_pl_recy);
        ptrl_content = findViewById(R.id.ptrl_content);
        avatar_url = findViewById(R.id.avatar_url);
        nickname = findViewById(R.id.nickname);
        add_time = findViewById(R.id.add_time);
        more_operate_view = findViewById(R.id.more_operate_view);
        description = findViewById(R.id.description);
        tv_tag = findViewById(R.id.tv_tag);
        comment_view = findViewById(R.id.comment_view);
        pl_content = findViewById(R.id.pl_content);
        dianzan_view = findViewById(R.id.dianzan_view);
        dianzan_img = findViewById(R.id.dianzan_img);
        dianzan_content = findViewById(R.id.dianzan_content);
        photo_time = findViewById(R.id.photo_time);
        comment_content_view = findViewById(R.id.comment_content_view);
        home_more_comment_view = findViewById(R.id.home_more_comment_view);
        bottom_view_line = findViewById(R.id.bottom_view_line);
        top_view_line = findViewById(R.id.top_view_line);
        // The more-comments row and the bottom line start hidden; bindViewData and the comment
        // callbacks then decide what is shown from the server data.
        home_more_comment_view.setVisibility(View.GONE);
        //设置更多评论布局 和横线是否显示都默认隐藏，再根据后台字段做存放判断处理
        bottom_view_line.setVisibility(View.GONE);
        edit_text = findViewById(R.id.edit_text);
        btn_ok = findViewById(R.id.btn_ok);
        comment_input_view = findViewById(R.id.comment_input_view);
        bottom_empty_view = findViewById(R.id.bottom_empty_view);
        bottom_view_line.setVisibility(View.GONE);
        // bottom_empty_view is given a fixed height of 50dp and shown until data arrives.
        // bindViewData then hides it whether or not there are comments.
        bottom_empty_view.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(this, 50));
        bottom_empty_view.setLayoutParams(layoutParams);
        LinearLayout toolbar_arrow_view = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("详情");
        toolbar_arrow_view.setOnClickListener((view1) -> {
            finish();
        });
        // Pull-to-refresh is disabled, so the SmartRefreshLayout only wraps the comment list.
        ptrl_content.setEnableRefresh(false);
        switch (type) {
            case 1:
                home_media_view = findViewById(R.id.home_media_view);
                voice_view = findViewById(R.id.voice_view);
                iv_voice = findViewById(R.id.iv_voice);
                break;
            case 2:
                home_item_img_one = findViewById(R.id.home_item_img_one);
                // Type 2 starts at full screen width and three quarters of that as height, with
                // the base_img2 placeholder. On a 1080px-wide screen that is 1080 by 810.
                // bindViewData later resizes the view once the real image size is known.
                LinearLayout.LayoutParams one_layoutParams = (LinearLayout.LayoutParams) home_item_img_one.getLayoutParams();
                one_layoutParams.topMargin = CommonUtils.dp2px(this, 10);
                one_layoutParams.width = (CommonUtils.getScreenWidth(this));
                one_layoutParams.height = (CommonUtils.getScreenWidth(this) * 3 / 4);
                home_item_img_one.setLayoutParams(one_layoutParams);
                home_item_img_one.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (!isDestroyed())
                    GlideApp.with(this)
                            .load(R.drawable.base_img2)
                            .into(home_item_img_one);
                home_item_img_one.setOnClickListener(this);
                break;
            case 3:
                home_item_img_one = findViewById(R.id.home_item_img_one);
                home_item_img_two = findViewById(R.id.home_item_img_two);
                home_item_img_one.setOnClickListener(this);
                home_item_img_two.setOnClickListener(this);
                break;
            case 4:
                home_item_img_one = findViewById(R.id.home_item_img_one);
                home_item_img_two = findViewById(R.id.home_item_img_two);
                home_item_img_three = findViewById(R.id.home_item_img_three);
                tishi_view = findViewById(R.id.tishi_view);
                tishi_txt = findViewById(R.id.tishi_txt);
                home_item_img_one.setOnClickListener(this);
                home_item_img_two.setOnClickListener(this);
                home_item_img_three.setOnClickListener(this);
                break;
            case 5:
                image_recy = findViewById(R.id.image_recy);
                // Many-image posts show as a three-column grid.
                image_recy.setLayoutManager(new GridLayoutManager(this, 3));
                imageAdapter = new UserImageItemApapter(R.layout.picture_item, imageList);
                image_recy.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // The preview list is built from publishInfoEntity.imagelistnew, the same
                        // list bindViewData copied into imageList, so the tapped grid position is
                        // also the start index in the preview.
                        List<ContentImageViewInfo> data = new ArrayList<>();
                        for (CommonImageEntity imageInfo : publishInfoEntity.imagelistnew) {
                            ContentImageViewInfo viewInfo = new ContentImageViewInfo(publishInfoEntity.space_type_pid, publishInfoEntity.space_id,"" + publishInfoEntity.id, position, imageInfo.big_url, publishInfoEntity.uid);
                            data.add(viewInfo);
                        }
                        if (data.size() > 0) {
                            // Clears the global normal-image flag before each preview launch, as
                            // onClick does too.
                            GlobalConfig.setIs_Normal_Image(false);
                            GPreviewBuilder.from(SpaceImageVideoDetailActivity.this)
                                    .to(ImageLoadActivity.class)
                                    .setData(data)
                                    .setCurrentIndex(position)
                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                    .start();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds the listener that measures the keyboard. getWindowVisibleDisplayFrame gives the
     * visible part of the window, and its bottom is subtracted from the real screen height. On
     * full-screen devices that have a navigation bar, the bar's height is subtracted as well. For
     * example, a real height of 2340, a rect.bottom of 1500 and a 120px bar give a keyboard height
     * of 720. With no keyboard the result is 0, and the padding is removed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(View decorView, View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect rect = new Rect();
                //获取应用显示区域
                decorView.getWindowVisibleDisplayFrame(rect);
                int realHeight = CommonUtils.getRealHeight(SpaceImageVideoDetailActivity.this);
                int keyboardHeight;
                if (CommonUtils.isAllScreenDevice(SpaceImageVideoDetailActivity.this)) {
                    if (CommonUtils.checkDeviceHasNavigationBar(SpaceImageVideoDetailActivity.this)) {
                        int navigationBarHeight = CommonUtils.getNavigationBarHeight(SpaceImageVideoDetailActivity.this);
                        keyboardHeight = realHeight - rect.bottom - navigationBarHeight;
                    } else {
                        keyboardHeight = realHeight - rect.bottom;
                    }
                } else {
                    keyboardHeight = realHeight - rect.bottom;
                }
                // Padding is set only when it differs from the current value. setPadding requests
                // a new layout, which calls this listener again, so skipping unchanged values
                // avoids extra layout passes.
                if (keyboardHeight != 0) {
                    if (contentView.getPaddingBottom() != keyboardHeight) {
                        contentView.setPadding(0, 0, 0, keyboardHeight);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    /**
     * Fills every view from publishInfoEntity and needs it to be non-null and the views already
     * looked up. Each call appends commit_list and imagelistnew to the adapter lists, so a second
     * call would show them twice.
     */
    private void bindViewData() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Entries whose space_type_pid is 2 get no bottom margin on the scroll view; all others
        // leave 54dp below it.
        if (publishInfoEntity.space_type_pid == 2) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = CommonUtils.dp2px(this, 54);
        }
        scrollView.setLayoutParams(layoutParams);
        // Rule for the more-operations button: it is shown for the author's own entries, for any
        // video (type 1), and for entries whose space_type_pid is 1. Otherwise it is hidden.
        if (GlobalConfig.getUserEntity().data.uid == publishInfoEntity.uid) {
            more_operate_view.setVisibility(View.VISIBLE);
        } else {
            if (type == 1) {
                //视频不论是否为自己发布都显示更多操作
                more_operate_view.setVisibility(View.VISIBLE);
            } else {
                if (publishInfoEntity.space_type_pid == 1) {
                    more_operate_view.setVisibility(View.VISIBLE);
                } else {
                    more_operate_view.setVisibility(View.GONE);
                }
            }
        }
        home_view.setVisibility(View.VISIBLE);
        // Description and tags are hidden when empty or null, so the layout closes up instead of
        // leaving blank rows.
        if (TextUtils.isEmpty(publishInfoEntity.upcontent)) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(publishInfoEntity.upcontent);
        }
        if (TextUtils.isEmpty(publishInfoEntity.tags)) {
            tv_tag.setVisibility(View.GONE);
        } else {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(publishInfoEntity.tags);
        }
        // On the user's own entry the author name is the fixed label "摄影师" rather than the server
        // nickname. comment() gives new local comments the same label.
        if (GlobalConfig.getUserEntity().data.uid == publishInfoEntity.uid) {
            nickname.setText("摄影师");
        } else {
            nickname.setText(publishInfoEntity.userdata.nickname);
        }
        // The avatar falls back to the square logo drawable when loading fails. Every Glide call
        // here is skipped once the activity is destroyed, since a late network callback can run
        // after that.
        if (!isDestroyed())
            GlideApp.with(this)
                    .load(publishInfoEntity.userdata.avator)
                    .error(R.drawable.logo_square_gray_orange_bg_icon)
                    .into(avatar_url);
        add_time.setText(publishInfoEntity.add_time);
        if (!TextUtils.isEmpty(publishInfoEntity.photo_time)) {
            photo_time.setVisibility(View.VISIBLE);
            photo_time.setText("拍摄于" + publishInfoEntity.photo_time);
        } else {
            photo_time.setVisibility(View.GONE);
        }
        switch (type) {
            case 2:
                // Type 2 is sized only when there is exactly one image. getPicSize reports the
                // image's real size in a callback, and setImageViewWidthHeight then picks the
                // view's aspect. On error the view gets the same 4:3 placeholder setup as in
                // initView.
                if (publishInfoEntity.imagelistnew != null && publishInfoEntity.imagelistnew.size() == 1) {
                    //图片大小判断
                    GitImageOriginWidthAndHeight.getPicSize(publishInfoEntity.imagelistnew.get(0).img_url, new GitImageOriginWidthAndHeight.OnPicListener() {
                        @Override
                        public void onImageSize(int width, int height) {
                            setImageViewWidthHeight(publishInfoEntity.imagelistnew.get(0).img_url, width, height, home_item_img_one);
                        }
                        @Override
                        public void onError(String msg) {
                            LinearLayout.LayoutParams one_layoutParams = (LinearLayout.LayoutParams) home_item_img_one.getLayoutParams();
                            one_layoutParams.topMargin = CommonUtils.dp2px(SpaceImageVideoDetailActivity.this, 10);
                            one_layoutParams.width = (CommonUtils.getScreenWidth(SpaceImageVideoDetailActivity.this));
                            one_layoutParams.height = (CommonUtils.getScreenWidth(SpaceImageVideoDetailActivity.this) * 3 / 4);
                            home_item_img_one.setLayoutParams(one_layoutParams);
                            home_item_img_one.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            if (!isDestroyed())
                                GlideApp.with(SpaceImageVideoDetailActivity.this)
                                        .load(R.drawable.base_img2)
                                        .into(home_item_img_one);
                        }
                    });
                }
                break;
            case 3:
                // With at least two images, the container holding both slots is set to full width
                // and three quarters of that as height, and the first two URLs load with the
                // base_img3 placeholder.
                if (publishInfoEntity.imagelistnew.size() > 1) {
                    LinearLayout two_image_view = findViewById(R.id.two_image_view);
                    LinearLayout.LayoutParams two_layoutParams = (LinearLayout.LayoutParams) two_image_view.getLayoutParams();
                    two_layoutParams.topMargin = CommonUtils.dp2px(this, 10);
                    two_layoutParams.width = (CommonUtils.getScreenWidth(this));
                    two_layoutParams.height = (CommonUtils.getScreenWidth(this) * 3 / 4);
                    two_image_view.setLayoutParams(two_layoutParams);
                    if (!isDestroyed()) {
                        GlideApp.with(this)
                                .load(publishInfoEntity.imagelistnew.get(0).img_url)
                                .apply(new RequestOptions().placeholder(R.drawable.base_img3))
                                .into(home_item_img_one);
                        GlideApp.with(this)
                                .load(publishInfoEntity.imagelistnew.get(1).img_url)
                                .apply(new RequestOptions().placeholder(R.drawable.base_img3))
                                .into(home_item_img_two);
                    }
                }
                break;
            case 4:
                if (publishInfoEntity.imagelistnew.size() > 2) {
                    if (!isDestroyed()) {
                        GlideApp.with(this)
                                .load(publishInfoEntity.imagelistnew.get(0).img_url)
                                .apply(new RequestOptions().placeholder(R.drawable.base_img3))
                                .into(home_item_img_one);
                        GlideApp.with(this)
                                .load(publishInfoEntity.imagelistnew.get(1).img_url)
                                .apply(new RequestOptions().placeholder(R.drawable.base_img1))
                                .into(home_item_img_two);
                        GlideApp.with(this)
                                .load(publishInfoEntity.imagelistnew.get(2).img_url)
                                .apply(new RequestOptions().placeholder(R.drawable.base_img1))
                                .into(home_item_img_three);
                    }
                    // With more than three images, a badge over the slots shows the size minus
                    // two. For example, 5 images show "+3".
                    if (publishInfoEntity.imagelistnew.size() > 3) {
                        tishi_view.setVisibility(View.VISIBLE);
                        tishi_txt.setText("+" + (publishInfoEntity.imagelistnew.size() - 2));
                    } else {
                        tishi_view.setVisibility(View.GONE);
                    }

                }
                break;
            case 5:
                // The grid takes every image at once. The preview built in initView reads the same
                // imagelistnew, so the indexes match.
                imageList.addAll(publishInfoEntity.imagelistnew);
                imageAdapter.notifyDataSetChanged();
                break;
        }
        // With comments, the list and its top line are shown, the empty spacer is hidden, and the
        // list gets a 10dp bottom margin. Without comments, the whole comment block and both lines
        // are hidden.
        if (publishInfoEntity.commit_list.size() > 0) {
            comment_content_view.setVisibility(View.VISIBLE);
            //有评论,底部空白view,隐藏
            bottom_empty_view.setVisibility(View.GONE);
            ptrl_content.setVisibility(View.VISIBLE);
            top_view_line.setVisibility(View.VISIBLE);
            bottom_view_line.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.bottomMargin = CommonUtils.dp2px(this, 10);
            ptrl_content.setLayoutParams(layoutParam);
            commentList.addAll(publishInfoEntity.commit_list);
            commentAdapter.notifyDataSetChanged();
        } else {
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ptrl_content.setLayoutParams(layoutParam);
            comment_content_view.setVisibility(View.GONE);
            bottom_view_line.setVisibility(View.GONE);
            bottom_empty_view.setVisibility(View.GONE);
            ptrl_content.setVisibility(View.GONE);
            top_view_line.setVisibility(View.GONE);
        }
        // A count of 0 or less shows as empty text instead of "0". comment() and deleteComment()
        // use the same rule.
        if (publishInfoEntity.commit_num <= 0) {
            pl_content.setText("");
        } else {
            pl_content.setText("" + publishInfoEntity.commit_num);
        }
        // The like counter is capped for display: 1000 or more shows "999+", 0 shows empty text,
        // and any other value shows the number. like() and cancelLike() repeat this formatting.
        if (publishInfoEntity.agree_num > 999) {
            dianzan_content.setText("999+");
        } else if (publishInfoEntity.agree_num == 0) {
            dianzan_content.setText("");
        } else {
            dianzan_content.setText("" + publishInfoEntity.agree_num);
        }
        // user_is_agree equal to 1 means the current user has liked the entry, which selects the
        // pressed icon; any other value shows the normal icon.
        if (publishInfoEntity.user_is_agree == 1) {
            dianzan_img.setImageResource(R.drawable.home_zan_p);
        } else {
            dianzan_img.setImageResource(R.drawable.home_zan_n);
        }
    }

    //设置长宽
    private void setImageViewWidthHeight(String imgurl, int width, int height, ImageView view) {
        // Locale.US forces a dot as the decimal separator, so the formatted ratio always parses
        // back with Double.parseDouble, even where the device locale uses a comma.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // The ratio is width over height, rounded to two decimals. For example, 1080 by 1920 gives
        // 0.5625, which is formatted as ".56" and parsed back as 0.56.
        double bili = Double.parseDouble(df.format(width / (height + 0.00)));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = CommonUtils.dp2px(this, 10);
        layoutParams.width = (CommonUtils.getScreenWidth(this));
        int imageId = -1;
        // Between 0.75 and 1.33, both ends excluded, the view is square. At 1.33 or above it is
        // 4:3, and 4000 by 3000 (1.333 rounded to 1.33) lands here. The error drawable is chosen
        // to match the shape of each case.
        if (bili > 0.75 && bili < 1.33) {
            imageId = R.drawable.base_img1;
            //1:1
            layoutParams.height = (CommonUtils.getScreenWidth(this));
        } else if (bili >= 1.33) {
            imageId = R.drawable.base_img2;
            //4:3
            layoutParams.height = (CommonUtils.getScreenWidth(this) * 3 / 4);
        }
        // Portrait images, at a ratio of 0.75 or less (exactly 0.75 included), get a height of
        // four thirds of the screen width. On a 1080px-wide screen that is 1440. The ratio of 0.56
        // from the example above ends up in this case.
        if (bili <= 0.75) {
            imageId = R.drawable.base_img3;
            //3:4
            layoutParams.height = (CommonUtils.getScreenWidth(this) * 4 / 3);
        }
        view.setLayoutParams(layoutParams);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image fills the computed box with CENTER_CROP, and the matching placeholder drawable
        // appears if loading fails.
        if (!isDestroyed())
            GlideApp.with(this)
                    .load(imgurl)
                    .error(imageId)
                    .into(view);
    }

    private void initListener() {
        //监听键盘高度变化
        SoftKeyBoardListener.setListener(SpaceImageVideoDetailActivity.this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        scrollView.scrollTo(0, home_pl_recy.getBottom());
                    }

                    @Override
                    public void keyBoardHide(int height) {
                    }
                });
        more_operate_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreOperateView(v);
            }
        });
        // One tap likes the entry, a second tap takes the like back.
        dianzan_view.setOnClickListener(v -> {
            // A null publishInfoEntity means the detail request has not succeeded yet, and the tap
            // is ignored. notTwoClick drops rapid repeat taps, so one like request is sent per
            // tap.
            if (publishInfoEntity != null && ButtonClickUtils.notTwoClick()) {
                if (publishInfoEntity.user_is_agree == 1) cancelLike(id);
                else like(id);
            }
        });
        comment_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the comment button forgets any selected comment, so the next send goes
                // out as a top-level comment with pid 0.
                currentSelectComment = null;
                currentSelectPostion = -1;
                CommonUtils.showKeyboard(SpaceImageVideoDetailActivity.this);
                edit_text.setFocusable(true);
                edit_text.setFocusableInTouchMode(true);
                edit_text.requestFocus();
                edit_text.setHint("评论点什么吧");
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is rejected with a toast before any request is
                // made.
                String content = edit_text.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(SpaceImageVideoDetailActivity.this, "评论点什么吧");
                    return;
                }
                // The input is cleared before the request goes out. The network-error path in
                // comment() puts the text back.
                edit_text.setText("");
                // A reply is sent only to another user's comment, with that comment's id as pid
                // and its row position. Sending while the user's own comment is selected posts a
                // top-level comment instead.
                if (currentSelectComment != null) {
                    if (currentSelectComment.commit_uid == GlobalConfig.getUserEntity().data.uid) {
                        comment(publishInfoEntity.id, 0, content, 0);
                    } else {
                        comment(publishInfoEntity.id, currentSelectComment.id, content, currentSelectPostion);
                    }
                } else {
                    comment(publishInfoEntity.id, 0, content, 0);
                }

            }
        });
    }

    private void initCommentAdapter() {
        home_pl_recy.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        commentAdapter = new CommentAdapter(R.layout.pinglun_item, commentList);
        home_pl_recy.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The selection is read from publishInfoEntity.commit_list. The adapter shows the
                // same entries in the same order, because bindViewData copied that list and later
                // updates switch the adapter onto it.
                currentSelectComment = publishInfoEntity.commit_list.get(position);
                currentSelectPostion = position;
                CommonUtils.showKeyboard(SpaceImageVideoDetailActivity.this);
                edit_text.setFocusable(true);
                edit_text.setFocusableInTouchMode(true);
                edit_text.requestFocus();
                // For the user's own comment the hint stays the plain comment prompt. For anyone
                // else's comment the hint names the person being replied to.
                if (publishInfoEntity.commit_list.get(position).commit_uid == GlobalConfig.getUserEntity().data.uid) {
                    edit_text.setHint("评论点什么吧");
                } else {
                    edit_text.setHint("回复" + publishInfoEntity.commit_list.get(position).nickname);
                }
            }
        });

        // Only comments whose commit_uid equals the current user's uid offer deletion. The method
        // returns true to mark the long press as handled even when nothing is deleted.
        commentAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                //删除评论
                if (publishInfoEntity.commit_list.get(position).commit_uid == GlobalConfig.getUserEntity().data.uid) {
                    deleteCommentConfirm(publishInfoEntity.commit_list.get(position).id, position);
                }
                return true;
            }
        });
    }

    /**
     * Asks for confirmation. Only the positive button calls deleteComment, with the comment's
     * server id and its row position.
     */
    private void deleteCommentConfirm(int comment_id, int position) {
        CommonDialog dialog = new CommonDialog(SpaceImageVideoDetailActivity.this);
        dialog.setMessage("确认删除这条评论信息？").setPositive("确认")
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                deleteComment(comment_id, position);
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    //动态删除评论
    private void deleteComment(int comment_id, int position) {
        // Posts the comment id to /ljj/space/delCommit. On code "1" the comment is removed locally
        // by position rather than by id, so position must still index the same comment in
        // commit_list.
        Map<String, String> apiParams = new HashMap<String, String>();
        apiParams.put("id", "" + comment_id);
        newGsonRequest<BaseModel> pm = new newGsonRequest<BaseModel>(SpaceImageVideoDetailActivity.this,
                "/ljj/space/delCommit",
                false,
                BaseModel.class, apiParams,
                response -> {
                    if ("1".equals(response.code)) {
                        //重新赋值，刷新界面
                        publishInfoEntity.commit_list.remove(position);
                        // The counter is decremented locally rather than read back from the
                        // server.
                        publishInfoEntity.commit_num = publishInfoEntity.commit_num - 1;
                        if (publishInfoEntity.commit_num <= 0) {
                            pl_content.setText("");
                        } else {
                            pl_content.setText("" + publishInfoEntity.commit_num);
                        }
                        // The adapter is switched onto commit_list, so it stays in step with the
                        // list that the click handlers index.
                        commentAdapter.setNewInstance(publishInfoEntity.commit_list);
                        commentAdapter.notifyDataSetChanged();
                        //根据评论数量确定显隐
                        if (publishInfoEntity.commit_list.size() > 0) {
                            comment_content_view.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParam.bottomMargin = CommonUtils.dp2px(this, 10);
                            ptrl_content.setLayoutParams(layoutParam);
                            ptrl_content.setVisibility(View.VISIBLE);
                            top_view_line.setVisibility(View.VISIBLE);
                        } else {
                            comment_content_view.setVisibility(View.GONE);
                            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            ptrl_content.setLayoutParams(layoutParam);
                            ptrl_content.setVisibility(View.GONE);
                            top_view_line.setVisibility(View.GONE);
                        }
                        // The result Intent carries the caller's row, the remaining comments as
                        // JSON, the like state and the removed position. COMMENT_CLEAR is added
                        // only when the last comment is gone.
                        Intent intent = new Intent();
                        //评论全部删除时通知清空
                        if (publishInfoEntity.commit_list.size() == 0) {
                            intent.putExtra(SpaceImageVideoDetailActivity.COMMENT_CLEAR, true);
                        }
                        intent.putExtra(POSITION, currentPosition);
                        intent.putExtra(COMMENT_INFO, new Gson().toJson(publishInfoEntity.commit_list));
                        intent.putExtra(IS_LIKE, publishInfoEntity.user_is_agree == 1 ? true : false);
                        intent.putExtra(COMMENT_POSITION, position);
                        SpaceImageVideoDetailActivity.this.setResult(SpaceImageVideoDetailActivity.DETAIL_DATA_CHANGE_RESULT_CODE, intent);
                    }
                }, error -> ToastUtils.showToast(this, "网络异常，请先检查网络"));
        Application.volleyQueue.add(pm);
    }

    /**
     * The popup is inflated once here and reused each time showMoreOperateView runs.
     */
    private void initMoreOperateView() {
        moreOperatePopView = LayoutInflater.from(SpaceImageVideoDetailActivity.this).inflate(R.layout.home_more_btn_popview, null);
        popupWindowHelper = new PopupWindowHelper(moreOperatePopView);
    }

    /**
     * Posts a comment to /ljj/space/addCommit. pid 0 makes a top-level comment; a non-zero pid
     * replies to that comment, and position is its row in commit_list. For example, replying to
     * comment 57 in row 3 sends pid 57 and reads row 3 for the reply target's name and uid.
     */
    private void comment(int id, int pid, String content, int position) {
        Map<String, String> apiParams = new HashMap<String, String>();
        apiParams.put("id", "" + id);
        apiParams.put("pid", "" + pid);
        apiParams.put("content", content);
        final int add_type = pid;
        newGsonRequest<BaseModel> pm = new newGsonRequest<BaseModel>(SpaceImageVideoDetailActivity.this,
                "/ljj/space/addCommit",
                false,
                BaseModel.class, apiParams,
                response -> {
                    if ("1".equals(response.code)) {
                        SpaceUserCommentEntity userComment = new SpaceUserCommentEntity();
                        userComment.content = content;
                        // response.data has to hold the new comment's id as a decimal string,
                        // because it is parsed straight into the local entity.
                        userComment.id = Integer.parseInt(response.data);
                        userComment.pid = pid;
                        // A reply copies the target's nickname and uid into re_nickname and re_id.
                        // add_type holds the pid so the response callback can tell a reply from a
                        // top-level comment.
                        if (add_type != 0) {
                            userComment.re_nickname = publishInfoEntity.commit_list.get(position).nickname;
                            userComment.re_id = publishInfoEntity.commit_list.get(position).commit_uid;
                        }
                        userComment.commit_uid = GlobalConfig.getUserEntity().data.uid;
                        userComment.nickname = "摄影师";
                        publishInfoEntity.commit_num = publishInfoEntity.commit_num + 1;
                        // The new comment is appended locally, so it shows at the end of the list
                        // without reloading the entry.
                        publishInfoEntity.commit_list.add(userComment);
                        if (publishInfoEntity.commit_num <= 0) {
                            pl_content.setText("");
                        } else {
                            pl_content.setText("" + publishInfoEntity.commit_num);
                        }
                        commentAdapter.setNewInstance(publishInfoEntity.commit_list);
                        commentAdapter.notifyDataSetChanged();
                        //根据评论数量确定显隐
                        if (publishInfoEntity.commit_list.size() > 0) {
                            comment_content_view.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParam.bottomMargin = CommonUtils.dp2px(this, 10);
                            ptrl_content.setLayoutParams(layoutParam);
                            ptrl_content.setVisibility(View.VISIBLE);
                            top_view_line.setVisibility(View.VISIBLE);
                        } else {
                            comment_content_view.setVisibility(View.GONE);
                            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            ptrl_content.setLayoutParams(layoutParam);
                            ptrl_content.setVisibility(View.GONE);
                            top_view_line.setVisibility(View.GONE);
                        }
                        // The result Intent carries the caller's row, the like state and the full
                        // comment list as JSON, replacing any result set earlier.
                        Intent intent = new Intent();
                        intent.putExtra(POSITION, currentPosition);
                        intent.putExtra(IS_LIKE, publishInfoEntity.user_is_agree == 1 ? true : false);
                        intent.putExtra(COMMENT_INFO, new Gson().toJson(publishInfoEntity.commit_list));
                        SpaceImageVideoDetailActivity.this.setResult(SpaceImageVideoDetailActivity.DETAIL_DATA_CHANGE_RESULT_CODE, intent);
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                }, error -> {
            // A network error puts the typed text back into the input, which was cleared before
            // sending, and shows a toast.
            edit_text.setText(content);
            ToastUtils.showToast(this, "网络异常，请先检查网络");
        });
        Application.volleyQueue.add(pm);
    }

    //显示更多操作
    private void showMoreOperateView(View view) {
        // The popup drops below the tapped button. The delete listener is attached again on each
        // show, and each call replaces the previous listener.
        popupWindowHelper.showAsDropDown(view, 0, 0);
        moreOperatePopView.findViewById(R.id.delete_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the repeat-tap check, so even an ignored tap dismisses
                // it.
                popupWindowHelper.dismiss();
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                deleteConfirm();
            }
        });
    }

    private void deleteConfirm() {
        CommonDialog dialog = new CommonDialog(SpaceImageVideoDetailActivity.this);
        dialog.setMessage("是否确认删除？").setPositive("确认")
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // Entry deletion runs only after the user confirms.
                deleteImageInfo();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    //删除动态
    private void deleteImageInfo() {
        Map<String, String> apiParams = new HashMap<String, String>();
        // Posts the entry's numeric id to /ljj/index/userDelContent.
        if (!TextUtils.isEmpty("" + publishInfoEntity.id))
            apiParams.put("id", "" + publishInfoEntity.id);
        else
            apiParams.put("id", "");
        newGsonRequest<BaseModel> pm = new newGsonRequest<BaseModel>(SpaceImageVideoDetailActivity.this,
                "/ljj/index/userDelContent",
                BaseModel.class, apiParams,
                response -> {
                    if ("1".equals(response.code)) {
                        Intent intent = new Intent();
                        intent.putExtra(POSITION, currentPosition);
                        // setResult comes before finish, so the caller receives DELETE_RESULT_CODE
                        // with the row to remove.
                        SpaceImageVideoDetailActivity.this.setResult(SpaceImageVideoDetailActivity.DELETE_RESULT_CODE, intent);
                        SpaceImageVideoDetailActivity.this.finish();
                        ToastUtils.showToast(this, "删除成功");
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                }, error -> {
        });
        Application.volleyQueue.add(pm);
    }

    /**
     * Posts the entry id to /ljj/index/userAgreenum. On code "1" it increments agree_num and sets
     * user_is_agree to 1 locally, then refreshes the counter and icon.
     */
    private void like(String id) {
        Map<String, String> apiParams = new HashMap<String, String>();
        apiParams.put("id", id);
        newGsonRequest<BaseModel> pm = new newGsonRequest<BaseModel>(SpaceImageVideoDetailActivity.this,
                "/ljj/index/userAgreenum",
                false,
                BaseModel.class, apiParams,
                response -> {
                    if ("1".equals(response.code)) {
                        publishInfoEntity.agree_num = publishInfoEntity.agree_num + 1;
                        publishInfoEntity.user_is_agree = 1;
                        if (publishInfoEntity.agree_num > 999) {
                            dianzan_content.setText("999+");
                        } else {
                            if (publishInfoEntity.agree_num == 0) {
                                dianzan_content.setText("");
                            } else {
                                dianzan_content.setText("" + publishInfoEntity.agree_num);
                            }
                        }
                        if (publishInfoEntity.user_is_agree == 1) {
                            dianzan_img.setImageResource(R.drawable.home_zan_p);
                        } else {
                            dianzan_img.setImageResource(R.drawable.home_zan_n);
                        }
                        // The result Intent carries the row, the new like state, the like count
                        // and the comments as JSON, so the caller can update its row without
                        // reloading.
                        Intent intent = new Intent();
                        intent.putExtra(POSITION, currentPosition);
                        intent.putExtra(IS_LIKE, publishInfoEntity.user_is_agree == 1 ? true : false);
                        intent.putExtra(LIKE_NUMBER, publishInfoEntity.agree_num);
                        intent.putExtra(COMMENT_INFO, new Gson().toJson(publishInfoEntity.commit_list));
                        SpaceImageVideoDetailActivity.this.setResult(SpaceImageVideoDetailActivity.DETAIL_DATA_CHANGE_RESULT_CODE, intent);
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                }, error -> {
        });
        Application.volleyQueue.add(pm);
    }

    /**
     * Posts to the same /ljj/index/userAgreenum path with the same parameters as like(). Only the
     * local update differs: the count goes down by one and user_is_agree becomes 0. For example,
     * 1000 likes were shown as "999+" and now show "999".
     */
    private void cancelLike(String id) {
        Map<String, String> apiParams = new HashMap<String, String>();
        apiParams.put("id", id);
        newGsonRequest<BaseModel> pm = new newGsonRequest<BaseModel>(SpaceImageVideoDetailActivity.this,
                "/ljj/index/userAgreenum",
                false,
                BaseModel.class, apiParams,
                response -> {
                    if ("1".equals(response.code)) {
                        publishInfoEntity.agree_num = publishInfoEntity.agree_num - 1;
                        publishInfoEntity.user_is_agree = 0;
                        if (publishInfoEntity.agree_num > 999) {
                            dianzan_content.setText("999+");
                        } else {
                            if (publishInfoEntity.agree_num == 0) {
                                dianzan_content.setText("");
                            } else {
                                dianzan_content.setText("" + publishInfoEntity.agree_num);
                            }
                        }
                        if (publishInfoEntity.user_is_agree == 1) {
                            dianzan_img.setImageResource(R.drawable.home_zan_p);
                        } else {
                            dianzan_img.setImageResource(R.drawable.home_zan_n);
                        }
                        Intent intent = new Intent();
                        intent.putExtra(POSITION, currentPosition);
                        intent.putExtra(IS_LIKE, publishInfoEntity.user_is_agree == 1 ? true : false);
                        intent.putExtra(LIKE_NUMBER, publishInfoEntity.agree_num);
                        intent.putExtra(COMMENT_INFO, new Gson().toJson(publishInfoEntity.commit_list));
                        SpaceImageVideoDetailActivity.this.setResult(SpaceImageVideoDetailActivity.DETAIL_DATA_CHANGE_RESULT_CODE, intent);
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                }, error -> {
        });
        Application.volleyQueue.add(pm);
    }

    /**
     * Loads the entry. space_id is sent only when it is non-empty, while id is always sent.
     */
    private void getSpaceImageVideoDetailInfo() {
        Map<String, String> apiParams = new HashMap<String, String>();
        if (!TextUtils.isEmpty(space_id))
            apiParams.put("space_id", "" + space_id);
        apiParams.put("id", id);
        // pagenums is sent as the fixed value "500".
        apiParams.put("pagenums", "500");
        newGsonRequest<SpaceUserPublishInfoBaseEntity> pm = new newGsonRequest<SpaceUserPublishInfoBaseEntity>(SpaceImageVideoDetailActivity.this,
                "/ljj/index/spaceDetails",
                isFirstLoad,
                SpaceUserPublishInfoBaseEntity.class, apiParams,
                response -> {
                    if ("1".equals(response.code)) {
                        isFirstLoad = false;
                        if (response.data != null) {
                            // Only the first entry of the returned list is used. An empty list,
                            // null data, a code other than "1" or a network error all hide the
                            // scroll view, leaving the screen blank.
                            if (response.data.list.size() > 0) {
                                publishInfoEntity = response.data.list.get(0);
                                scrollView.setVisibility(View.VISIBLE);
                                bindViewData();
                            } else {
                                scrollView.setVisibility(View.GONE);
                            }
                        } else {
                            scrollView.setVisibility(View.GONE);
                        }
                    } else {
                        scrollView.setVisibility(View.GONE);
                    }
                }, error -> {
            scrollView.setVisibility(View.GONE);
        });
        Application.volleyQueue.add(pm);
    }

    //获取评论列表
    private void getSpaceCommentList() {
        // Requests one page of comments for this entry. The response is appended to commentList.
        // Only on page 1 does it decide whether the list is shown, and a network error hides the
        // list.
        Map<String, String> apiParams = new HashMap<String, String>();
        apiParams.put("id", "" + id);
        apiParams.put("page", "" + page);
        newGsonRequest<SpaceUserCommentInfoEntity> pm = new newGsonRequest<SpaceUserCommentInfoEntity>(SpaceImageVideoDetailActivity.this,
                "/ljj/index/getCommitList",
                isFirstLoad,
                SpaceUserCommentInfoEntity.class, apiParams,
                response -> {
                    if ("1".equals(response.code)) {
                        isFirstLoad = false;
                        if ("1".equals(response.code)) {
                            if (page == 1) {
                                if (response.data != null && response.data.size() > 0) {
                                    home_pl_recy.setVisibility(View.VISIBLE);
                                } else {
                                    home_pl_recy.setVisibility(View.GONE);
                                }
                            }
                            commentList.addAll(response.data);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                }, error -> {
            home_pl_recy.setVisibility(View.GONE);
        });
        Application.volleyQueue.add(pm);
    }

    @Override
    public void onClick(View view) {
        // Every image slot opens the same preview with all of the entry's big_url images. Only the
        // start index depends on which slot was tapped.
        List<ContentImageViewInfo> data = new ArrayList<>();
        switch (view.getId()) {
            case R.id.home_item_img_one:
            case R.id.home_item_img_two:
            case R.id.home_item_img_three:
                int current = 0;
                for (CommonImageEntity imageInfo : publishInfoEntity.imagelistnew) {
                    ContentImageViewInfo viewInfo = new ContentImageViewInfo(publishInfoEntity.space_type_pid, publishInfoEntity.space_id,"" + publishInfoEntity.id, currentPosition, imageInfo.big_url, publishInfoEntity.uid);
                    data.add(viewInfo);
                }
                // The preview start index follows the tapped slot: the first slot maps to 0, the
                // second to 1, the third to 2. For example, tapping the third slot of a five-image
                // post opens the preview on the third image.
                switch (view.getId()) {
                    case R.id.home_item_img_one:
                        current = 0;
                        break;
                    case R.id.home_item_img_two:
                        current = 1;
                        break;
                    case R.id.home_item_img_three:
                    case R.id.tishi_view:
                        current = 2;
                        break;
                }
                if (data.size() > 0) {
                    GlobalConfig.setIs_Normal_Image(false);
                    GPreviewBuilder.from(SpaceImageVideoDetailActivity.this)
                            .to(ImageLoadActivity.class)
                            .setData(data)
                            .setCurrentIndex(current)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Finishing here delivers whatever Intent the last setResult call stored, so the caller
        // sees every like and comment change made on this screen.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
