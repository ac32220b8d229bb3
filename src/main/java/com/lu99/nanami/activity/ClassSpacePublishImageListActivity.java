/*
 * Shows one class space's posts in a paged list, mixing pages from the server with upload entries
 * queued on the device, and starts those uploads. onCreate reads the space id, space name and
 * school name from the intent and registers two local broadcast receivers. It then fetches page 1
 * and starts the upload service for the first queued entry. getSpaceContentData fills
 * userPublishInfoEntityList, which the adapter shows, and loadLocalImageVideoData then moves the
 * queued local entries to the top. Upload broadcasts reload both sources and start the next queued
 * upload. The row menu deletes a queued entry from local storage, or deletes a published post
 * through the server.
 */
package com.lu99.nanami.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.HomeUserImageAdapter;
import com.lu99.nanami.entity.CommonImageEntity;
import com.lu99.nanami.entity.SpaceUserPublishInfoBaseEntity;
import com.lu99.nanami.entity.SpaceUserPublishInfoEntity;
import com.lu99.nanami.receiver.UploadSpaceImageVideoDefaultReceiver;
import com.lu99.nanami.receiver.UploadSpaceImageVideoReceiver;
import com.lu99.nanami.service.UploadPublishContentService;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.imageHelp.ContentImageViewInfo;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.PopupWindowHelper;
import com.lu99.nanami.utils.ToastUtils;
import com.previewlibrary.GPreviewBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ClassSpacePublishImageListActivity extends BaseActivity {


    public static final int EDIT_PUBLISH_INFO_REQUEST_CODE = 10005;
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.search_info_recy)
    RecyclerView mainRecyle;
    /**
     * Intent extra keys read in onCreate. SPACE_ID also names the space_id request parameter and
     * the extra passed to UploadPictureActivity.
     */
    public static final String SPACE_ID = "space_id";
    public static final String SPACE_NAME = "space_name";
    public static final String SCHOOL_NAME = "school_name";
    private TextView toolbar_title;
    /**
     * Handed to homeAdapter in initView through setNewInstance. The code edits this list and then
     * calls notifyDataSetChanged to redraw, and every adapter position here is used as an index
     * into this list.
     */
    private List<SpaceUserPublishInfoEntity> userPublishInfoEntityList = new ArrayList<>();

    private HomeUserImageAdapter homeAdapter;
    /**
     * Current server page, starting at 1. Load-more raises it before the request, and a failed
     * later page lowers it again so the next pull asks for the same page.
     */
    private int page = 1;
    private String space_id;
    private String space_name;
    private View moreOperatePopView;
    private PopupWindowHelper popupWindowHelper;
    /**
     * Page size sent to the server. A first page with fewer rows than this turns load-more off.
     */
    int pagesize = 8;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Passed to newGsonRequest as its third argument. It becomes false after the first successful
     * response or after an upload-success broadcast, so later requests pass false.
     */
    private boolean isFirstVisible = true;
    private String school_name;

    /**
     * Merges this space's stored upload queue into the list. GlobalConfig returns JSON text that
     * Gson parses into a LinkedList, and a null or empty result leaves the list and screen
     * untouched. Each entry is inserted at index 0, after removing a match if contains finds one,
     * so entries end up at the top in reverse queue order: queue [A, B] over list [X] gives [B, A,
     * X]. The list is then redrawn and scrolled to the top.
     */
    private void loadLocalImageVideoData() {
        String content = GlobalConfig.getUploadImageVideoEntityListData(space_id + "");
        LinkedList<SpaceUserPublishInfoEntity> list = new Gson().fromJson(content, new TypeToken<LinkedList<SpaceUserPublishInfoEntity>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            for (SpaceUserPublishInfoEntity entity : list) {
                if (!userPublishInfoEntityList.contains(entity)) {
                    userPublishInfoEntityList.add(0, entity);
                } else {
                    userPublishInfoEntityList.remove(entity);
                    userPublishInfoEntityList.add(0, entity);
                }

            }
            homeAdapter.notifyDataSetChanged();
            mainRecyle.scrollToPosition(0);

        }
    }

    /**
     * Scans ActivityManager.getRunningServices and returns true as soon as a service's component
     * class name equals the argument. A null or empty service list gives false. Because the match
     * uses getClassName, the argument has to be the full class name, package included.
     */
    private boolean isServiceRunning(String newReadService_name) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || !(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (newReadService_name.equals(serviceList.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static final int SPACE_IMAGE_VIDEO_DETAIL_REQUEST_CODE = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and the extras read before the init methods, and the first fetch and the
        // upload start come last. Both of those use space_id, homeAdapter and refreshLayout, which
        // must already be set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(ClassSpacePublishImageListActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);


        // Registered through LocalBroadcastManager, so only broadcasts sent through the app's
        // local manager reach these receivers. Both are unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("com.tll.lujiujiu.action_upload_space_image_video_success");
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadSpaceImageVideoSuccessReceiver, filter);

        IntentFilter defaultFilter = new IntentFilter("com.tll.lujiujiu.action_upload_space_image_video_default_success");
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadSpaceImageVideoDefaultReceiver, defaultFilter);
        space_id = getIntent().getStringExtra(SPACE_ID);
        space_name = getIntent().getStringExtra(SPACE_NAME);
        school_name = getIntent().getStringExtra(SCHOOL_NAME);
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        toolbar_title = findViewById(R.id.toolbar_title);
        // The school name is followed directly by the space name with no separator. A missing
        // extra shows as the text null, because that is how Java string concatenation treats null.
        toolbar_title.setText(school_name + space_name);

        toolbar_arrow.setOnClickListener(view -> finish());
        initView();
        initMoreOperateView();
        initListener();


        // Fetches server page 1. publishLocalImageVideoData then starts uploading the head of the
        // queue unless the upload service is already running.
        getSpaceContentData();
        publishLocalImageVideoData();


    }

    private void initListener() {
        // Pull-to-refresh is turned off and only load-more is used. Each load-more raises page
        // before fetching, so the response handler sees the new page number.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getSpaceContentData();
        });

        iv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ButtonClickUtils.notTwoClick() returns false the tap is ignored and no
                // upload screen opens.
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                Intent intent = new Intent(ClassSpacePublishImageListActivity.this, UploadPictureActivity.class);
                intent.putExtra(SPACE_ID, space_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts UploadPublishContentService for the head of this space's stored queue, passing that
     * entry as JSON in the upload_image_or_video_list_entity extra. Only one entry is handed over
     * per start. Nothing happens if the queue is empty or a service with that class name is
     * already running. Both receivers call this again after each broadcast, which is how the next
     * queued entry gets sent.
     */
    private void publishLocalImageVideoData() {
        String content = GlobalConfig.getUploadImageVideoEntityListData(space_id + "");
        LinkedList<SpaceUserPublishInfoEntity> entityList = new Gson().fromJson(content, new TypeToken<LinkedList<SpaceUserPublishInfoEntity>>() {
        }.getType());
        if (entityList != null && entityList.size() > 0) {
            SpaceUserPublishInfoEntity itemEntity = entityList.get(0);
            if (isServiceRunning(UploadPublishContentService.CLASS_NAME)) {
                return;
            } else {
                Intent mIntent = new Intent(this, UploadPublishContentService.class);
                mIntent.putExtra("upload_image_or_video_list_entity", new Gson().toJson(itemEntity));
                startService(mIntent);

            }

        }
    }


    /**
     * Handles the default-success upload broadcast. It ignores entries that belong to another
     * space. It removes the row at publish_of_position when that index still exists. It then
     * merges the stored queue again and starts the next queued upload.
     */
    UploadSpaceImageVideoDefaultReceiver uploadSpaceImageVideoDefaultReceiver = new UploadSpaceImageVideoDefaultReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.tll.lujiujiu.action_upload_space_image_video_default_success")) {


                // -1 is the fallback when the extra is absent, and then no row is removed.
                int publish_of_position = intent.getIntExtra("publish_of_position", -1);
                String upload_image_or_video_list = intent.getStringExtra("upload_image_or_video_list_entity");
                SpaceUserPublishInfoEntity itemEntity = new Gson().fromJson(upload_image_or_video_list, SpaceUserPublishInfoEntity.class);
                // The broadcast entity's space_id is compared with this screen's space_id parsed
                // as an int. Broadcasts for other spaces stop here.
                if (itemEntity.space_id != Integer.parseInt(space_id)) {
                    return;
                }
                if (publish_of_position != -1) {
                    // An index past the end means the list changed since the position was
                    // recorded, so nothing is removed. With 3 rows, for example, a position of 3
                    // or more is skipped and positions 0 to 2 are removed.
                    if (userPublishInfoEntityList.size() - 1 < publish_of_position) {
                        //当前集合已经比此位置小,说明此时的位置出现了不一样了

                    } else {
                        //当前集合所在的位置是存在的
                        userPublishInfoEntityList.remove(publish_of_position);
                        homeAdapter.notifyDataSetChanged();
                    }


                }
                loadLocalImageVideoData();
                publishLocalImageVideoData();


            }
        }
    };

    /**
     * Handles a finished upload by resetting to page 1. It drops any empty view, clears the list,
     * sets isFirstVisible to false and fetches again. The queue is merged and the next upload
     * started at once, before the server replies. When the reply comes, its page-1 handling clears
     * the list and merges the queue again, so queued entries stay at the top.
     */
    UploadSpaceImageVideoReceiver uploadSpaceImageVideoSuccessReceiver = new UploadSpaceImageVideoReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean is_success = intent.getBooleanExtra("upload_image_or_video_is_success", false);

            if ((homeAdapter).isUseEmpty()) {
                (homeAdapter).removeEmptyView();
            }

            userPublishInfoEntityList.clear();
            homeAdapter.notifyDataSetChanged();
            isFirstVisible = false;
            page = 1;
            getSpaceContentData();

            loadLocalImageVideoData();
            publishLocalImageVideoData();


        }
    };


    /**
     * Requests one page of the space's content, sending space_id, page and pagesize, on the shared
     * Volley queue. When the response code is "1", page 1 replaces the list and later pages append
     * to it. Server rows are added before the local queue is merged, so local entries end up above
     * them.
     */
    private void getSpaceContentData() {
        refreshLayout.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put(SPACE_ID, space_id);
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");
        newGsonRequest<SpaceUserPublishInfoBaseEntity> spaceUserPublishInfoBaseEntityNewGsonRequest = new newGsonRequest<>(
                this, "/franchisee/school/spaceContent", isFirstVisible, SpaceUserPublishInfoBaseEntity.class, map, entity -> {
            if ("1".equals(entity.code)) {
                refreshLayout.setVisibility(View.VISIBLE);
                isFirstVisible = false;
                // Page 1 example with pagesize 8: 8 rows leave load-more on, while 5 rows or 0
                // rows turn it off.
                if (page == 1) {
                    //清空原来的数据
                    userPublishInfoEntityList.clear();
                    if (entity.data.list.size() == 0) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    } else {

                        if (entity.data.list.size() < pagesize) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        }

                    }
                    refreshLayout.finishRefresh();
                } else {
                    // On later pages only an empty page turns load-more off. A short page that is
                    // not empty leaves it on, so one more pull is made, and that pull gets the
                    // empty page.
                    if (entity.data.list.size() == 0) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.finishLoadMore();
                    }
                }

                if (entity.data.list.size() > 0) {
                    userPublishInfoEntityList.addAll(entity.data.list);
                }

                //因为接口刷新本地数据也会丢失，这里将本地需要重新加载的数据再加进去
                loadLocalImageVideoData();
                homeAdapter.notifyDataSetChanged();

                // The upload button shows only when the adapter holds rows, queued local entries
                // included. Otherwise the empty view replaces it.
                if (homeAdapter.getData().size() > 0) {
                    iv_upload.setVisibility(View.VISIBLE);
                } else {
                    //显示没有数据的视图
                    initNoDataView();
                }


            } else {
                // When the code is not "1", load-more is closed only if a data object with an
                // empty list came back. When data is null the loader is left as it is.
                if (entity.data != null) {
                    if (entity.data.list.size() == 0) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    }
                }


                // After a page-1 response that is not "1", the screen keeps whatever rows remain,
                // which can be just local entries, or shows the empty view.
                if (page == 1) {
                    if (homeAdapter.getData().size() > 0) {
                        iv_upload.setVisibility(View.VISIBLE);
                    } else {
                        //显示没有数据的视图
                        initNoDataView();
                    }

                }
            }

        }, error -> {
            // A network error on page 1 shows the error view and turns load-more off. On a later
            // page the counter is rolled back, so a failure while loading page 3 leaves page at 2
            // and the next pull asks for page 3 again.
            if (page == 1) {
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
                //显示网络错误的界面
                initNetErrorView();
            } else {
                page--;
                refreshLayout.finishLoadMore();
            }
        });


        Application.volleyQueue.add(spaceUserPublishInfoBaseEntityNewGsonRequest);
    }


    /**
     * Opens SpaceImageVideoDetailActivity for the row at pos, passing space_id and id as strings
     * plus the position and a type code. The code starts at 2. A "照片" row gets 2 with one image, 3
     * with two, and 5 with none or three or more. A "视频" row gets 1.
     */
    private void startDetailPage(int pos) {
        int image_or_video_type = 2;
        if ("照片".equals(userPublishInfoEntityList.get(pos).type)) {
            image_or_video_type = 5;
            if (userPublishInfoEntityList.get(pos).imagelist.size() > 0) {
                if (userPublishInfoEntityList.get(pos).imagelist.size() == 1) {
                    image_or_video_type = 2;
                }
                if (userPublishInfoEntityList.get(pos).imagelist.size() == 2) {
                    image_or_video_type = 3;
                }
            }
        } else if ("视频".equals(userPublishInfoEntityList.get(pos).type)) {
            image_or_video_type = 1;
        }

        Intent intent = new Intent(ClassSpacePublishImageListActivity.this, SpaceImageVideoDetailActivity.class);
        intent.putExtra("space_id", userPublishInfoEntityList.get(pos).space_id + "");
        intent.putExtra("id", userPublishInfoEntityList.get(pos).id + "");
        intent.putExtra("position", pos);
        intent.putExtra("type", image_or_video_type);
        startActivityForResult(intent, SPACE_IMAGE_VIDEO_DETAIL_REQUEST_CODE);

    }


    private void initMoreOperateView() {
        // Inflated once with no parent and wrapped in a single PopupWindowHelper, which every
        // row's menu reuses.
        moreOperatePopView = LayoutInflater.from(this).inflate(R.layout.home_more_btn_popview, null);
        popupWindowHelper = new PopupWindowHelper(moreOperatePopView);

    }


    /**
     * Shows the shared popup below the tapped view. The delete entry is visible only when the
     * logged-in user's uid equals the row's uid. Because the popup view is shared, each show
     * replaces the delete listener so it captures this row's position. Queued local rows are
     * deleted on the device; server rows go through deleteConfirm.
     */
    private void showMoreOperateView(View view, int position) {
        final int pos = position;
        if (GlobalConfig.getUserEntity().data.uid == userPublishInfoEntityList.get(pos).uid) {
            moreOperatePopView.setVisibility(View.VISIBLE);
            moreOperatePopView.findViewById(R.id.delete_view).setVisibility(View.VISIBLE);
        } else {
            moreOperatePopView.findViewById(R.id.delete_view).setVisibility(View.GONE);
        }
        popupWindowHelper.showAsDropDown(view, 0, 0);
        moreOperatePopView.findViewById(R.id.delete_view).setOnClickListener(view1 -> {
            popupWindowHelper.dismiss();
            if (!ButtonClickUtils.notTwoClick()) {
                return;
            }
            if (userPublishInfoEntityList.get(pos).isLocalFile) {

                CommonDialog dialog = new CommonDialog((ClassSpacePublishImageListActivity.this));
                dialog.setMessage("是否确认删除？").setPositive("确认")
                        .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // Sent with the activity's own sendBroadcast, not through
                        // LocalBroadcastManager, and carries cmd 0. It is sent only while the
                        // upload service is running.
                        if (isServiceRunning(UploadPublishContentService.CLASS_NAME)) {
                            Intent intent = new Intent("com.tll.lujiujiu.action_stop_upload_publish_service_success");
                            intent.putExtra("cmd", 0);
                            sendBroadcast(intent);
                        }

                        // The stored queue is read, the entry removed with list.remove, and the
                        // new JSON saved under the same space id before the row leaves the list.
                        // If the stored queue is empty or cannot be parsed, the row stays on
                        // screen.
                        String content = GlobalConfig.getUploadImageVideoEntityListData(userPublishInfoEntityList.get(pos).space_id + "");
                        List<SpaceUserPublishInfoEntity> list = new Gson().fromJson(content, new TypeToken<ArrayList<SpaceUserPublishInfoEntity>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            list.remove(userPublishInfoEntityList.get(pos));
                            GlobalConfig.setUploadImageVideoEntityListData(userPublishInfoEntityList.get(pos).space_id + "", new Gson().toJson(list));
                            userPublishInfoEntityList.remove(userPublishInfoEntityList.get(pos));
                            homeAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();

                    }
                }).show();
            } else {
                deleteConfirm(pos);
            }

        });
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Both receivers from onCreate are released before super.onDestroy, so broadcasts after
        // this point no longer reach this list or adapter.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadSpaceImageVideoSuccessReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadSpaceImageVideoDefaultReceiver);
        super.onDestroy();
    }

    /**
     * 显示网络错误的视图
     */
    private void initNetErrorView() {
        // On page 1 the list is cleared, so the error layout set as the adapter's empty view is
        // what shows. The upload button is hidden and both loader animations are stopped.
        if (page == 1) {
            userPublishInfoEntityList.clear();
            homeAdapter.notifyDataSetChanged();
        }
        iv_upload.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Inflated against the content view to get layout params but not attached to it, because
        // the adapter places the empty view itself.
        View inflate = getLayoutInflater().inflate(R.layout.home_net_error_view, (ViewGroup) findViewById(android.R.id.content), false);
        homeAdapter.setEmptyView(inflate);
        LinearLayout operateBtn = inflate.findViewById(R.id.operate_btn);
        operateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * 显示没有数据的视图
     */
    private void initNoDataView() {
        // Same steps as initNetErrorView but with the empty-content layout. Its button opens
        // UploadPictureActivity for this space and uses the same notTwoClick check as the upload
        // icon.
        if (page == 1) {
            userPublishInfoEntityList.clear();
            homeAdapter.notifyDataSetChanged();
        }
        iv_upload.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        View inflate = getLayoutInflater().inflate(R.layout.home_image_empty_view, (ViewGroup) findViewById(android.R.id.content), false);
        homeAdapter.setEmptyView(inflate);
        LinearLayout operateBtn = inflate.findViewById(R.id.operate_btn);
        operateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                Intent intent = new Intent(ClassSpacePublishImageListActivity.this, UploadPictureActivity.class);
                intent.putExtra(SPACE_ID, space_id);
                startActivity(intent);
            }
        });

    }

    /**
     * Asks for confirmation, and the positive button passes the same position to deleteImageInfo.
     * The negative button only closes the dialog. Server rows reach this from the popup's delete
     * entry and from the row's own delete_view.
     */
    private void deleteConfirm(int position) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage("是否确认删除？").setPositive("确认")
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                deleteImageInfo(position);
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();

            }
        }).show();

    }

    /**
     * Sends the row's id to /ljj/index/userDelContent. The entity is read before the request, so
     * it is later removed as an object rather than by index, and the right row goes even if the
     * list shifted while the request was in flight.
     */
    private void deleteImageInfo(int pos) {
        Map<String, String> map = new HashMap<>();
        map.put("id", userPublishInfoEntityList.get(pos).id + "");
        SpaceUserPublishInfoEntity deleteEntity = userPublishInfoEntityList.get(pos);
        // The entity at pos is kept when the dialog is confirmed. Its row is removed only when
        // the server returns code "1", and the server's message is shown either way.
        newGsonRequest<BaseModel> baseModelNewGsonRequest = new newGsonRequest<>(this, "/ljj/index/userDelContent", BaseModel.class, map, baseModel -> {
            if ("1".equals(baseModel.code)) {
                userPublishInfoEntityList.remove(deleteEntity);
                homeAdapter.notifyDataSetChanged();
            }
            ToastUtils.showToast(this, baseModel.message);
        }, error -> {

        });
        Application.volleyQueue.add(baseModelNewGsonRequest);
    }

    private void initView() {

        // Sets up a vertical list, attaches the adapter over userPublishInfoEntityList, stops
        // video playback when its row scrolls away, and sends child clicks to handlers by view id.
        mainRecyle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        homeAdapter = new HomeUserImageAdapter(false);
        homeAdapter.setNewInstance(userPublishInfoEntityList);
        mainRecyle.setAdapter(homeAdapter);


        mainRecyle.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a detached row's player has a source that contains the URL now playing, all
                // videos are released. Fullscreen playback is left running, so scrolling does not
                // end a fullscreen session.
                Jzvd jzvd = view.findViewById(R.id.home_media_view);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null &&
                            Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }

            }
        });


        (homeAdapter).addChildClickViewIds(R.id.image_list_header, R.id.image_list_footer, R.id.avatar_url, R.id.comment_view,
                R.id.pl_name, R.id.home_more_btn, R.id.home_item_img_one, R.id.home_item_img_two,
                R.id.home_item_img_three, R.id.tishi_view, R.id.dianzan_view, R.id.more_operate_view, R.id.delete_view);
        (homeAdapter).setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only child ids registered with addChildClickViewIds reach this handler, and
                // position is used directly as an index into userPublishInfoEntityList.
                if (view.getId() == R.id.image_list_header || view.getId() == R.id.image_list_footer) {
                    if (userPublishInfoEntityList.get(position).isLocalFile) {
                        return;
                    }
                } else if (view.getId() == R.id.home_item_img_one || view.getId() == R.id.home_item_img_two ||
                        view.getId() == R.id.home_item_img_three || view.getId() == R.id.tishi_view) {
                    // Maps the tapped image slot to the preview's starting index: first 0, second
                    // 1, third 2. tishi_view also starts at 2, the third slot.
                    int start_pos = 0;
                    switch (view.getId()) {
                        case R.id.home_item_img_one:
                            start_pos = 0;
                            break;
                        case R.id.home_item_img_two:
                            start_pos = 1;
                            break;
                        case R.id.home_item_img_three:
                            start_pos = 2;
                            break;
                        case R.id.tishi_view:
                            start_pos = 2;
                            break;
                    }
                    List<ContentImageViewInfo> imageViewInfos = new ArrayList<>();
                    SpaceUserPublishInfoEntity itemEntity = (SpaceUserPublishInfoEntity) adapter.getData().get(position);
                    // Each entry of imagelistnew becomes one preview item carrying its big_url and
                    // the row's ids. Local rows use the constructor that takes an extra trailing
                    // 1.
                    for (CommonImageEntity bean : itemEntity.imagelistnew) {
                        //大图模式
                        if (userPublishInfoEntityList.get(position).isLocalFile) {
                            imageViewInfos.add(new ContentImageViewInfo(userPublishInfoEntityList.get(position).space_type_pid,
                                    userPublishInfoEntityList.get(position).space_id, userPublishInfoEntityList.get(position).id + "",
                                    start_pos, bean.big_url, userPublishInfoEntityList.get(position).uid, 1));
                        } else {
                            imageViewInfos.add(new ContentImageViewInfo(userPublishInfoEntityList.get(position).space_type_pid,
                                    userPublishInfoEntityList.get(position).space_id, userPublishInfoEntityList.get(position).id + "",
                                    start_pos, bean.big_url, userPublishInfoEntityList.get(position).uid));
                        }
                    }
                    // The preview opens only when at least one image exists.
                    // setIs_Normal_Image(false) is stored before ImageLoadActivity starts at
                    // start_pos with a numbered indicator.
                    if (imageViewInfos.size() > 0) {
                        GlobalConfig.setIs_Normal_Image(false);
                        GPreviewBuilder.from(ClassSpacePublishImageListActivity.this)
                                .to(ImageLoadActivity.class)
                                .setData(imageViewInfos)
                                .setCurrentIndex(start_pos)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                } else if (view.getId() == R.id.more_operate_view) {
                    // more_operate_view opens the shared popup, while delete_view skips the popup
                    // and goes straight to confirmation.
                    showMoreOperateView(view, position);
                } else if (view.getId() == R.id.delete_view) {
                    deleteConfirm(position);
                } else {
                    if (userPublishInfoEntityList.get(position).isLocalFile) {
                        return;
                    }
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
