/*
 * Shows one space's photo and video posts as a paged, pull-to-refresh list that mixes server pages
 * with uploads still waiting in a local queue, which GlobalConfig stores per space id as JSON.
 * onViewCreated reads the space id, builds the views, adapter and listeners, requests page 1 and,
 * if the upload service is not already running, starts it for the first queued entry.
 * getSpaceImageList fills userPublishInfoEntityList, the list handed to the adapter through
 * setNewInstance and to the scroll listener, and then loadLocalImageVideoData moves the queued
 * entries to the top. Two local broadcast receivers, registered in onCreate and removed in
 * onDestroy, react to finished uploads by reloading the list and starting the next queued upload.
 */
package com.lu99.nanami.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.activity.SpaceImageVideoDetailActivity;
import com.lu99.nanami.activity.UploadPictureActivity;
import com.lu99.nanami.adapter.HomeUserImageAdapter;
import com.lu99.nanami.entity.CommonImageEntity;
import com.lu99.nanami.entity.SpaceUserPublishInfoBaseEntity;
import com.lu99.nanami.entity.SpaceUserPublishInfoEntity;
import com.lu99.nanami.receiver.UploadSpaceImageVideoDefaultReceiver;
import com.lu99.nanami.receiver.UploadSpaceImageVideoReceiver;
import com.lu99.nanami.service.UploadPublishContentService;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.MyJzvdStd;
import com.lu99.nanami.tools.base.BaseFragment;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.imageHelp.ContentImageViewInfo;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.NetUtils;
import com.lu99.nanami.utils.PopupWindowHelper;
import com.lu99.nanami.utils.ToastUtils;
import com.previewlibrary.GPreviewBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HomeListFragment extends BaseFragment {
    /**
     * Argument key read in onViewCreated into currentSpaceId; newInstance is the intended way to
     * set it.
     */
    public static final String SPACE_ID = "space_id";
    public static final String SPACE_LIST_POSITION = "space_list_position";//空间列表的某一个位置
    public static final String TAG = "HomeListFragment";
    private View view;
    private RecyclerView mRecyclerView;
    private HomeUserImageAdapter homeAdapter;
    /**
     * Rows shown by the adapter, mutated in place everywhere and followed by notifyDataSetChanged;
     * server rows and local placeholder rows share this list, told apart by isLocalFile.
     */
    private List<SpaceUserPublishInfoEntity> userPublishInfoEntityList = new ArrayList<>();
    AutoPlayScrollListener scrollListener;
    /**
     * One-based page of the next or last request; load-more increments it before requesting and
     * the error handler decrements it, so a failed page is asked for again.
     */
    int page = 1;
    /**
     * A first page shorter than this is treated as the last one and turns off load-more.
     */
    int pagesize = 8;
    private ImageView iv_upload;
    private PopupWindowHelper popupWindowHelper;
    private View moreOperatePopView;
    private boolean isFirstPlayVideo;//是否第一次播放视频
    /**
     * Request code used by startDetailPage and matched in onActivityResult to reload page 1.
     */
    public static final int SPACE_IMAGE_VIDEO_DETAIL_REQUEST_CODE = 10000;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Space id sent to the server and used as the key of the local upload queue; the default
     * receiver parses it as an int, so it must hold a number by the time a broadcast arrives.
     */
    private String currentSpaceId = "";//当前选中空间的spaceId
    private SmartRefreshLayout refreshLayout;
    /**
     * Builds the fragment with the space id stored in its arguments so it survives fragment
     * recreation.
     */
    public static HomeListFragment newInstance(String spaceId) {
        HomeListFragment homeListFragment = new HomeListFragment();
        Bundle args = new Bundle();
        args.putString(SPACE_ID, spaceId);
        homeListFragment.setArguments(args);
        return homeListFragment;
    }

    /**
     * Reads this space's stored upload queue and moves every queued entry to index 0, so the
     * stored order is reversed on screen: a queue of A then B ends up as B, A at the top. An entry
     * already in the list, as judged by the entity's equals, is removed first so it is not shown
     * twice. When the stored data parses to null or an empty list, nothing changes and no scroll
     * happens.
     */
    private void loadLocalImageVideoData() {
        String data = GlobalConfig.getUploadImageVideoEntityListData(""+currentSpaceId);
        LinkedList<SpaceUserPublishInfoEntity> linkedList = new Gson().fromJson(data, new TypeToken<LinkedList<SpaceUserPublishInfoEntity>>() {
        }.getType());
        if (linkedList != null && linkedList.size() > 0) {
            for (SpaceUserPublishInfoEntity entity : linkedList) {
                if (!userPublishInfoEntityList.contains(entity)) {
                    userPublishInfoEntityList.add(0, entity);
                } else {
                    userPublishInfoEntityList.remove(entity);
                    userPublishInfoEntityList.add(0, entity);
                }
            }
            homeAdapter.notifyDataSetChanged();
            // Jumps to the top so the freshly placed local entries are in view.
            mRecyclerView.scrollToPosition(0);
        }

    }

    /**
     * Passed to each list request; pull-to-refresh sets it true, and a successful list response or
     * an upload-success broadcast sets it false.
     */
    private boolean isFirstVisible = true;
    /**
     * Handed to the scroll listener when it is built; later changes to this field do not reach the
     * listener.
     */
    private boolean isScroll = true;
    /**
     * Handles the broadcast sent when one queued entry has been published: drops that entry's
     * placeholder row and re-merges what is left of the queue.
     */
    UploadSpaceImageVideoDefaultReceiver uploadSpaceImageVideoDefaultReceiver = new UploadSpaceImageVideoDefaultReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.tll.lujiujiu.action_upload_space_image_video_default_success")) {
                //上传网路图片、视频成功
                int publishOption = intent.getIntExtra("publish_of_position", -1);
                String uploadImageVideoStringData = intent.getStringExtra("upload_image_or_video_list_entity");
                SpaceUserPublishInfoEntity spaceUserPublishInfoEntity = new Gson().fromJson(uploadImageVideoStringData, SpaceUserPublishInfoEntity.class);
                // Broadcasts for other spaces are ignored; with several of these fragments alive,
                // each one only touches its own space.
                if (spaceUserPublishInfoEntity.space_id == Integer.parseInt(currentSpaceId)) {
                    // Checks that the reported row index is in range: with 5 rows, indexes 0 to 4
                    // are removed and 5 is skipped.
                    if (publishOption != -1 && userPublishInfoEntityList.size() - 1 >= publishOption) {
                        userPublishInfoEntityList.remove(publishOption);
                        homeAdapter.notifyDataSetChanged();
                    }
                    loadLocalImageVideoData();//重新获取一下本地数据并设置在第一位
                    publishLocalImageVideoData();//继续上传本地数据如果没上传完成的话
                }
            }
        }
    };


    /**
     * Handles the broadcast sent when uploading has finished: reloads page 1 from the server and
     * right away re-merges the local queue; when the page-1 response arrives it clears the list
     * and merges the queue again, so local rows stay on top.
     */
    UploadSpaceImageVideoReceiver uploadSpaceImageVideoSuccessReceiver = new UploadSpaceImageVideoReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isFirstVisible = false;
            page = 1;//上传任务如果完成了 重新获取一下列表数据
            getSpaceImageList();
            loadLocalImageVideoData();//重新获取一下本地数据并设置在第一位
            publishLocalImageVideoData();//继续上传本地数据如果没上传完成的话

        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the inflated root so initView can look up the refresh layout, list and upload
        // button.
        view = layoutInflater.inflate(R.layout.fragment_space_content, container, false);
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The receivers are registered here, not in onCreateView, so they stay registered while
        // the view is rebuilt; onDestroy unregisters them.
        super.onCreate(savedInstanceState);
        //成功界面的广播同时也接收一下
        IntentFilter intentFilter = new IntentFilter("com.tll.lujiujiu.action_upload_space_image_video_success");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(uploadSpaceImageVideoSuccessReceiver, intentFilter);
        IntentFilter defaultIntentFilter = new IntentFilter("com.tll.lujiujiu.action_upload_space_image_video_default_success");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(uploadSpaceImageVideoDefaultReceiver, defaultIntentFilter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments currentSpaceId keeps its empty default.
        if (getArguments() != null) {
            currentSpaceId = getArguments().getString(SPACE_ID);
        }
        // The order matters: initView needs the layout manager from initData, initAdapter needs
        // mRecyclerView from initView, and initListener needs homeAdapter from initAdapter.
        initData();
        initView();
        initAdapter();
        initListener();
        initMoreOperateView();
        // While this space still has queued uploads, pull-to-refresh just ends without reloading,
        // so the placeholder rows are not cleared; otherwise it resets to page 1 and reloads.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            String data = GlobalConfig.getUploadImageVideoEntityListData(""+currentSpaceId);
            ArrayList<SpaceUserPublishInfoEntity> linkedList = new Gson().fromJson(data, new TypeToken<ArrayList<SpaceUserPublishInfoEntity>>() {
            }.getType());
            if (linkedList!=null&&linkedList.size()>0){
                this.refreshLayout.finishRefresh();
            }else{
                isFirstVisible = true;
                page = 1;
                isFirstPlayVideo = true;
                requestData();
            }
        });
        // Load-more moves to the next page before asking; a failed request rolls the page back.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getSpaceImageList();

        });
        // The loading indicator is dismissed in both the response and the error handler of the
        // list request.
        showOptionLoading("正在加载");
        requestData();
        // Starts uploading whatever is still queued for this space from an earlier session.
        publishLocalImageVideoData();
    }

    private void initData() {
        //初始化manager
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.main_recyle);
        iv_upload = view.findViewById(R.id.iv_upload);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initListener() {
        // When a row scrolls off screen and holds the video that is currently playing, all videos
        // are released; a fullscreen player is left running so leaving the list for fullscreen
        // does not stop it.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd jzvd = view.findViewById(R.id.home_media_view);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Receives the same list instance that the adapter shows.
        scrollListener = new AutoPlayScrollListener(getActivity(), userPublishInfoEntityList, isScroll);
        mRecyclerView.addOnScrollListener(scrollListener);

        // Only clicks on these child ids reach the listener below.
        homeAdapter.addChildClickViewIds(R.id.image_list_header, R.id.image_list_footer, R.id.avatar_url, R.id.comment_view,
                R.id.pl_name, R.id.home_item_img_one, R.id.home_item_img_two, R.id.home_item_img_three, R.id.tishi_view,
                R.id.dianzan_view, R.id.more_operate_view);
        homeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Thumbnail taps open the image preview at the tapped image: the first, second and
                // third thumbnails start at index 0, 1 and 2, and tishi_view also starts at index
                // 2.
                if (view.getId() == R.id.home_item_img_one || view.getId() == R.id.home_item_img_two || view.getId() == R.id.home_item_img_three ||
                        view.getId() == R.id.tishi_view) {
                    int position1 = 0;
                    switch (view.getId()) {
                        case R.id.home_item_img_one:
                            position1 = 0;
                            break;
                        case R.id.home_item_img_two:
                            position1 = 1;
                            break;
                        case R.id.home_item_img_three:
                            position1 = 2;
                            break;
                        case R.id.tishi_view:
                            position1 = 2;
                            break;
                    }
                    SpaceUserPublishInfoEntity spaceUserPublishInfoEntity = (SpaceUserPublishInfoEntity) adapter.getData().get(position);
                    List<ContentImageViewInfo> mImgUrls = new ArrayList<>();
                    // Builds one preview item for each image of the post; rows marked as local
                    // files use the constructor that also takes the image's isLoacalFile flag.
                    for (CommonImageEntity commonImageEntity : spaceUserPublishInfoEntity.imagelistnew) {
                        if (userPublishInfoEntityList.get(position).isLocalFile) {
                            mImgUrls.add(new ContentImageViewInfo(userPublishInfoEntityList.get(position).space_type_pid,
                                    userPublishInfoEntityList.get(position).space_id, ""+userPublishInfoEntityList.get(position).id, position1, commonImageEntity.big_url, userPublishInfoEntityList.get(position).uid, commonImageEntity.isLoacalFile));
                        } else {
                            mImgUrls.add(new ContentImageViewInfo(userPublishInfoEntityList.get(position).space_type_pid,
                                    userPublishInfoEntityList.get(position).space_id, ""+userPublishInfoEntityList.get(position).id, position1, commonImageEntity.big_url, userPublishInfoEntityList.get(position).uid));
                        }
                    }
                    // A post with no images opens no preview.
                    if (mImgUrls.size() > 0) {
                        GlobalConfig.setIs_Normal_Image(false);
                        GPreviewBuilder.from(getActivity())
                                .to(ImageLoadActivity.class)
                                .setData(mImgUrls)
                                .setCurrentIndex(position1)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                } else if (view.getId() == R.id.more_operate_view) {
                    showMoreOperateView(view, position);
                } else if (!userPublishInfoEntityList.get(position).isLocalFile && ButtonClickUtils.notTwoClick()) {
                    startDetailPage(position);
                }
            }
        });

        iv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same double-tap guard keeps a quick second tap from opening the upload
                // screen twice.
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), UploadPictureActivity.class);
                intent.putExtra("space_id", currentSpaceId);
                intent.putExtra("space_type_pid", "2");
                startActivity(intent);
            }
        });
    }

    /**
     * Picks a layout type for the detail screen from the post: a photo post ("照片") with 1 image
     * gives 2, with 2 images gives 3, and with 3 or more or no images gives 5; a video post ("视频")
     * gives 1; any other type gives 2. For example, a photo post with 4 images opens with type 5.
     */
    private void startDetailPage(int position) {
        int type = 1;
        if ("照片".equals(userPublishInfoEntityList.get(position).type)) {
            type = 5;
            if (userPublishInfoEntityList.get(position).imagelistnew.size() > 0) {
                if (userPublishInfoEntityList.get(position).imagelistnew.size() == 1) {
                    type = 2;
                }
                if (userPublishInfoEntityList.get(position).imagelistnew.size() == 2) {
                    type = 3;
                }
                if (userPublishInfoEntityList.get(position).imagelistnew.size() > 2) {
                    type = 5;
                }
            }
        } else if ("视频".equals(userPublishInfoEntityList.get(position).type)) {
            boolean isNative = TextUtils.isEmpty(userPublishInfoEntityList.get(position).vediolist);
            if (isNative) {
                type = 1;
            } else {
                type = 1;
            }
        } else {
            type = 2;
        }
        Intent intent = new Intent(getActivity(), SpaceImageVideoDetailActivity.class);
        intent.putExtra("space_id", "" + userPublishInfoEntityList.get(position).space_id);
        intent.putExtra("id", ""+userPublishInfoEntityList.get(position).id);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        // Started for a result, so onActivityResult can reload the list after the detail screen
        // closes.
        startActivityForResult(intent, SPACE_IMAGE_VIDEO_DETAIL_REQUEST_CODE);
    }


    /**
     * The popup view is inflated once and reused; showMoreOperateView sets a new delete listener
     * every time it is shown, so the listener uses the position of the row that was tapped.
     */
    private void initMoreOperateView() {
        moreOperatePopView = LayoutInflater.from(getActivity()).inflate(R.layout.home_more_btn_popview, null);
        popupWindowHelper = new PopupWindowHelper(moreOperatePopView);
    }

    //通过这个方法设置是否显示删除
    private void isShowDeleteView(boolean isShowDeleteView) {
        if (isShowDeleteView) {
            moreOperatePopView.findViewById(R.id.delete_view).setVisibility(View.VISIBLE);
        } else {
            moreOperatePopView.findViewById(R.id.delete_view).setVisibility(View.GONE);
        }
    }

    private void showMoreOperateView(View anchorView, final int position) {
        // The popup is anchored below the tapped view with no offset.
        popupWindowHelper.showAsDropDown(anchorView, 0, 0);
        moreOperatePopView.findViewById(R.id.delete_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the double-tap guard runs, so even a blocked second tap
                // closes it.
                popupWindowHelper.dismiss();
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                // Local rows are deleted on the device after confirmation, while server rows go
                // through deleteConfirm and the delete request.
                if (userPublishInfoEntityList.get(position).isLocalFile) {
                    final CommonDialog commonDialog = new CommonDialog(getActivity());
                    commonDialog.setMessage("是否确认删除？")
                            .setPositive("确认")
                            .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDialog.dismiss();
                            //本地文件数据删除
                            if (isServiceRunning(UploadPublishContentService.CLASS_NAME)) {
                                // A running upload service is sent a stop command (cmd 0) through
                                // a global broadcast, not a local one, before its queue entry is
                                // removed.
                                Intent intent = new Intent("com.tll.lujiujiu.action_stop_upload_publish_service_success");
                                intent.putExtra("cmd", 0);
                                getActivity().sendBroadcast(intent);
                            }
                            String data = GlobalConfig.getUploadImageVideoEntityListData(""+userPublishInfoEntityList.get(position).space_id);
                            ArrayList<SpaceUserPublishInfoEntity> linkedList = new Gson().fromJson(data, new TypeToken<ArrayList<SpaceUserPublishInfoEntity>>() {
                            }.getType());
                            // The row is removed from the stored queue by the entity's equals, the
                            // queue is saved back, and only then is the row removed from the
                            // screen; if the stored queue is empty or does not parse, the row
                            // stays.
                            if (linkedList != null && linkedList.size() > 0) {
                                linkedList.remove(userPublishInfoEntityList.get(position));
                                GlobalConfig.setUploadImageVideoEntityListData(""+userPublishInfoEntityList.get(position).space_id, new Gson().toJson(linkedList));
                                userPublishInfoEntityList.remove(userPublishInfoEntityList.get(position));
                                homeAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onNegtiveClick() {
                            commonDialog.dismiss();
                        }
                    }).show();
                } else {
                    deleteConfirm(position);
                }
            }
        });
    }


    /**
     * Finds a running service by comparing its class name with the given name; with no attached
     * activity, or no running services reported, it returns false.
     */
    private boolean isServiceRunning(String serviceName) {
        if (getActivity() == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for every entry; since Android 8 this call only lists the app's own services, which
        // is all that this check needs.
        List<ActivityManager.RunningServiceInfo> runningService = manager.getRunningServices(Integer.MAX_VALUE);

        //运行的服务存储 ServiceInfo中
        if (runningService == null || runningService.size() == 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (serviceName.equals(runningService.get(i).service.getClassName())) {
                return true;
            }
        }
        return false;
    }



    private void initAdapter() {
        homeAdapter = new HomeUserImageAdapter(true);
        // The adapter works on this same list instance, so later changes plus notifyDataSetChanged
        // update the screen.
        homeAdapter.setNewInstance(userPublishInfoEntityList);
        mRecyclerView.setAdapter(homeAdapter);
    }

    /**
     * Static, so it keeps no reference to the fragment; it tracks how many rows are visible while
     * scrolling, and when scrolling stops it starts the first video that is fully on screen.
     */
    private static class AutoPlayScrollListener extends RecyclerView.OnScrollListener {

        private Context context;
        private int firstVisibleItem = 0;
        private int lastVisibleItem = 0;
        CountDownTimer timer = null;
        private int visibleCount = 0;
        private List<SpaceUserPublishInfoEntity> userPublishInfoEntityList;
        private boolean isScroll;

        /**
         * 枚举类定义
         */
        private enum VideoTagEnum {
            /**
             * 自动播放视频
             */
            TAG_AUTO_PLAY_VIDEO,

            /**
             * 自动暂停视频
             */
            TAG_PAUSE_VIDEO
        }

        public AutoPlayScrollListener(Context context, List<SpaceUserPublishInfoEntity> userPublishInfoEntityList,
                                      boolean isScroll) {
            this.context = context;
            this.userPublishInfoEntityList = userPublishInfoEntityList;
            this.isScroll = isScroll;
        }

        /**
         * This constructor leaves the list reference null.
         */
        public AutoPlayScrollListener(Context context, boolean isScroll) {
            this.context = context;
            this.isScroll = isScroll;
        }

        public void setIsScroll(boolean isScroll) {
            this.isScroll = isScroll;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Auto-play is only tried once the list comes to rest, not on every scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                // The one-second timer only cancels itself when it finishes; it does not start or
                // stop any video.
                timer = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        timer.cancel();
                    }
                };
                timer.start();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                // Visible range in adapter positions: first 3 and last 5 give a visibleCount of 3.
                firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearManager.findLastVisibleItemPosition();
                visibleCount = lastVisibleItem - firstVisibleItem + 1;
            }
        }

        /**
         * 根据Video占满全屏确定需要自动播放哪一个视频
         */
        private void autoPlayVideo(RecyclerView recyclerView, VideoTagEnum vte) {
            // Walks the attached child views by index up to visibleCount and stops at the first
            // video that is fully visible: its visible rect must start at 0 and end at its own
            // height. A 600px video with its top 100px clipped reports a top of 100 and is
            // skipped.
            for (int i = 0; i < visibleCount; i++) {
                if (recyclerView != null && recyclerView.getChildAt(i) != null && recyclerView.getChildAt(i).findViewById(R.id.home_media_view) != null) {
                    MyJzvdStd myJzvdStd = recyclerView.getChildAt(i).findViewById(R.id.home_media_view);
                    Rect rect = new Rect();
                    myJzvdStd.getLocalVisibleRect(rect);
                    int videoheight = myJzvdStd.getHeight();
                    if (rect.top == 0 && rect.bottom == videoheight) {
                        handleVideo(vte, myJzvdStd);
                        break;
                    }
                }
            }
        }

        private void handleVideo(VideoTagEnum vte, MyJzvdStd myJzvdStd) {
            switch (vte) {
                case TAG_AUTO_PLAY_VIDEO:
                    // The music stream is muted before playback starts, so auto-played videos
                    // start silent; a video that is already playing is left alone.
                    if (myJzvdStd.state != MyJzvdStd.STATE_PLAYING) {
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, AudioManager.FLAG_PLAY_SOUND);
                        myJzvdStd.startVideo();
                    }
                    break;
                case TAG_PAUSE_VIDEO:
                    // Pausing is done by clicking the player's start button, which toggles
                    // playback, and is skipped when the player is already paused.
                    if (myJzvdStd.state != MyJzvdStd.STATE_PAUSE) {
                        myJzvdStd.startButton.performClick();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 发送请求
     */
    private void requestData() {
        //发请求获取
        getSpaceImageList();
    }

    //这里判断当前空间是否已经有图片或者视频在上传，并显示
    private void publishLocalImageVideoData() {
        // Starts the upload service for the head of this space's queue, passing the entry as JSON;
        // when the service is already running it does nothing. The queue is worked off one entry
        // at a time, because both receivers call this method again after each upload.
        String data = GlobalConfig.getUploadImageVideoEntityListData(""+currentSpaceId);
        LinkedList<SpaceUserPublishInfoEntity> linkedList = new Gson().fromJson(data, new TypeToken<LinkedList<SpaceUserPublishInfoEntity>>() {
        }.getType());
        if (linkedList != null && linkedList.size() > 0) {
            //获取第一个数据，判断是否正在上传
            SpaceUserPublishInfoEntity entity = linkedList.get(0);
            if (isServiceRunning(UploadPublishContentService.CLASS_NAME)) {
                return;
            } else {
                //重新启动上传逻辑
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), UploadPublishContentService.class);
                    intent.putExtra("upload_image_or_video_list_entity", new Gson().toJson(entity));
                    getActivity().startService(intent);
                }
            }
        }
    }

    /*首次加载的时候会到这
     * 获取空间图片、视频列表
     *
     */
    private void getSpaceImageList() {
        // Requests one page of this space's posts with space_id, page and pagesize; a "1" code
        // means success, and results replace the list on page 1 and are appended on later pages.
        refreshLayout.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("space_id", currentSpaceId);
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        newGsonRequest imageInfoRequest = new newGsonRequest(getActivity(), "/franchisee/school/spaceContent",
                isFirstVisible, SpaceUserPublishInfoBaseEntity.class, params, new Response.Listener<SpaceUserPublishInfoBaseEntity>() {
            @Override
            public void onResponse(SpaceUserPublishInfoBaseEntity response) {
                dismissLoading();
                if ("1".equals(response.code)) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    isFirstVisible = false;
                    // Page 1 clears the list, and load-more stays on only for a full page: 8 rows
                    // turn it on, 5 rows turn it off.
                    if (page == 1) {
                        userPublishInfoEntityList.clear();
                        if (response.data.list.size() == 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);

                        } else {
                            if (response.data.list.size() < pagesize) { //如果最后的page比pagesize少就认为一定是最后一页了就不显示加载更多了
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                        refreshLayout.finishRefresh();
                    } else {
                        // On later pages only an empty page turns load-more off, so after a short
                        // page one more request is made, which comes back empty.
                        if (response.data.list.size() == 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            refreshLayout.finishLoadMore();
                        }
                    }
                    if (response.data.list.size() > 0) {
                        userPublishInfoEntityList.addAll(response.data.list);
                    }
                    //获取本地未上传的空间数据
                    loadLocalImageVideoData();
                    homeAdapter.notifyDataSetChanged();
                    // The upload button is shown when there are rows; otherwise the empty view
                    // with its own upload button takes over.
                    if (homeAdapter.getData().size() > 0) {
                        iv_upload.setVisibility(View.VISIBLE);
                    } else {
                        initNoDataView();
                    }

                } else {
                    // On a failure code, load-more is turned off when no rows came back; on page 1
                    // the current rows decide between the upload button and the empty view.
                    if (response.data == null || response.data.list.size() == 0) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if (page == 1) {
                        if (homeAdapter.getData().size() > 0) {
                            iv_upload.setVisibility(View.VISIBLE);
                        } else {
                            initNoDataView();
                        }
                    }
                }
                // Runs in both branches so the load-more spinner ends whatever the code was.
                refreshLayout.finishLoadMore();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                // A failed first page shows the network error view; a failed later page rolls page
                // back so the next load-more asks for the same page again, for example a failed
                // page 3 sets page to 2.
                if (page == 1) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);
                    initNetErrorView();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
        Application.volleyQueue.add(imageInfoRequest);
    }

    /**
     * 初始化第一次获取数据为空的时候 里面有添加图片的操作
     */
    private void initNoDataView() {
        // On page 1 the rows are cleared so the adapter shows its empty view; the upload button is
        // hidden because the empty view has its own.
        if (page == 1) {
            userPublishInfoEntityList.clear();
            homeAdapter.notifyDataSetChanged();
        }
        iv_upload.setVisibility(View.INVISIBLE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        Activity homeActivity = getActivity();
        if (homeActivity != null) {
            // Inflated against the activity content view only to get layout params, and not
            // attached there; the adapter shows it.
            View empty_view = getLayoutInflater().inflate(R.layout.home_image_empty_view, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
            homeAdapter.setEmptyView(empty_view);
            LinearLayout mRightBtn = empty_view.findViewById(R.id.operate_btn);
            mRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), UploadPictureActivity.class);
                    intent.putExtra("space_id", currentSpaceId);
                    intent.putExtra("space_type_pid", "2");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 初始化第一次获取数据错误的时候 里面有重新加载按钮
     */
    private void initNetErrorView() {
        // Like the empty view, but with a retry button that checks the network and then reloads
        // from page 1.
        if (page == 1) {
            userPublishInfoEntityList.clear();
            homeAdapter.notifyDataSetChanged();
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        if (getActivity() == null) {
            return;
        }
        View empty_view = LayoutInflater.from(getActivity()).inflate(R.layout.home_net_error_view, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        homeAdapter.setEmptyView(empty_view);
        LinearLayout mRightBtn = empty_view.findViewById(R.id.operate_btn);
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtils.isNet(getActivity())) {
                    ToastUtils.showToast(getActivity(), "网络异常，请先检查网络");
                    return;
                }
                page = 1;
                getSpaceImageList();
            }
        });
    }

    /**
     * 点击删除时 如果是删除网络数据需要二次确认
     */
    private void deleteConfirm(final int position) {
        // Asks for confirmation before deleting a server post; only the positive button sends the
        // delete request.
        final CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setMessage("是否确认删除？")
                .setPositive("确认")
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                //网络文件数据删除
                deleteImageInfo(position);
            }

            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    //删除成功的接口
    private void deleteImageInfo(final int position) {
        // Deletes the server post at this position by its id; success is the "200" code, unlike
        // the "1" of the list request. The row is removed by the position taken when the popup was
        // shown, and a network error leaves the list unchanged with no message.
        Map<String, String> params = new HashMap<>();
        params.put("id", ""+userPublishInfoEntityList.get(position).id);
        newGsonRequest imageInfoRequest = new newGsonRequest(getActivity(), "/franchisee/School/delContent", false, BaseModel.class, params, new Response.Listener<BaseModel>() {
            @Override
            public void onResponse(BaseModel response) {
                if ("200".equals(response.code)) {
                    userPublishInfoEntityList.remove(position);
                    homeAdapter.notifyDataSetChanged();
                    // Deleting the last row switches to the empty view.
                    if (userPublishInfoEntityList.size() == 0) {
                        initNoDataView();
                    }
                } else {
                    ToastUtils.showToast(getActivity(), response.message);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        Application.volleyQueue.add(imageInfoRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen reports a deleted entry or changed likes and comments: reload page 1.
        if (requestCode == SPACE_IMAGE_VIDEO_DETAIL_REQUEST_CODE && resultCode != Activity.RESULT_CANCELED) {
            page = 1;
            getSpaceImageList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters the two receivers that onCreate registered, so broadcasts no longer reach
        // this fragment after it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(uploadSpaceImageVideoSuccessReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(uploadSpaceImageVideoDefaultReceiver);
        super.onDestroy();
    }
}
