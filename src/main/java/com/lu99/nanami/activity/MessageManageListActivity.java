/*
 * Lists sent messages page by page with pull-to-refresh and load-more, opens a message's detail on
 * tap, and opens a compose screen from the add icon. onCreate sets up the list and listeners, then
 * fetches page 1. Refresh resets page to 1, load-more increments it, and an OK result from compose
 * also reloads page 1. getMessageList is the single fetch path: it reads the shared page counter,
 * replaces the rows on page 1 or appends them otherwise, and keeps load-more on only while the
 * server returns full pages.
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
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.MessageListAdapter;
import com.lu99.nanami.entity.MessageBaseEntity;
import com.lu99.nanami.entity.MessageEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageManageListActivity extends BaseActivity {


    @BindView(R.id.message_recy)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_add)
    ImageView iv_add;

    private MessageListAdapter messageListAdapter;

    /**
     * One-based page counter shared by refresh, load-more, the compose result and the fetch
     * callbacks. The error callback steps it back after a failed later page.
     */
    private int page = 1;
    /**
     * Request code for the compose screen. onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    public final static int NEW_MESSAGE_REQUEST_CODE = 10008;

    List<MessageEntity> messageEntityList = new ArrayList<>();

    /**
     * Passed as the request's third argument. The first 200 response sets it to false, so every
     * later request passes false.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_manage_list);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout _BackBtn = findViewById(R.id.toolbar_arrow);
        TextView _Title = findViewById(R.id.toolbar_title);
        _Title.setText("消息管理");

        _BackBtn.setOnClickListener(v -> {
            finish();
        });
        initView();
        listener();
        getMessageList();
    }

    private void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The same list instance goes to the adapter and to setNewInstance, so clear and addAll on
        // messageEntityList change what is shown.
        messageListAdapter = new MessageListAdapter(R.layout.item_message_view,messageEntityList,0);
        messageListAdapter.setNewInstance(messageEntityList);

        recyclerView.setAdapter(messageListAdapter);

        messageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tap is handled only when notTwoClick returns true.
                if (!ButtonClickUtils.notTwoClick()){
                    return;
                }

                Intent intent = new Intent(MessageManageListActivity.this,MessageDetailActivity.class);
                // position indexes the same list the adapter displays. The entity is sent as JSON
                // under "message_entity" for the detail screen.
                intent.putExtra("message_entity",new Gson().toJson(messageEntityList.get(position)));
                startActivity(intent);
            }
        });

    }

    /**
     * Refresh and load-more are both turned off before the empty view shows. After that, the
     * compose result is the only path that fetches again.
     */
    private void initNoDataView() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        View view = getLayoutInflater().inflate(R.layout.common_no_data_empty_view,(ViewGroup)findViewById(android.R.id.content),false);
        messageListAdapter.setEmptyView(view);
    }

    private void listener() {

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getMessageList();
        });

        // The page is incremented before the request. If the request fails, the error callback
        // decrements it back.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getMessageList();
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageManageListActivity.this,MessageNewActivity.class);
                startActivityForResult(intent,NEW_MESSAGE_REQUEST_CODE);
            }
        });
    }

    private void getMessageList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        // Every request from this screen sends type "1".
        map.put("type", "1");

        newGsonRequest<MessageBaseEntity> request = new newGsonRequest<MessageBaseEntity>(this,
                "/franchisee/message/list", isFirstLoad, MessageBaseEntity.class, map,
                response -> {
                    if ("200".equals(response.code)) {
                        isFirstLoad = false;
                        refreshLayout.setEnableRefresh(true);

                        // Example with pagesize 10: a first page of 10 items keeps load-more on, 7
                        // items turns it off as the last page, and 0 items shows the empty view.
                        if (page == 1) {
                            messageEntityList.clear();
                            if (response.data.list.size() == 0) {
                                initNoDataView();
                                refreshLayout.setEnableLoadMore(false);
                            }else if (response.data.list.size() < response.data.pagesize) {
                                refreshLayout.setEnableLoadMore(false);
                            }else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            if (response.data.list.size() == 0) {
                                refreshLayout.setEnableLoadMore(false);
                            } else if (response.data.list.size() < response.data.pagesize) {
                                refreshLayout.setEnableLoadMore(false);
                            }else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }

                        // Runs for every page. On page 1 it follows the clear, so refresh replaces
                        // the rows; on later pages it appends to them.
                        messageEntityList.addAll(response.data.list);
                        messageListAdapter.notifyDataSetChanged();

                    } else {
                        // A non-200 response keeps rows already loaded and shows the empty view
                        // only when the list is empty.
                        if (messageEntityList.size() == 0){
                            refreshLayout.setEnableLoadMore(false);
                            initNoDataView();
                        }
                    }

                    // Ends the load-more and refresh spinners for both 200 and non-200 responses.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }, error -> {
            refreshLayout.finishRefresh();
            // A failed first page shows the empty view and turns off load-more. A failed later
            // page steps page back, so the next load-more asks for the same page again.
            if (page == 1) {
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
                initNoDataView();
            } else {
                refreshLayout.finishLoadMore();
                page--;
            }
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

        if (requestCode == NEW_MESSAGE_REQUEST_CODE && resultCode == RESULT_OK) {

            // Reset to page 1 so the reload replaces the rows and includes the newly sent message.
            page = 1;
            getMessageList();

        }


    }
}
