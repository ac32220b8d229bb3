/*
 * Main seller-management screen. It loads a paged seller list from /franchisee/shop/shoplist and
 * opens SellerDetailActivity for a tapped row. A popup menu offers sharing or saving a QR code
 * image and opens SellerDisabledManageListActivity, SellerCancelDisabledManageListActivity and
 * SellerAuditManageListActivity. onCreate fires three independent requests, and their results are
 * kept in sellerShareInfo, auditNum and sellerEntityList for the popup, the badge and the adapter.
 * Every child screen is started with MANAGE_SELLER_REQUEST_CODE, and a RESULT_OK return reloads
 * page 1 and the audit count.
 */
package com.lu99.nanami.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.SellerListAdapter;
import com.lu99.nanami.bean.SellerEntity;
import com.lu99.nanami.bean.SellerListEntity;
import com.lu99.nanami.entity.SellerShareInfoEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.DownPicUtil;
import com.lu99.nanami.utils.FileUtils;
import com.lu99.nanami.utils.PopupWindowHelper;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.dialogs.ShareGoodsDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellerManageListActivity extends BaseActivity {

    /**
     * Shared by the detail, disable, cancel-disable and audit launches. onActivityResult reacts
     * only when this code comes back together with RESULT_OK.
     */
    public static final int MANAGE_SELLER_REQUEST_CODE = 10001;

    @BindView(R.id.seller_recy)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_add_seller)
    ImageView iv_add_seller;

    @BindView(R.id.tv_no_read_num)
    TextView tv_no_read_num;

    private SellerListAdapter sellerListAdapter;
    /**
     * The popup content is inflated once in initMoreOperateView and reused. showMoreOperateView
     * re-attaches its click listeners on each opening, and each new listener replaces the previous
     * one.
     */
    private View moreOperatePopView;
    private PopupWindowHelper popupWindowHelper;
    private int page = 1;
    private String keyword = "";
    List<SellerEntity> sellerEntityList = new ArrayList<>();
    /**
     * Passed as the third newGsonRequest argument for list requests. It becomes false only after a
     * response with code "1", so failed attempts keep sending true.
     */
    private boolean isFirstLoad = true;//首次加载
    /**
     * Stays null until the share request succeeds; while it is null, the QR menu entry only closes
     * the popup.
     */
    private SellerShareInfoEntity.DataBean sellerShareInfo;
    /**
     * Pending count parsed from getExamineNum. It drives both the toolbar badge and the dot in the
     * popup menu.
     */
    private int auditNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_manage);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout left_rl = findViewById(R.id.toolbar_arrow);
        TextView title_name_tv = findViewById(R.id.toolbar_title);
        title_name_tv.setText("周边商户管理");

        left_rl.setOnClickListener(view -> finish());
        // The share-info and audit-count requests are queued before the list is set up. Their
        // callbacks touch only fields and tv_no_read_num, which ButterKnife.bind has already
        // filled. getSellerList runs last because its callbacks need sellerListAdapter from
        // initView.
        getSellerShareInfo();
        getAuditNum();
        initView();
        initMoreOperateView();
        listener();
        getSellerList();
    }

    private void initMoreOperateView() {
        moreOperatePopView = LayoutInflater.from(this).inflate(R.layout.seller_manage_popview, null);
        popupWindowHelper = new PopupWindowHelper(moreOperatePopView);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SellerManageListActivity.this,
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        sellerListAdapter = new SellerListAdapter(R.layout.item_seller_view, sellerEntityList, false);
        sellerListAdapter.setNewInstance(sellerEntityList);
        recyclerView.setAdapter(sellerListAdapter);
        sellerListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent sellerDetailIntent = new Intent(SellerManageListActivity.this, SellerDetailActivity.class);
                // The seller id is sent as a string extra, matching the string shop_id parameters
                // used elsewhere.
                sellerDetailIntent.putExtra("shop_id", "" + sellerEntityList.get(position).id);
                startActivityForResult(sellerDetailIntent, MANAGE_SELLER_REQUEST_CODE);
            }
        });
    }

    //获取商户分享信息
    private void getSellerShareInfo() {
        Map<String, String> paramsMaps = new HashMap<>();
        newGsonRequest<SellerShareInfoEntity> gsonRequest = new newGsonRequest<SellerShareInfoEntity>(
                SellerManageListActivity.this, "/franchisee/shop/share", false,
                SellerShareInfoEntity.class, paramsMaps,
                sellershareinfoentity -> {
                    if ("1".equals(sellershareinfoentity.code)) {
                        sellerShareInfo = sellershareinfoentity.data;
                    } else {
                        ToastUtils.showToast(this, sellershareinfoentity.message);
                    }
                },
                volleyError -> {
                });
        Application.volleyQueue.add(gsonRequest);
    }

    private void getAuditNum() {
        Map<String, String> paramsMaps = new HashMap<>();
        newGsonRequest<BaseModel> gsonRequest = new newGsonRequest<BaseModel>(
                SellerManageListActivity.this, "/franchisee/shop/getExamineNum", false,
                BaseModel.class, paramsMaps,
                model -> {
                    if ("1".equals(model.code)) {
                        // model.data is parsed as an integer count. For example, "3" shows the
                        // badge with text 3, and "0" hides it.
                        auditNum = Integer.parseInt(model.data);
                        if (auditNum > 0) {
                            tv_no_read_num.setVisibility(View.VISIBLE);
                            tv_no_read_num.setText("" + auditNum);
                        } else {
                            tv_no_read_num.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showToast(this, model.message);
                    }
                },
                volleyError -> {
                });
        Application.volleyQueue.add(gsonRequest);
    }

    /**
     * Downloads the image to a local file through DownPicUtil, then shares that local path to
     * WeChat with the fixed title. Each of the three share outcomes passes the downloaded path to
     * FileUtils.deleteFile. An empty URL only shows a toast.
     */
    private void shareImage(String image_url) {
        if (!TextUtils.isEmpty(image_url)) {
            final ShareParams shareParams = new ShareParams();
            shareParams.setShareType(2);
            shareParams.setTitle("纳纳米");
            DownPicUtil.downPic(SellerManageListActivity.this, image_url, new DownPicUtil.DownFinishListener() {
                @Override
                public void getDownPath(final String s) {
                    // 分享图片到微信
                    shareParams.setImagePath(s);
                    JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            FileUtils.deleteFile(s);
                        }

                        @Override
                        public void onError(Platform platform, int i, int i1, Throwable throwable) {
                            FileUtils.deleteFile(s);
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            FileUtils.deleteFile(s);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showToast(this, "无效图片地址");
        }
    }

    private void saveImage(String image_url) {
        if (!TextUtils.isEmpty(image_url)) {
            DownPicUtil.downPic(SellerManageListActivity.this, image_url, new DownPicUtil.DownFinishListener() {
                @Override
                public void getDownPath(final String s) {
                    ToastUtils.showToast(SellerManageListActivity.this, "保存成功");
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + s)));
                }
            });
        } else {
            ToastUtils.showToast(this, "无效图片地址");
        }
    }

    private void showMoreOperateView(View parentView) {
        // The dot is synced with the latest auditNum on every opening, because getAuditNum can
        // update auditNum after a child screen returns.
        if (auditNum > 0) {
            moreOperatePopView.findViewById(R.id.message_dian).setVisibility(View.VISIBLE);
        } else {
            moreOperatePopView.findViewById(R.id.message_dian).setVisibility(View.GONE);
        }
        popupWindowHelper.showAsPopUp(parentView, 0, 0);
        moreOperatePopView.findViewById(R.id.share_qrcode_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes first. When ButtonClickUtils.notTwoClick() returns false, the
                // action is then skipped.
                popupWindowHelper.dismiss();
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                if (sellerShareInfo != null) {
                    String qrcodeUrl = sellerShareInfo.weixin_qrcode;
                    // qrcodeUrl is captured once, so the dialog preview, the share and the
                    // download all use the same address.
                    ShareGoodsDialog.Builder builder = new ShareGoodsDialog.Builder(SellerManageListActivity.this)
                            .setShareInfo("", qrcodeUrl)
                            .setOnShareClickListener(new ShareGoodsDialog.OnShareClickListener() {
                                @Override
                                public void onShare(Dialog dialog) {
                                    shareImage(qrcodeUrl);
                                }

                                @Override
                                public void onDownload(Dialog dialog) {
                                    saveImage(qrcodeUrl);
                                }
                            });
                    ShareGoodsDialog dialog = builder.build();
                    dialog.show();
                }
            }
        });
        moreOperatePopView.findViewById(R.id.disabled_seller_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowHelper.dismiss();
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                Intent disabledIntent = new Intent(SellerManageListActivity.this, SellerDisabledManageListActivity.class);
                startActivityForResult(disabledIntent, MANAGE_SELLER_REQUEST_CODE);
            }
        });
        moreOperatePopView.findViewById(R.id.cancel_disabled_seller_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowHelper.dismiss();
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                Intent disabledIntent = new Intent(SellerManageListActivity.this, SellerCancelDisabledManageListActivity.class);
                startActivityForResult(disabledIntent, MANAGE_SELLER_REQUEST_CODE);
            }
        });
        moreOperatePopView.findViewById(R.id.audit_seller_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowHelper.dismiss();
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                Intent auditIntent = new Intent(SellerManageListActivity.this, SellerAuditManageListActivity.class);
                startActivityForResult(auditIntent, MANAGE_SELLER_REQUEST_CODE);
            }
        });
        moreOperatePopView.findViewById(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowHelper.dismiss();
            }
        });
    }

    private void initNoDataView() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        View noDataView = getLayoutInflater().inflate(R.layout.common_no_data_empty_view, (ViewGroup) findViewById(android.R.id.content), false);
        sellerListAdapter.setEmptyView(noDataView);
    }

    private void listener() {
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getSellerList();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            page++;
            getSellerList();
        });
        iv_add_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreOperateView(view);
            }
        });
    }

    /**
     * Same paging pattern as the disable screen, but without a selection. The response callback
     * uses page and isFirstLoad as they stand when it runs.
     */
    private void getSellerList() {
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("page", "" + page);
        paramsMaps.put("type", "1");
        newGsonRequest<SellerListEntity> gsonRequest = new newGsonRequest<SellerListEntity>(
                SellerManageListActivity.this, "/franchisee/shop/shoplist", isFirstLoad,
                SellerListEntity.class, paramsMaps,
                sellerlistentity -> {
                    if ("1".equals(sellerlistentity.code)) {
                        isFirstLoad = false;
                        if (page == 1) {
                            sellerEntityList.clear();
                            if (sellerlistentity.data.list.size() == 0) {
                                initNoDataView();
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                // Less than a full page means there is nothing more to load. For
                                // example, with pagesize 20, a 20-item page keeps load-more
                                // enabled and a 15-item page disables it.
                                if (sellerlistentity.data.list.size() < sellerlistentity.data.pagesize) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            if (sellerlistentity.data.list.size() == 0) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                if (sellerlistentity.data.list.size() < sellerlistentity.data.pagesize) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        }

                        sellerEntityList.addAll(sellerlistentity.data.list);
                        sellerListAdapter.notifyDataSetChanged();

                    } else {
                        // Any non-"1" code ends the refresh, disables load-more and shows the
                        // empty view, whichever page was requested.
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(false);
                        initNoDataView();
                    }
                    refreshLayout.finishLoadMore();
                },
                volleyError -> {
                    // A failed first page switches to the empty state. A failed later page rolls
                    // page back by one so the next load-more retries it, and leaves the loaded
                    // rows in place.
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                        initNoDataView();
                    } else {
                        page--;
                        refreshLayout.finishLoadMore();
                    }
                });
        Application.volleyQueue.add(gsonRequest);
    }

    @Override
    public void to_next() {
        super.to_next();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MANAGE_SELLER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {//操作成功后刷新列表
            // getAuditNum runs again as well, so the badge and the popup dot follow the server's
            // current count after the child screen's change.
            page = 1;
            getSellerList();
            getAuditNum();
        }
    }
}
