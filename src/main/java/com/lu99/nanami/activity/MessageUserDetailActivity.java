/*
 * Shows the recipients of one message in a paged list, taken either from a JSON list passed in the
 * launching Intent or from server pages. onCreate sets up the toolbar, then initView builds the
 * adapter over messageUserEntityList, initData fills that list, and initListener hooks load-more
 * to fetch the next page. The list object is the adapter's backing data, so each change to it is
 * followed by notifyDataSetChanged. The page field holds the last requested page and decides both
 * the request parameter and how a response is merged.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.MessageReceiverUserListAdapter;
import com.lu99.nanami.entity.MessageReceiverUserBaseEntity;
import com.lu99.nanami.entity.MessageUserEntity;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageUserDetailActivity extends BaseActivity {

    @BindView(R.id.message_user_recy)
    RecyclerView recyclerView;
    @BindView(R.id.tv_user_num)
    TextView tv_user_num;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list given to the adapter in initView; it is changed in place with clear and addAll
     * and never replaced, so the adapter keeps seeing the same object.
     */
    List<MessageUserEntity> messageUserEntityList = new ArrayList<>();
    /**
     * Intent extra holding a JSON array of MessageUserEntity; when it is non-empty the list is
     * built from it and no request is made at start.
     */
    public static final String USER_LIST_ENTITY = "user_list_entity";
    /**
     * Intent extra whose value is sent as the id parameter of each page request.
     */
    public static final String MESSAGE_ID = "message_id";
    public static final int NEW_MESSAGE_REQUEST_CODE = 10008;

    private String messageId;
    private MessageReceiverUserListAdapter messageUserListAdapter;
    /**
     * One-based number of the most recent page requested; load-more raises it before fetching and
     * a network error steps it back.
     */
    private int page = 1;
    /**
     * Passed to each request until the first 200 response sets it false; what the request does
     * with it is decided inside newGsonRequest.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_user_detail);
        ButterKnife.bind(this);

        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("收件人详情");
        toolbar_arrow.setOnClickListener(v -> finish());

        // Order matters: initData may call notifyDataSetChanged on the adapter that initView
        // creates, so swapping these would reach a null adapter.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        messageId = getIntent().getStringExtra(MESSAGE_ID);
        String userListEntity = getIntent().getStringExtra(USER_LIST_ENTITY);
        if(!TextUtils.isEmpty(userListEntity)){
            // The TypeToken keeps the element type of the generic list for Gson; the count label
            // then shows the size of this supplied list, not a server total.
            messageUserEntityList.addAll(new Gson().fromJson(userListEntity, new TypeToken<List<MessageUserEntity>>(){}.getType()));
            messageUserListAdapter.notifyDataSetChanged();
            tv_user_num.setText("全部"+messageUserEntityList.size()+"人");
        }else{
            // With no supplied list the first page is fetched, since page is still 1 here.
            getMessageUserList();
        }
    }

    private void initListener(){
        // Raising page before the call makes the request ask for the next page, e.g. after page 1
        // has loaded the first load-more sends page=2.
        refreshLayout.setOnLoadMoreListener(refreshLayout ->{
                page++;
                getMessageUserList();
        });
    }

    private void initView() {
        // Pull-to-refresh is off, so the list only grows through load-more.
        refreshLayout.setEnableRefresh(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        messageUserListAdapter = new MessageReceiverUserListAdapter(R.layout.item_message_detail_user_view, messageUserEntityList);
        messageUserListAdapter.setNewInstance(messageUserEntityList);
        recyclerView.setAdapter(messageUserListAdapter);
    }

    private void initNoDataView(){
        // The empty-state view is inflated against the content root only for its layout params,
        // without attaching, and is then set as the adapter's empty view.
        ViewGroup parent = findViewById(android.R.id.content);
        View noDataview = getLayoutInflater().inflate(R.layout.common_no_data_empty_view, parent, false);
        messageUserListAdapter.setEmptyView(noDataview);
    }

    private void getMessageUserList(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", messageId);
        params.put("page", page+"");
        newGsonRequest request = new newGsonRequest<MessageReceiverUserBaseEntity>(this, "/franchisee/message/senduser", isFirstLoad, MessageReceiverUserBaseEntity.class, params, (MessageReceiverUserBaseEntity t) -> {
            // The response code is compared here as the string "200".
            if("200".equals(t.code)){
                isFirstLoad = false;
                // a page shorter than pagesize is the last one
                if(page == 1){
                    // On page 1 earlier rows are dropped before the new ones are added below, so a
                    // first-page response replaces the list instead of appending to it.
                    messageUserEntityList.clear();
                    // With a pagesize of 20, an empty page shows the empty view, 13 rows turn
                    // load-more off, and exactly 20 rows keep it on because another page may
                    // follow.
                    if(t.data.list.message_user.size() == 0){
                        initNoDataView();
                        refreshLayout.setEnableLoadMore(false);
                    }else if(t.data.list.message_user.size() < t.data.pagesize){
                        refreshLayout.setEnableLoadMore(false);
                    }else{
                        refreshLayout.setEnableLoadMore(true);
                    }
                    refreshLayout.finishRefresh();
                }else{
                    // Later pages use the same size test but never show the empty view, because
                    // earlier rows are already listed.
                    if (t.data.list.message_user.size() == 0) {
                        refreshLayout.setEnableLoadMore(false);
                    } else if (t.data.list.message_user.size() < t.data.pagesize) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
                messageUserEntityList.addAll(t.data.list.message_user);
                messageUserListAdapter.notifyDataSetChanged();
                // The label uses the server's total count, not the number of rows loaded so far.
                tv_user_num.setText("全部"+t.data.count+"人");
            }else{
                // A non-200 code changes the view only when nothing is listed yet; rows already
                // shown stay as they are.
                if(messageUserEntityList.size() == 0) {
                    refreshLayout.setEnableLoadMore(false);
                    initNoDataView();
                }
            }
            // Runs after every response, whatever the code, so the load-more indicator always
            // closes.
            refreshLayout.finishLoadMore();
        }, (VolleyError e) -> {
            refreshLayout.setEnableLoadMore(false);
            initNoDataView();
            // Steps the counter back to the last page that loaded, never below 1; load-more is
            // also switched off above, so no further page is requested automatically.
            if (page > 1) {
                page--;
            }
            refreshLayout.finishLoadMore();
        });
        Application.volleyQueue.add(request);
    }

    /**
     * Only defers to BaseActivity, as does onActivityResult below.
     */
    @Override
    public void to_next() {
        super.to_next();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
