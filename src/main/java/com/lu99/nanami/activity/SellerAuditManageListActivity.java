/*
 * Shows a paged, pull-to-refresh list of shops fetched from /franchisee/shop/shoplist with type
 * "3", and opens SellerAuditDetailActivity for a tapped row. onCreate wires the views first. Then
 * initView builds the adapter over sellerEntityList, listener hooks refresh and load-more to
 * getSellerList, and the first page is requested. The page field and sellerEntityList are shared
 * by every callback: refresh resets page to 1, load-more advances it, and getSellerList reads it
 * to decide whether to replace or append rows. When the detail screen returns RESULT_OK, the list
 * reloads from page 1 and the same result is passed back to this screen's caller.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.SellerListAdapter;
import com.lu99.nanami.bean.SellerEntity;
import com.lu99.nanami.bean.SellerListEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//商户审核
public class SellerAuditManageListActivity extends BaseActivity {
    /**
     * Request code for the detail screen; onActivityResult reacts only when both this code and
     * RESULT_OK come back.
     */
    public static final int MANAGE_SELLER_REQUEST_CODE = 10001;
    @BindView(R.id.seller_recy)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_add_seller)
    ImageView iv_add_seller;
    private SellerListAdapter sellerListAdapter;
    /**
     * One-based page number of the last page requested; the error callback steps it back when a
     * later page fails.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter and filled in place, so the click handler indexes the
     * same rows the adapter draws by position.
     */
    List<SellerEntity> sellerEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_manage);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout back = findViewById(R.id.toolbar_arrow);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("审核列表");
        back.setOnClickListener(v -> finish());
        initView();
        listener();
        getSellerList();
    }

    private void initView() {
        // The add button in the shared layout is hidden on this screen.
        iv_add_seller.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        sellerListAdapter = new SellerListAdapter(R.layout.item_seller_view, sellerEntityList, false);
        sellerListAdapter.setNewInstance(sellerEntityList);
        recyclerView.setAdapter(sellerListAdapter);
        sellerListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Returns early unless ButtonClickUtils.notTwoClick() allows the tap, so a repeat
                // tap rejected by that check opens nothing.
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                Intent intent = new Intent(SellerAuditManageListActivity.this, SellerAuditDetailActivity.class);
                // The numeric id is turned into a string by concatenating an empty string, because
                // the extra is read as a string.
                intent.putExtra("shop_id", sellerEntityList.get(position).id + "");
                startActivityForResult(intent, MANAGE_SELLER_REQUEST_CODE);

            }
        });

    }

    private void initNoDataView() {
        // Both refresh and load-more are turned off, so once the empty view is shown only
        // onActivityResult can reload the list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        View noDataView = getLayoutInflater().inflate(R.layout.common_no_data_empty_view, (ViewGroup) findViewById(android.R.id.content), false);
        sellerListAdapter.setEmptyView(noDataView);
    }

    private void listener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh restarts from page 1; getSellerList then clears the list before
                // adding the new rows.
                page = 1;
                getSellerList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; if the request fails, the error callback undoes
                // this.
                ++page;
                getSellerList();
            }
        });
    }

    private void getSellerList() {
        Map<String, String> mMap = new HashMap<>();
        // The page and a fixed type of "3" are the only query parameters.
        mMap.put("page", page + "");
        mMap.put("type", "3");
        newGsonRequest request = new newGsonRequest<>(SellerAuditManageListActivity.this, "/franchisee/shop/shoplist", false,SellerListEntity.class, mMap, entity -> {
            if ("1".equals(entity.code)) {
                // On the first page old rows are dropped and load-more stays on only when a full
                // page came back, e.g. with pagesize 10, 10 rows enable it and 7 rows disable it,
                // since a short page is the last one.
                if (page == 1) {
                    sellerEntityList.clear();
                    if (entity.data.list.size() == 0) {
                        initNoDataView();
                        refreshLayout.setEnableLoadMore(false);
                    } else if (entity.data.list.size() < entity.data.pagesize) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    refreshLayout.finishRefresh();
                } else {
                    // Later pages follow the same rule: an empty or short page ends paging.
                    if (entity.data.list.size() == 0) {
                        refreshLayout.setEnableLoadMore(false);
                    } else if(entity.data.list.size() < entity.data.pagesize){
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
                // New rows are appended after any clear above, then the whole adapter is redrawn.
                sellerEntityList.addAll(entity.data.list);
                sellerListAdapter.notifyDataSetChanged();

            } else {
                // With a code other than "1", only a missing data object or an empty list
                // switches to the empty view; otherwise the rows already shown stay.
                refreshLayout.finishRefresh();
                if (entity.data == null || entity.data.list.size() == 0) {
                    refreshLayout.setEnableLoadMore(false);
                    initNoDataView();
                }
            }
            // Reached on every success path, so a running load-more animation always stops.
            refreshLayout.finishLoadMore();
        }, error -> {
            // A failed first page stops both animations and shows the empty view; a failed later
            // page steps page back, e.g. a failed page 3 sets page to 2 so the next load-more asks
            // for page 3 again, and the rows already shown stay.
            if (page == 1) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
                initNoDataView();
            } else {
                --page;
                refreshLayout.finishLoadMore();
            }

        });

        // The request is sent only once it is queued on the shared Volley queue.
        Application.volleyQueue.add(request);
    }

    @Override
    public void to_next() {
        super.to_next();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == MANAGE_SELLER_REQUEST_CODE && resultCode == RESULT_OK){
            //刷新数据
            page = 1;
            // Reloads from page 1 so the detail screen's changes show, and setResult passes the
            // change on to this screen's own caller.
            getSellerList();
            setResult(RESULT_OK);
        }
    }
}
