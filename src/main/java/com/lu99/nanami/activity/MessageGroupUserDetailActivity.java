/*
 * Shows the recipients of a message group as a list with a total count. initView attaches an
 * adapter to the shared messageUserEntityList. initData then fills that list, either from a JSON
 * array passed in the launching intent or, when none is given, by asking the server for the
 * group's users by group id. Both paths change the same list the adapter already holds and then
 * notify it, so initView must run before initData.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.MessageReceiverUserListAdapter;
import com.lu99.nanami.entity.MessageGroupUserBaseEntity;
import com.lu99.nanami.entity.MessageUserEntity;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageGroupUserDetailActivity extends BaseActivity {

    @BindView(R.id.message_user_recy)
    RecyclerView recyclerView;

    @BindView(R.id.tv_user_num)
    TextView tv_user_num;

    private MessageReceiverUserListAdapter messageUserListAdapter;

    public final static int NEW_MESSAGE_REQUEST_CODE = 10008;

    public final static String GROUP_ID = "group_id";

    public final static String USER_LIST_ENTITY = "user_list_entity";

    /**
     * This list is shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter's reference stays current.
     */
    List<MessageUserEntity> messageUserEntityList = new ArrayList<>();

    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_user_detail);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout _BackBtn = findViewById(R.id.toolbar_arrow);
        TextView _Title = findViewById(R.id.toolbar_title);
        _Title.setText("收件人详情");

        _BackBtn.setOnClickListener(v -> {
            finish();
        });
        initView();
        initData();
    }

    private void initData() {
        // This is null if the caller left it out. It is used only as the "id" request parameter.
        groupId = getIntent().getStringExtra(GROUP_ID);

        String userListEntity = getIntent().getStringExtra(USER_LIST_ENTITY);

        // TextUtils.isEmpty is true for both a missing extra and an empty string, and either case
        // falls back to the network request.
        if (!TextUtils.isEmpty(userListEntity)){
            // Gson reads the extra as a JSON array of MessageUserEntity, and malformed JSON throws
            // here. For example, a three-element array adds three rows.
            messageUserEntityList.addAll(new Gson().fromJson(userListEntity,new TypeToken<List<MessageUserEntity>>(){}.getType()));
            messageUserListAdapter.notifyDataSetChanged();

            // The list starts empty, so its size here equals the parsed array length; three
            // entries give the count text with 3.
            tv_user_num.setText("全部"+messageUserEntityList.size()+"人");

        }else {
            getMessageUserList();
        }


    }

    private void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The same list goes to the constructor and to setNewInstance, so later addAll calls on
        // the field are what the adapter shows.
        messageUserListAdapter = new MessageReceiverUserListAdapter(R.layout.item_message_detail_user_view,messageUserEntityList);
        messageUserListAdapter.setNewInstance(messageUserEntityList);
        recyclerView.setAdapter(messageUserListAdapter);
    }

    /**
     * The content root is passed only for layout params. attachToRoot is false because the adapter
     * places the empty view itself.
     */
    private void initNoDataView() {
        View view = getLayoutInflater().inflate(R.layout.common_no_data_empty_view,(ViewGroup)findViewById(android.R.id.content),false);
        messageUserListAdapter.setEmptyView(view);
    }

    /**
     * Queues a request for the group's users on the app-wide Volley queue. Volley delivers the
     * response and error callbacks on the main thread, so they update views directly.
     */
    private void getMessageUserList() {
        Map<String, String> map = new HashMap<>();
        map.put("id", groupId);

        newGsonRequest<MessageGroupUserBaseEntity> request = new newGsonRequest<MessageGroupUserBaseEntity>(this,
                "/franchisee/message/getGroupUser", false, MessageGroupUserBaseEntity.class, map,
                response -> {
                    if ("200".equals(response.code)) {
                            messageUserEntityList.clear();
                        // An empty result sets the empty view but does not stop there, so the
                        // cleared list and a zero count are still applied.
                        if (response.data.message_user.size() == 0) {
                            initNoDataView();
                        }

                        messageUserEntityList.addAll(response.data.message_user);
                        messageUserListAdapter.notifyDataSetChanged();
                        tv_user_num.setText("全部"+response.data.message_user.size()+"人");

                    } else {
                        // On a non-200 code, rows already shown are kept, and the empty view
                        // appears only if nothing was loaded.
                        if (messageUserEntityList.size() == 0){
                            initNoDataView();
                        }
                    }
                }, error -> {
            initNoDataView();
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
