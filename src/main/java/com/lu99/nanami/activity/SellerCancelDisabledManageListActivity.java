/*
 * Lists shops of type "2" from /franchisee/shop/shoplist with paging and pull to refresh, lets the
 * user pick one row, and sends the picked shop's id to /franchisee/shop/modshop. The adapter is
 * built in selectable mode and reports taps through its check listener, which stores the chosen
 * row in currentSelectPosition. The confirm button uses that index against sellerEntityList, so
 * every successful load clears the selection rather than leave an index into replaced rows. After
 * a successful modshop call the screen sets RESULT_OK for its caller and reloads from page 1,
 * while the cancel button only closes the screen.
 */
package com.lu99.nanami.activity;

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
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//取消禁用商户列表
public class SellerCancelDisabledManageListActivity extends BaseActivity {
    @BindView(R.id.seller_recy)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cancel_btn)
    LinearLayout cancel_btn;
    @BindView(R.id.confirm_btn)
    LinearLayout confirm_btn;
    @BindView(R.id.operate_btn_view)
    LinearLayout operate_btn_view;
    @BindView(R.id.tv_confrim)
    TextView tv_confrim;
    private SellerListAdapter sellerListAdapter;
    /**
     * One-based page of the last request; load-more increments it and a failed later page
     * decrements it back.
     */
    private int page = 1;
    List<SellerEntity> sellerEntityList = new ArrayList<>();
    /**
     * Index of the chosen row in sellerEntityList, or -1 when none is chosen; confirm refuses to
     * act on -1.
     */
    private int currentSelectPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_disabled_manage);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout back = findViewById(R.id.toolbar_arrow);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("解除禁用商户");
        back.setOnClickListener(v -> finish());
        initView();
        listener();
        getSellerList();
    }

    private void initView() {
        // The shared operate-button layout is reused, with the confirm button restyled and its
        // label set here.
        confirm_btn.setBackgroundResource(R.drawable.login_btn);
        tv_confrim.setText("解除");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Built with the third argument true, unlike the audit list; the check listener below
        // drives the selection.
        sellerListAdapter = new SellerListAdapter(R.layout.item_seller_view, sellerEntityList, true);
        sellerListAdapter.setNewInstance(sellerEntityList);
        recyclerView.setAdapter(sellerListAdapter);
        sellerListAdapter.setOnItemCheckChangedListener(new SellerListAdapter.OnItemCheckChangedListener() {
            @Override
            public void onItemCheckChange(int position) {
                // The adapter holds the selection: the new position is set, all rows are redrawn,
                // and the field copies back whatever getSelPos returns.
                sellerListAdapter.setSelPos(position);
                sellerListAdapter.notifyDataSetChanged();
                currentSelectPosition = sellerListAdapter.getSelPos();
            }
        });
    }

    private void initNoDataView() {
        // Both refresh and load-more are turned off while the empty view shows.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        View noDataView = getLayoutInflater().inflate(R.layout.common_no_data_empty_view, (ViewGroup) findViewById(android.R.id.content), false);
        sellerListAdapter.setEmptyView(noDataView);
    }

    private void listener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh restarts paging from 1; getSellerList clears the old rows for
                // that page.
                page = 1;
                getSellerList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request so getSellerList asks for the next page.
                ++page;
                getSellerList();
            }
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
                // A row must be chosen first; otherwise a toast asks for one and no request is
                // sent.
                if (currentSelectPosition != -1) {
                    modshop(sellerEntityList.get(currentSelectPosition).id + "");
                } else {
                    ToastUtils.showToast(SellerCancelDisabledManageListActivity.this, "请先选择要解除禁用的商户！");
                }
            }
        });
    }

    private void getSellerList() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page + "");
        mMap.put("type", "2");
        newGsonRequest request = new newGsonRequest<>(SellerCancelDisabledManageListActivity.this, "/franchisee/shop/shoplist", false,SellerListEntity.class, mMap, entity -> {
            if ("1".equals(entity.code)) {
                // On the first page the operate buttons are hidden when nothing came back and
                // shown otherwise, and load-more stays on only for a full page, e.g. pagesize 10
                // with 10 rows enables it and 6 rows disable it.
                if (page == 1) {
                    sellerEntityList.clear();
                    if (entity.data.list.size() == 0) {
                        initNoDataView();
                        operate_btn_view.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(false);
                    }else {
                        operate_btn_view.setVisibility(View.VISIBLE);
                        if (entity.data.list.size() < entity.data.pagesize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    refreshLayout.finishRefresh();
                }else {
                    // Later pages end paging once a page is empty or shorter than pagesize.
                    if (entity.data.list.size() == 0) {
                        refreshLayout.setEnableLoadMore(false);
                    } else if(entity.data.list.size() < entity.data.pagesize){
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
                sellerEntityList.addAll(entity.data.list);
                // Every successful load, first page or later, clears the selection in both the
                // adapter and the field, so confirm cannot act on an index chosen before the rows
                // changed.
                sellerListAdapter.setSelPos(-1);
                currentSelectPosition = -1;
                sellerListAdapter.notifyDataSetChanged();

            } else {
                // With a code other than "1", only a missing data object or an empty list
                // switches to the empty view.
                refreshLayout.finishRefresh();
                if (entity.data == null || entity.data.list.size() == 0) {
                    refreshLayout.setEnableLoadMore(false);
                    initNoDataView();
                }
            }
            // Reached on every success path, so the load-more animation always stops.
            refreshLayout.finishLoadMore();
        }, error -> {
            // A failed later page keeps the list as it is. Only a failed first page shows the empty view.
            if (page == 1) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
                initNoDataView();
            } else {
                // Stepping back makes the next load-more retry the same page, e.g. a failed page 4
                // sets page to 3 and the next attempt asks for 4 again.
                --page;
                refreshLayout.finishLoadMore();
            }

        });

        Application.volleyQueue.add(request);
    }

    //解除禁用选中的商户
    private void modshop(String shop_id) {
        Map<String, String> mMap = new HashMap<>();
        // Only the shop id is sent; it comes from the row at currentSelectPosition.
        mMap.put("shop_id", shop_id);
        newGsonRequest request = new newGsonRequest<>(SellerCancelDisabledManageListActivity.this, "/franchisee/shop/modshop", false,BaseModel.class, mMap, model -> {
            if ("1".equals(model.code)) {
                // RESULT_OK is set before the reload, so the caller learns of the change even if
                // the reload fails.
                setResult(RESULT_OK);
                currentSelectPosition = -1;
                // Reloading from page 1 replaces the old rows with the current list from the
                // server.
                page = 1;
                getSellerList();
                // The server's message is shown on success and on failure alike.
                ToastUtils.showToast(SellerCancelDisabledManageListActivity.this, model.message);
            }else {
                ToastUtils.showToast(SellerCancelDisabledManageListActivity.this, model.message);
            }
        }, error -> {

        });

        Application.volleyQueue.add(request);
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
