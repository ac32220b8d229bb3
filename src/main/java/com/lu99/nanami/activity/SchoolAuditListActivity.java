/*
 * Lists pending join applications for the franchisee's schools and classes, page by page, and lets
 * each one be agreed or rejected. getAuditList posts the current page to
 * /franchisee/school/applyList and fills auditEntityList, which the adapter shows directly.
 * Pull-to-refresh resets page to 1, and load-more advances it. An agree or a confirmed rejection
 * goes through checkApply, which on success removes that entry from the same list. onCreate binds
 * the views before initView and listener use them, then loads page 1.
 */
package com.lu99.nanami.activity;

import android.app.Dialog;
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
import com.lu99.nanami.adapter.SchoolAuditListAdapter;
import com.lu99.nanami.bean.SchoolAuditEntity;
import com.lu99.nanami.bean.SchoolAuditListEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.dialogs.SchoolAuditRejectDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学校审核：applications to join the franchisee's schools and classes that wait for a decision.
 * Each decision sets RESULT_OK, so the school screen refreshes its badge on return.
 */
public class SchoolAuditListActivity extends BaseActivity {

    @BindView(R.id.audit_recy)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private SchoolAuditListAdapter auditListAdapter;
    /**
     * Page last requested. It is changed before a request and stepped back if a load-more fails,
     * so it stays the last page actually loaded.
     */
    private int page = 1;
    /**
     * The adapter holds this same list, so changes made here show after notifyDataSetChanged.
     */
    List<SchoolAuditEntity> auditEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_audit_list);
        // Binding must come before initView and listener, which use recyclerView and
        // refreshLayout.
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout back = findViewById(R.id.toolbar_arrow);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("审核列表");
        back.setOnClickListener(v -> finish());
        initView();
        listener();
        getAuditList();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        auditListAdapter = new SchoolAuditListAdapter(R.layout.item_school_audit_view, auditEntityList);
        recyclerView.setAdapter(auditListAdapter);
        auditListAdapter.addChildClickViewIds(R.id.agree_view, R.id.reject_view);
        // position indexes auditEntityList directly, because the adapter displays that list.
        auditListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ButtonClickUtils.notTwoClick()) {
                return;
            }
            SchoolAuditEntity entity = auditEntityList.get(position);
            if (view.getId() == R.id.agree_view) {
                // Agree sends an empty reason and has no dialog to dismiss.
                checkApply(entity, 1, "", null);
            } else if (view.getId() == R.id.reject_view) {
                new SchoolAuditRejectDialog.Builder(this).setOnButtonClickListener(new SchoolAuditRejectDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm(Dialog dialog, String reason) {
                        // The reject dialog is passed along and stays open until checkApply
                        // succeeds, so a failed rejection can be sent again with the same typed
                        // reason.
                        checkApply(entity, 2, reason, dialog);
                    }

                    @Override
                    public void onCancel(Dialog dialog, String reason) {
                    }
                }).show();
            }
        });
    }

    /**
     * An empty list means there is nothing more to page through, so load-more is turned off when
     * the empty view is attached.
     */
    private void initNoDataView() {
        refreshLayout.setEnableLoadMore(false);
        View noDataView = getLayoutInflater().inflate(R.layout.common_no_data_empty_view, (ViewGroup) findViewById(android.R.id.content), false);
        auditListAdapter.setEmptyView(noDataView);
    }

    private void listener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getAuditList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getAuditList();
        });
    }

    private void getAuditList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        newGsonRequest<SchoolAuditListEntity> request = new newGsonRequest<>(this, "/franchisee/school/applyList", false, SchoolAuditListEntity.class, params, entity -> {
            if ("200".equals(entity.code)) {
                // Page 1 replaces the list with the server's current first page; later pages
                // append.
                if (page == 1) {
                    auditEntityList.clear();
                }
                auditEntityList.addAll(entity.data.list);
                // A short page is the last one.
                refreshLayout.setEnableLoadMore(entity.data.list.size() >= entity.data.pagesize);
                auditListAdapter.notifyDataSetChanged();
            } else if (page > 1) {
                page--;
            }
            if (auditEntityList.size() == 0) {
                initNoDataView();
            }
            // Both are ended because this callback cannot tell whether a refresh or a load-more
            // started it.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }, error -> {
            ToastUtils.showToast(this, "网络异常，请先检查网络");
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        });
        Application.volleyQueue.add(request);
    }

    /**
     * judge 1 agrees, 2 rejects with the reason typed in the reject dialog.
     */
    private void checkApply(SchoolAuditEntity entity, int judge, String reason, Dialog dialog) {
        Map<String, String> params = new HashMap<>();
        params.put("id", entity.id + "");
        params.put("judge", judge + "");
        params.put("reason", reason);
        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/franchisee/school/checkApply", true, BaseModel.class, params, model -> {
            if ("200".equals(model.code)) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The entry is removed by the object captured at tap time, not by position.
                auditEntityList.remove(entity);
                auditListAdapter.notifyDataSetChanged();
                if (auditEntityList.size() == 0) {
                    initNoDataView();
                }
                // RESULT_OK is set after any one success and stays set even if later decisions
                // fail.
                setResult(RESULT_OK);
            }
            // The server's message is shown for success and failure alike.
            ToastUtils.showToast(this, model.msg);
        }, error -> ToastUtils.showToast(this, "网络异常，请先检查网络"));
        Application.volleyQueue.add(request);
    }
}
