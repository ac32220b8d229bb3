/*
 * Shows a paged list of the current space's published posts, requested from "/ljj/index/index"
 * with the space id, the page number and a keyword. onCreate binds the views, builds the adapter
 * over the shared userPublishInfoEntityList, and then requests page 1. Each load-more raises the
 * page and requests again. A successful response replaces the list on page 1 and appends to it on
 * later pages, while failures and an empty first page go through initNoDataView, which also steps
 * the page counter back. Taps on the image slots open a numbered image preview, the other
 * registered child views open a detail screen, and video playback is released when its item
 * scrolls off screen or the activity pauses.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.HomeUserImageAdapter;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.SpaceUserPublishInfoBaseEntity;
import com.lu99.nanami.entity.SpaceUserPublishInfoEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;
import com.lu99.nanami.tools.imageHelp.ContentImageViewInfo;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.previewlibrary.GPreviewBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@description 空间我的图片页面
 */
public class SpaceImageInfoListActivity extends BaseActivity {

    /**
     * Both view fields are set by the generated binding inside ButterKnife.bind, so they are null
     * until that call in onCreate.
     */
    @BindView(R.id.search_info_recy)
    RecyclerView mainRecyle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    //首页列表适配器
    private HomeUserImageAdapter homeAdapter;
    //item数据集合
    private List<SpaceUserPublishInfoEntity> userPublishInfoEntityList = new ArrayList<>();
    //当前页面
    private int page = 1;
    /**
     * Sent as the keyword parameter; nothing in this class changes it, so every request here sends
     * an empty keyword.
     */
    private String search = "";
    //是否是第一次加载首页数据
    private boolean isFirstVisible = true;
    //跳转到视频详情标识
    public static final int SPACE_IMAGE_VIDEO_DETAIL_REQUEST_CODE = 10000;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        //绑定注解框架
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //初始化view
        initView();
        // initView must run before the first request, because the response callbacks call
        // homeAdapter.notifyDataSetChanged and setEmptyView.
        getSearchData(search);

        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            // The page is raised before the request; if that request fails or returns a non-"1"
            // code, initNoDataView lowers it again, so the next load-more asks for the same page.
            page++;
            getSearchData(search);
        });
    }

    //获取搜索数据
    private void getSearchData(String searchInfo) {
        refreshLayout.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("space_id", GlobalConfig.getSpaceID());
        // Sent as a string, e.g. "3" after two successful load-mores.
        map.put("page", "" + page);
        map.put("keyword", searchInfo);
        // isFirstVisible is passed to the request and stays true until the first response with
        // code "1" clears it.
        newGsonRequest<SpaceUserPublishInfoBaseEntity> spaceUserPublishRequest = new
                newGsonRequest<SpaceUserPublishInfoBaseEntity>(SpaceImageInfoListActivity.this
                , "/ljj/index/index", isFirstVisible, SpaceUserPublishInfoBaseEntity.class, map
                , entity -> {
            // Only the code "1" counts as success; any other code is handled like an empty result.
            if ("1".equals(entity.code)) {
                refreshLayout.setVisibility(View.VISIBLE);
                isFirstVisible = false;
                // On page 1 the list is cleared before the new items are added, so a first load
                // replaces the data. When page 1 comes back empty, initNoDataView runs first and
                // sets the empty view, then the clear leaves the list empty.
                if (page == 1) {
                    if (entity.data.list.size() == 0) {
                        //初始化无数据视图
                        initNoDataView();
                    }
                    userPublishInfoEntityList.clear();
                    refreshLayout.finishRefresh();
                } else {
                    // On later pages an empty list appends nothing and does not call
                    // initNoDataView, so the page counter is not stepped back.
                    refreshLayout.finishLoadMore();
                }
                userPublishInfoEntityList.addAll(entity.data.list);
                // The adapter was given this same list instance through setNewInstance, so
                // changing the list and notifying is enough to refresh it.
                homeAdapter.notifyDataSetChanged();
            } else {
                //初始化无数据视图
                initNoDataView();
            }
        }, volleyError -> {
            ToastUtils.showToast(SpaceImageInfoListActivity.this, "网络异常，请先检查网络");
            //初始化无数据视图
            initNoDataView();
        });
        // The request is queued on the shared Volley queue, and its callbacks run later.
        Application.volleyQueue.add(spaceUserPublishRequest);
    }

    /*
     *@methodName startDetailPage
     *@params [position]
     *@description 打开分享到空间的视频详情页面
     * */
    private void startDetailPage(int position) {
        //点击图片，打开图片/视频详情
        int type = 1;
        // The type comes from the media. If vediolist is non-empty it stays 1. Otherwise 1, 2 or 3
        // images give 2, 3 or 4, and more than 3 images give 5; for example, 4 images give 5, and
        // 0 images keep 1.
        if (TextUtils.isEmpty(userPublishInfoEntityList.get(position).vediolist)) {
            if (userPublishInfoEntityList.get(position).imagelist.size() == 1) {
                type = 2;
            }
            if (userPublishInfoEntityList.get(position).imagelist.size() == 2) {
                type = 3;
            }
            if (userPublishInfoEntityList.get(position).imagelist.size() == 3) {
                type = 4;
            }
            if (userPublishInfoEntityList.get(position).imagelist.size() > 3) {
                type = 5;
            }
        }
        Intent intent = new Intent(SpaceImageInfoListActivity.this, SpaceImageVideoDetailActivity.class);
        intent.putExtra("space_id", GlobalConfig.getSpaceID());
        intent.putExtra("id", "" + userPublishInfoEntityList.get(position).id);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        // The result comes back to onActivityResult, which does nothing beyond calling super.
        startActivityForResult(intent, SPACE_IMAGE_VIDEO_DETAIL_REQUEST_CODE);
    }

    /**
     * On page 1 it empties the list. On a later page it only undoes the page increment; for
     * example, a failed load of page 3 sets page back to 2. In both cases the refresh and
     * load-more indicators are closed and a new empty view is set.
     */
    private void initNoDataView() {
        if (page ==1) {
            userPublishInfoEntityList.clear();
            homeAdapter.notifyDataSetChanged();
        } else {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // The view is inflated against the content root without attaching it, so its layout params
        // resolve against that parent.
        View emptyView = getLayoutInflater().inflate(R.layout.common_no_data_empty_view, (ViewGroup) findViewById(android.R.id.content), false);
        homeAdapter.setEmptyView(emptyView);
    }

    //初始化视图
    private void initView() {
        //设置列表布局
        mainRecyle.setLayoutManager(new LinearLayoutManager(SpaceImageInfoListActivity.this, RecyclerView.VERTICAL, false));
        //设置默认适配器
        homeAdapter = new HomeUserImageAdapter(false);
        //设置数据源
        homeAdapter.setNewInstance(userPublishInfoEntityList);
        //列表加载适配器
        mainRecyle.setAdapter(homeAdapter);
        //item移出屏幕时释放正在播放的非全屏视频
        mainRecyle.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Playback is released only when the detached item's player holds the URL now
                // playing and that player is not fullscreen, so a fullscreen video keeps playing
                // while the list scrolls.
                Jzvd jzvd = view.findViewById(R.id.home_media_view);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        //点击事件
        homeAdapter.addChildClickViewIds(R.id.avatar_url, R.id.comment_view,
                R.id.pl_name, R.id.home_more_btn, R.id.home_item_img_one, R.id.home_item_img_two,
                R.id.home_item_img_three, R.id.tishi_view, R.id.dianzan_view, R.id.more_operate_view,
                R.id.delete_view);
        homeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The three image slots and tishi_view open the preview. The start index is 0,
                    // 1 or 2 for slots one, two and three, and 0 for tishi_view.
                    case R.id.home_item_img_one:
                    case R.id.home_item_img_two:
                    case R.id.home_item_img_three:
                    case R.id.tishi_view:
                        //点击图片数字，打开图片列表
                        int index = 0;
                        switch (view.getId()) {
                            case R.id.home_item_img_two:
                                index = 1;
                                break;
                            case R.id.home_item_img_three:
                                index = 2;
                                break;
                        }
                        // adapter.getData() is the same list as userPublishInfoEntityList.
                        SpaceUserPublishInfoEntity spaceUserPublishInfoEntity = (SpaceUserPublishInfoEntity) adapter.getData().get(position);
                        List<ContentImageViewInfo> userViewInfoList = new ArrayList<>();
                        //加载列表
                        for (String imgUrl : spaceUserPublishInfoEntity.imagelist) {
                            // Stored image paths are relative, so Constant.BASE_IMAGE_URL() is
                            // prefixed to each one.
                            userViewInfoList.add(new ContentImageViewInfo(Constant.BASE_IMAGE_URL() + imgUrl));
                        }
                        //保存当前展示的图片内容想ID和发布该内容的userId
                        GlobalConfig.setCurrentContentId("" + spaceUserPublishInfoEntity.id);
                        GlobalConfig.setCurrentPublishUserId(spaceUserPublishInfoEntity.uid);
                        GPreviewBuilder.from(SpaceImageInfoListActivity.this)
                                .to(ImageLoadActivity.class)
                                .setData(userViewInfoList)
                                .setCurrentIndex(index)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                        break;
                    // Every other registered id (avatar, comment, name, more, like, delete and so
                    // on) opens the detail page when ButtonClickUtils.notTwoClick() allows the
                    // click.
                    default:
                        //判断是否快速点击--如果快速点击，不会作用
                        if (ButtonClickUtils.notTwoClick()) {
                            startDetailPage(position);
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // If the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops any video from playing after the screen is left.
        Jzvd.releaseAllVideos();
    }

}
