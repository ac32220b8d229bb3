/*
 * Loads the seller list page by page from /franchisee/shop/shoplist into a single-selection list.
 * After the user picks one seller and confirms a dialog, it posts that seller's id to
 * /franchisee/shop/modshop. onCreate binds the views, builds the adapter, wires the refresh,
 * load-more and button listeners, and then requests page 1. The callbacks share three fields: the
 * page counter, the sellerEntityList that backs the adapter, and currentSelectPosition. A
 * successful modshop call sets RESULT_OK and reloads from page 1, which in turn clears the
 * selection.
 */
package com.lu99.nanami.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.SellerListAdapter;
import com.lu99.nanami.bean.SellerEntity;
import com.lu99.nanami.bean.SellerListEntity;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellerDisabledManageListActivity extends BaseActivity {

    @BindView(R.id.seller_recy)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.operate_btn_view)
    LinearLayout operate_btn_view;
    @BindView(R.id.cancel_btn)
    LinearLayout cancel_btn;
    @BindView(R.id.confirm_btn)
    LinearLayout confirm_btn;
    @BindView(R.id.tv_confrim)
    TextView tv_confrim;

    private SellerListAdapter sellerListAdapter;
    /**
     * 1-based page number sent with each list request. It is reset to 1 on pull-to-refresh and
     * after a successful modshop, and incremented before each load-more request. If a later-page
     * request fails, it is decremented again so the next load-more asks for the same page.
     */
    private int page = 1;
    /**
     * The same list instance the adapter is given in initView. getSellerList clears it only for
     * page 1 and appends every page, so adapter positions index directly into it.
     */
    List<SellerEntity> sellerEntityList = new ArrayList<>();
    /**
     * Index into sellerEntityList of the chosen seller, or -1 when none is chosen. The confirm
     * button only opens its dialog while this is not -1.
     */
    private int currentSelectPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_disabled_manage);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout left_rl = findViewById(R.id.toolbar_arrow);
        TextView title_name_tv = findViewById(R.id.toolbar_title);
        title_name_tv.setText("禁用商户");

        left_rl.setOnClickListener(view -> finish());
        // initView must run before getSellerList, because the response callbacks and
        // initNoDataView dereference sellerListAdapter.
        initView();
        listener();
        getSellerList();
    }

    private void initView() {
        confirm_btn.setBackgroundResource(R.drawable.login_red_btn);
        tv_confrim.setText("禁用");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SellerDisabledManageListActivity.this,
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        sellerListAdapter = new SellerListAdapter(R.layout.item_seller_view, sellerEntityList, true);
        // One list instance is both passed to the constructor and set as the adapter data. Later
        // clear/addAll calls on sellerEntityList followed by notifyDataSetChanged therefore change
        // what is displayed.
        sellerListAdapter.setNewInstance(sellerEntityList);
        recyclerView.setAdapter(sellerListAdapter);
        sellerListAdapter.setOnItemCheckChangedListener(new SellerListAdapter.OnItemCheckChangedListener() {
            @Override
            public void onItemCheckChange(int position) {
                // The adapter stores the new selection and redraws every row.
                // currentSelectPosition is then read back from the adapter, so the activity and
                // the adapter hold the same index.
                sellerListAdapter.setSelPos(position);
                sellerListAdapter.notifyDataSetChanged();
                currentSelectPosition = sellerListAdapter.getSelPos();
            }
        });
    }

    /**
     * Switches off both load-more and pull-to-refresh and installs the shared empty-state layout
     * as the adapter's empty view. Nothing in this activity turns refresh back on afterwards.
     */
    private void initNoDataView() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // The view is inflated against the content view only to get layout params; attachToRoot is
        // false, so it is not added there. The adapter shows it.
        View noDataView = getLayoutInflater().inflate(R.layout.common_no_data_empty_view, (ViewGroup) findViewById(android.R.id.content), false);
        sellerListAdapter.setEmptyView(noDataView);
    }

    private void listener() {
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getSellerList();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // page is advanced before the request is sent; the failure callback in getSellerList
            // steps it back.
            page++;
            getSellerList();
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSelectPosition != -1) {
                    final CommonDialog dialog = new CommonDialog(SellerDisabledManageListActivity.this);
                    dialog.setMessage("禁用后商户不能正常使用所有功能，是否禁用？").setPositive("确认").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            // The id is read from the row at currentSelectPosition when the user
                            // confirms, and is turned into a string for the form parameter.
                            modshop(sellerEntityList.get(currentSelectPosition).id + "");
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    ToastUtils.showToast(SellerDisabledManageListActivity.this, "请先选择要禁用的商户！");
                }
            }
        });
    }

    /**
     * Requests one page with type "1", using the current value of page. The callbacks read page
     * again when the response arrives to choose between first-page and later-page handling.
     */
    private void getSellerList() {
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("page", "" + page);
        paramsMaps.put("type", "1");
        newGsonRequest<SellerListEntity> gsonRequest = new newGsonRequest<SellerListEntity>(
                SellerDisabledManageListActivity.this, "/franchisee/shop/shoplist", false,
                SellerListEntity.class, paramsMaps,
                sellerlistentity -> {
                    if ("1".equals(sellerlistentity.code)) {
                        if (page == 1) {
                            sellerEntityList.clear();
                            if (sellerlistentity.data.list.size() == 0) {
                                // An empty first page hides the cancel/confirm bar and shows the
                                // empty view, since there is nothing to select.
                                operate_btn_view.setVisibility(View.GONE);
                                initNoDataView();
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                operate_btn_view.setVisibility(View.VISIBLE);
                                // A page shorter than pagesize is treated as the last page. With
                                // pagesize 10, a 7-item page turns load-more off. A full 10-item
                                // page keeps it on, and if no more exist, the next request returns
                                // 0 items and turns it off then.
                                if (sellerlistentity.data.list.size() < sellerlistentity.data.pagesize) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                            // Only the page-1 branch ends the refresh animation here; load-more
                            // requests are ended by the finishLoadMore call after both branches.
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

                        // Runs for every successful page, after the page-1 clear, so later pages
                        // are appended in server order.
                        sellerEntityList.addAll(sellerlistentity.data.list);
                        // The adapter's highlight and the stored index are cleared after every successful load.
                        sellerListAdapter.setSelPos(-1);
                        currentSelectPosition = -1;
                        sellerListAdapter.notifyDataSetChanged();

                    } else {
                        // With a non-"1" code, the empty view appears only when the returned list
                        // is empty or missing.
                        refreshLayout.finishRefresh();
                        if (sellerlistentity.data == null || sellerlistentity.data.list.size() == 0) {
                            refreshLayout.setEnableLoadMore(false);
                            initNoDataView();
                        }
                    }
                    // Reached on both the "1" and the non-"1" code paths, so a load-more animation
                    // always stops once a response has been parsed.
                    refreshLayout.finishLoadMore();
                },
                volleyError -> {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // A failed first page leaves the screen in the empty state. A failed later
                    // page rolls page back and keeps the rows already loaded.
                    if (page == 1) {
                        refreshLayout.setEnableLoadMore(false);
                        initNoDataView();
                    } else {
                        page--;
                    }
                });
        Application.volleyQueue.add(gsonRequest);
    }

    /**
     * Posts the chosen shop_id to the modshop endpoint. On code "1" it marks RESULT_OK for the
     * launching activity, clears the stored index and reloads page 1, which also resets the
     * adapter's highlight. Any other code only toasts the server message, and the list and
     * selection stay as they were.
     */
    private void modshop(String shop_id) {
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("shop_id", shop_id);
        newGsonRequest<BaseModel> gsonRequest = new newGsonRequest<BaseModel>(
                SellerDisabledManageListActivity.this, "/franchisee/shop/modshop", false,
                BaseModel.class, paramsMaps,
                model -> {
                    if ("1".equals(model.code)) {
                        setResult(Activity.RESULT_OK);
                        currentSelectPosition = -1;
                        page = 1;
                        getSellerList();
                        // Inside the lambda, this is the enclosing activity, so the toast uses the
                        // activity context.
                        ToastUtils.showToast(this, model.message);
                    } else {
                        ToastUtils.showToast(this, model.message);
                    }
                },
                volleyError -> {});
        Application.volleyQueue.add(gsonRequest);
    }

    @Override
    public void to_next() {
        super.to_next();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
