/*
 * Full-screen image pager built on the preview library's GPreviewActivity. iniFragment records the
 * ContentImageViewInfo for the starting page, and onCreate binds the views, then runs initView,
 * initMoreOperateView and initListener. Each page change replaces contentImageViewInfo with the
 * bean of the selected fragment. That shared field drives the toolbar visibility rules, the
 * more-menu, the download click and the delete request. Deleting a collected image posts a request
 * on the app's Volley queue; on success it sends a local broadcast and closes the screen.
 */
package com.lu99.nanami.tools.imageHelp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.PopupWindowHelper;
import com.lu99.nanami.utils.ToastUtils;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageLoadActivity extends GPreviewActivity {
    /**
     * Bean of the page now shown, assigned in iniFragment and in onPageSelected and cast to
     * ContentImageViewInfo, so every item handed to the pager must be of that type.
     */
    ContentImageViewInfo contentImageViewInfo;
    ImageView iv_operate_icon;
    TextView tv_operate_text;
    LinearLayout toolbar_arrow;
    RelativeLayout toolbar_other;
    ImageView right_image_view;
    TextView toolbar_title;
    @BindView(R.id.operate_btn)
    LinearLayout operate_btn;
    @BindView(R.id.download_btn)
    LinearLayout download_btn;
    private View moreOperatePopView;
    private PopupWindowHelper popupWindowHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds operate_btn and download_btn by searching the window's decor view, with
        // onViewClicked as their click handler, and initView uses both fields, so this must run
        // before it.
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // initView reads contentImageViewInfo, which only iniFragment assigns, and the two bound
        // buttons; clicks set up by initListener later rely on the popup that initMoreOperateView
        // builds.
        initView();
        initMoreOperateView();
        initListener();
    }


    private void initView() {
        toolbar_arrow = findViewById(R.id.toolbar_arrow);
        toolbar_other = findViewById(R.id.toolbar_other);
        right_image_view = findViewById(R.id.right_image_view);
        toolbar_title = findViewById(R.id.toolbar_title);
        iv_operate_icon = findViewById(R.id.iv_operate_icon);
        tv_operate_text = findViewById(R.id.tv_operate_text);
        // The add-dot control from the shared layout is never shown on this screen.
        findViewById(R.id.ltAddDot).setVisibility(View.GONE);
        // The counter is shown only for more than one page, e.g. currentIndex 1 with 5 fragments
        // gives "2/5"; a single image hides the title.
        if (getFragments().size() > 1) {
            toolbar_title.setVisibility(View.VISIBLE);
            toolbar_title.setText((currentIndex + 1) + "/" + getFragments().size());
        } else toolbar_title.setVisibility(View.GONE);

        // Checked case by case, every branch ends with the right icon, the operate button and the
        // download button hidden; the branches differ only in which drawable is loaded into
        // right_image_view.
        if (contentImageViewInfo.isLoacalFile() == 1) {  //表示是本地图片
            right_image_view.setVisibility(View.GONE);
            right_image_view.setImageResource(R.drawable.share_white_icon);
            operate_btn.setVisibility(View.GONE);
            download_btn.setVisibility(View.GONE);
        } else {
            //表示是普通图片
            if (GlobalConfig.getIs_Normal_Image()) {
                right_image_view.setVisibility(View.GONE);
                operate_btn.setVisibility(View.GONE);
                download_btn.setVisibility(View.GONE);
            } else {
                if (contentImageViewInfo != null) {
                    right_image_view.setVisibility(View.VISIBLE);
                    //没有内容id的图片
                    if (TextUtils.isEmpty(contentImageViewInfo.getContent_id())) {
                        operate_btn.setVisibility(View.GONE);
                        right_image_view.setVisibility(View.GONE);
                        download_btn.setVisibility(View.GONE);
                        right_image_view.setImageResource(R.drawable.home_more_white_icon);
                    } else {//有内容id的图片
                        download_btn.setVisibility(View.GONE);
                        operate_btn.setVisibility(View.GONE);
                        right_image_view.setVisibility(View.GONE);
                        right_image_view.setImageResource(R.drawable.share_white_icon);
                    }
                }
            }
        }
    }

    @Override
    protected void iniFragment(List<IThumbViewInfo> imgUrls, int position, Class<? extends BasePhotoFragment> clz) {
        super.iniFragment(imgUrls, position, clz);
        // The item at the start position becomes the current bean, and the cast throws
        // ClassCastException if it is not a ContentImageViewInfo.
        contentImageViewInfo = (ContentImageViewInfo) imgUrls.get(position);
    }

    /**
     * 设置返回、更多和翻页的监听
     */
    private void initListener() {
        // The back arrow only closes the screen and sets no result.
        toolbar_arrow.setOnClickListener(v -> finish());
        toolbar_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //没有内容id时才显示更多操作
                if (TextUtils.isEmpty(contentImageViewInfo.getContent_id())) {
                    showMoreOperateView(view, currentIndex);
                }
            }
        });
        getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter uses the one-based page, e.g. position 0 of 3 pages shows page 1 of
                // 3, formatted through the string_count resource.
                if (toolbar_title != null)
                    toolbar_title.setText(getString(R.string.string_count, position + 1, getFragments().size()));
                currentIndex = position;
                // From here on the menu, download and delete act on this page's bean; the operate
                // button below is reset to its default icon, label and enabled state so nothing
                // from the previous page carries over.
                contentImageViewInfo = (ContentImageViewInfo) getFragments().get(currentIndex).getBeanViewInfo();
                iv_operate_icon.setImageResource(R.drawable.like_white_icon);
                tv_operate_text.setText("收藏");
                operate_btn.setEnabled(true);
                getViewPager().setCurrentItem(currentIndex, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 初始化更多的布局
     */
    private void initMoreOperateView() {
        // Inflated once with no parent and reused by the single PopupWindowHelper every time the
        // menu opens.
        moreOperatePopView = LayoutInflater.from(this).inflate(R.layout.home_more_btn_popview, null);
        popupWindowHelper = new PopupWindowHelper(moreOperatePopView);
    }


    /**
     * 是否显示删除操作
     *
     * @param isVisibility
     */
    private void isShowDeleteView(boolean isVisibility) {
        if (isVisibility) {
            moreOperatePopView.findViewById(R.id.delete_view).setVisibility(View.VISIBLE);
        } else {
            moreOperatePopView.findViewById(R.id.delete_view).setVisibility(View.GONE);
        }
    }

    /**
     * 更多操作按钮
     *
     * @param view
     */
    private void showMoreOperateView(View view, int position) {
        // The delete row is offered only when the signed-in user's uid matches the image owner's
        // uid; the edit row is hidden on every show.
        if (GlobalConfig.getUserDetailInfo().data.uid == contentImageViewInfo.getUid()) {
            isShowDeleteView(true);
        } else {
            isShowDeleteView(false);
        }
        popupWindowHelper.showAsDropDown(view, 0, 0);
        moreOperatePopView.findViewById(R.id.edit_view).setVisibility(View.GONE);
        // The listener is replaced on each show; deleteCollectImage reads contentImageViewInfo
        // when the row is tapped, after the popup is dismissed.
        moreOperatePopView.findViewById(R.id.delete_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowHelper.dismiss();
                deleteCollectImage();
            }
        });
    }

    @OnClick({R.id.operate_btn, R.id.download_btn})
    public void onViewClicked(View view) {
        // The download case passes the url of the page currently shown.
        switch (view.getId()) {
            case R.id.operate_btn:
                break;
            case R.id.download_btn:
//                下载图片
                downLoadImage(contentImageViewInfo.getUrl());
                break;
        }
    }

    private void downLoadImage(String url) {
    }


    @Override
    public int setContentLayout() {
        return R.layout.activity_image_load;
    }

    /**
     * 删除收藏的图片
     */
    private void deleteCollectImage() {
        Map<String, String> data = new HashMap<>();
        // The image id is turned into text by string concatenation; it belongs to the page shown
        // when delete was tapped.
        data.put("id", contentImageViewInfo.getImg_id() + "");
        newGsonRequest<BaseModel> newGsonRequest = new newGsonRequest<BaseModel>(this, "/ljj/home/userDelCollention", BaseModel.class, data, baseModel -> {
            // Server success is code "1": the server message is shown, a local broadcast with the
            // delete-success action is sent to registered receivers, and the screen closes. Any
            // other code only shows the server message and keeps the screen open.
            if ("1".equals(baseModel.code)) {
                ToastUtils.showToast(ImageLoadActivity.this, baseModel.message);
                Intent intent = new Intent("com.tll.lujiujiu.action_delete_collect_image_success");
                LocalBroadcastManager.getInstance(ImageLoadActivity.this).sendBroadcast(intent);
                finish();
            } else {
                ToastUtils.showToast(ImageLoadActivity.this, baseModel.message);
            }
        }, error -> {
            // Request errors end here with a fixed retry toast, and the screen stays open.
            ToastUtils.showToast(ImageLoadActivity.this, "删除失败，请稍后重试");
        });
        // Queued on the app-wide Volley queue; the callbacks above run later, once the response or
        // error arrives.
        Application.volleyQueue.add(newGsonRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
