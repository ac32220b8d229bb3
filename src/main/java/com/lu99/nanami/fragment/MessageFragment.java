/*
 * Shows a paged list of messages that supports pull-to-refresh and load-more, fetched through the
 * shared Volley queue, in one of two modes picked by the type argument. newInstance stores title
 * and type in the arguments, onCreate reads them back, and onCreateView binds the views, builds
 * the adapter and listeners, then requests page 1. The page field and messageEntityList are shared
 * by the refresh, load-more and result paths: refresh resets page to 1, load-more increments it,
 * and the response callback either replaces or appends rows and switches load-more on or off. A
 * RESULT_OK from the detail or new-message screen also resets page, but only the detail case
 * refetches.
 */
package com.lu99.nanami.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.activity.MessageDetailActivity;
import com.lu99.nanami.activity.MessageManageActivity;
import com.lu99.nanami.activity.MessageNewActivity;
import com.lu99.nanami.adapter.MessageListAdapter;
import com.lu99.nanami.entity.MessageBaseEntity;
import com.lu99.nanami.entity.MessageEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.base.BaseFragment;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseFragment {
    private static final String ARG_PARAM_TITLE = "title";
    private static final String ARG_PARAM_TYPE = "type";
    private static final int MESSAGE_DETAIL_REQUEST_CODE = 10001;
    public static final int NEW_MESSAGE_REQUEST_CODE = 10008;

    /**
     * 1-based page index sent as the page parameter; it is raised before a load-more request and
     * stepped back when that request fails.
     */
    private int page = 1;


    private String title;
    /**
     * 0 selects the message list endpoint, shows the add button and opens details on row tap; any
     * other value selects the station list and hides the add button, and only 1 acts on the
     * transfer icon.
     */
    private int type;
    @BindView(R.id.message_recy)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    private MessageListAdapter messageListAdapter;
    /**
     * The adapter is given this same list instance, so the fragment updates the screen by clearing
     * or appending here and then calling notifyDataSetChanged.
     */
    List<MessageEntity> messageEntityList = new ArrayList<>();

    /**
     * Passed to each request and set to false after the first response whose code is "200";
     * nothing sets it back to true.
     */
    private boolean isFirstLoad = true;

    public MessageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param title Parameter 1.
     * @return A new instance of fragment MessageFragment.
     */
    public static MessageFragment newInstance(String title, int type) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_TITLE, title);
        args.putInt(ARG_PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments title stays null and type stays 0, so a fragment built with the bare
        // constructor runs in list-endpoint mode.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM_TITLE);
            type = getArguments().getInt(ARG_PARAM_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());

        // Order matters: ButterKnife.bind fills the view fields that initView and initListener
        // use, and initView must create messageListAdapter before the response callback calls
        // notifyDataSetChanged on it.
        initView();
        initListener();
        getMessageList(type);
        return view;
    }

    private void initListener() {
        // Refresh resets page to 1 so that the response callback clears the list before adding
        // rows.
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            page = 1;
            this.getMessageList(type);
        });

        // The page is raised before the request; e.g. after page 2 has loaded, a pull-up asks for
        // page 3, and if that fails page returns to 2.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            getMessageList(type);
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),MessageNewActivity.class);
                startActivityForResult(intent,NEW_MESSAGE_REQUEST_CODE);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getMessageList(int tag) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // The type parameter is always "1"; the tag argument only chooses the endpoint.
        params.put("type", "1");
        String url = "";
        if (tag == 0) {
            url = "/franchisee/message/list";
        } else {
            url = "/franchisee/message/stationList";
        }

        newGsonRequest<MessageBaseEntity> request = new newGsonRequest<MessageBaseEntity>(getActivity(), url, isFirstLoad, MessageBaseEntity.class, params,
                MessageBaseEntity -> {
                    // Only the code string "200" counts as success; any other code goes to the
                    // else branch even though the request itself completed.
                    if ("200".equals(MessageBaseEntity.code)) {
                        isFirstLoad = false;
                        // Page 1 replaces the content: the list is cleared here and the rows are
                        // appended after the branch.
                        if (page == 1) {
                            messageEntityList.clear();
                            if (MessageBaseEntity.data.list.size() == 0) {
                                initNoDataView();
                                refreshLayout.setEnableLoadMore(false);
                            } else if (MessageBaseEntity.data.list.size() < MessageBaseEntity.data.pagesize) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            // Later pages only append; an empty page turns load-more off without
                            // showing the empty view, so the rows already loaded stay visible.
                            if (MessageBaseEntity.data.list.size() == 0) {
                                refreshLayout.setEnableLoadMore(false);
                            } else if (MessageBaseEntity.data.list.size() < MessageBaseEntity.data.pagesize) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }


                        }
                        messageEntityList.addAll(MessageBaseEntity.data.list);
                        messageListAdapter.notifyDataSetChanged();

                    } else {
                        // For a non-200 code a page above 1 is rolled back so the next load-more
                        // asks for it again, and the empty view appears only when no rows were
                        // loaded before.
                        refreshLayout.finishRefresh();
                        if (page > 1) {
                            page -= 1;
                        }
                        if (messageEntityList.size()==0){
                            refreshLayout.setEnableLoadMore(false);
                            initNoDataView();
                        }
                    }
                    // Called after both code branches, so a load-more spinner ends whichever code
                    // came back.
                    refreshLayout.finishLoadMore();
                }, error -> {
            // A failure on page 2 or later keeps the list, ends the load-more spinner and steps
            // the page back so the same page is requested again.
            if (page == 1) {
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
                initNoDataView();
            } else {
                refreshLayout.finishLoadMore();
                page -= 1;
            }

        });
        // The request is only queued here; the callbacks above run later, when a response or an
        // error arrives.
        Application.volleyQueue.add(request);
    }


    private void initNoDataView() {

        // The refresh is finished and load-more is disabled even when the activity is already gone
        // and the method returns early.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        if (getActivity() == null) {
            return;
        }
        // The inflated layout becomes the adapter's empty view, which is shown while
        // messageEntityList has no rows.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.base_nodata, recyclerView, false);
        ((ImageView) view.findViewById(R.id.nodata_image)).setImageDrawable(getResources().getDrawable(R.drawable.common_no_data));
        messageListAdapter.setEmptyView(view);
    }

    private void initView() {
        if (type==0){
            iv_add.setVisibility(View.VISIBLE);
        }else {
            iv_add.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        messageListAdapter = new MessageListAdapter(R.layout.item_message_view, messageEntityList,type);
        // Both the constructor and setNewInstance receive messageEntityList, so the adapter's data
        // is the very list this fragment mutates.
        messageListAdapter.setNewInstance(messageEntityList);
        recyclerView.setAdapter(messageListAdapter);
        // Registering iv_transfer routes taps on that icon to the child-click listener below,
        // separate from the row click.
        messageListAdapter.addChildClickViewIds(R.id.iv_transfer);
        messageListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.iv_transfer){
                    // The tap is dropped when ButtonClickUtils.notTwoClick() returns false.
                    if (!ButtonClickUtils.notTwoClick()) {
                        return;
                    }
                    // Only type 1 acts on the transfer icon, opening the new-message screen
                    // prefilled with that row's content under message_content.
                    if (type==1){
                        Intent intent=new Intent(getActivity(),MessageNewActivity.class);
                        intent.putExtra("message_content",messageEntityList.get(position).content);
                        startActivityForResult(intent,NEW_MESSAGE_REQUEST_CODE);
                    }
                }
            }

        });
        messageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                // Only type 0 opens the detail screen; the row is passed as a JSON string under
                // message_entity.
                if (type==0){
                    Intent intent=new Intent(getActivity(), MessageDetailActivity.class);
                    intent.putExtra("message_entity",new Gson().toJson(messageEntityList.get(position)));
                    startActivityForResult(intent,MESSAGE_DETAIL_REQUEST_CODE);

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail screen reloads page 1, which clears and refills the list.
        if (requestCode==MESSAGE_DETAIL_REQUEST_CODE){
            if (resultCode==Activity.RESULT_OK){
                page=1;
                getMessageList(type);
            }
        }else if (requestCode==NEW_MESSAGE_REQUEST_CODE){
            // After a new message, page is reset but nothing is fetched here; the host
            // MessageManageActivity is told setCurrent(0) instead.
            if (resultCode==Activity.RESULT_OK){
                page=1;
                MessageManageActivity activity= (MessageManageActivity) getActivity();
                activity.setCurrent(0);

            }
        }
    }
}
