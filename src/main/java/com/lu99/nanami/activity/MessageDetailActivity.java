/*
 * Parses the message from the intent extra, then fills the text, a formatted time, a joined
 * receiver line and a four-column grid of receiver groups. A tap on a group opens that group's
 * members by group id, and the receiver row opens the message's users by message id. Deleting runs
 * through a confirm dialog and a server request. Forwarding opens the compose screen prefilled
 * with the text and waits for its result.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.MessageNewGroupListAdapter;
import com.lu99.nanami.entity.MessageEntity;
import com.lu99.nanami.entity.MessageGroupEntity;
import com.lu99.nanami.entity.MessageUserEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One sent message, handed in as JSON under "message_entity": its receivers, groups, text and
 * time. The receiver row opens the receiver list, transfer forwards the text, delete removes the
 * message; the last two end with RESULT_OK so the list reloads.
 */
public class MessageDetailActivity extends BaseActivity {

    /**
     * Request code of the forward flow; onActivityResult reacts only to this code.
     */
    private static final int TRANSFER_REQUEST_CODE = 10012;

    @BindView(R.id.ll_receiver_view)
    LinearLayout ll_receiver_view;
    @BindView(R.id.tv_receiver_user_list)
    TextView tv_receiver_user_list;
    @BindView(R.id.tv_message_content)
    TextView tv_message_content;
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.iv_transfer)
    ImageView iv_transfer;
    @BindView(R.id.group_recy)
    RecyclerView group_recy;
    /**
     * Divider that is hidden and shown together with the group grid.
     */
    @BindView(R.id.view_line)
    View view_line;

    /**
     * Parsed once in onCreate; every later handler reads its id and contents from here.
     */
    private MessageEntity messageEntity;
    /**
     * Backing list of the group adapter, filled once in initView; positions from item clicks index
     * into it.
     */
    private List<MessageGroupEntity> messageGroupEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout back_icon = findViewById(R.id.toolbar_arrow);
        TextView mTitle = findViewById(R.id.toolbar_title);
        mTitle.setText("消息详情");
        back_icon.setOnClickListener(v -> finish());

        // The extra holds a MessageEntity as JSON; it must be parsed before initView, which reads
        // it at once.
        messageEntity = new Gson().fromJson(getIntent().getStringExtra("message_entity"), MessageEntity.class);
        initView();
    }

    private void initView() {
        tv_message_content.setText(messageEntity.contents);
        // add_time is passed to CommonUtils.timeStamp2Date with a year-month-day hour:minute
        // pattern, so seconds are not shown.
        tv_add_time.setText(CommonUtils.timeStamp2Date(messageEntity.add_time, "yyyy-MM-dd HH:mm"));

        // Nicknames are joined with a full-width semicolon and the trailing one is removed: users
        // A and B build "A；B；", trimmed to "A；B". A null or empty user list leaves an empty line,
        // because the deletion only runs when something was appended.
        StringBuilder sb = new StringBuilder();
        if (messageEntity.user != null) {
            for (MessageUserEntity m : messageEntity.user) {
                sb.append(m.nickname).append("；");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        tv_receiver_user_list.setText(sb.toString());

        // A null group list is treated as empty.
        if (messageEntity.group != null) {
            messageGroupEntityList.addAll(messageEntity.group);
        }
        group_recy.setLayoutManager(new GridLayoutManager(this, 4));
        MessageNewGroupListAdapter groupListAdapter = new MessageNewGroupListAdapter(R.layout.item_new_message_group_view, messageGroupEntityList);
        group_recy.setAdapter(groupListAdapter);
        // The group id is passed as a string extra under "group_id".
        groupListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, MessageGroupUserDetailActivity.class);
            intent.putExtra("group_id", "" + messageGroupEntityList.get(position).id);
            startActivity(intent);
        });
        // With no groups both the grid and the divider are GONE, so no empty block remains on
        // screen.
        int groupVisibility = messageGroupEntityList.size() > 0 ? View.VISIBLE : View.GONE;
        group_recy.setVisibility(groupVisibility);
        view_line.setVisibility(groupVisibility);
    }

    @OnClick({R.id.ll_receiver_view, R.id.iv_delete, R.id.iv_transfer})
    public void onViewClicked(View view) {
        // Returns without acting when ButtonClickUtils.notTwoClick() reports false, so repeated
        // taps do not open a screen or dialog twice.
        if (!ButtonClickUtils.notTwoClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_receiver_view:
                Intent userIntent = new Intent(this, MessageUserDetailActivity.class);
                // The message id is sent as a string under MessageUserDetailActivity.MESSAGE_ID.
                userIntent.putExtra(MessageUserDetailActivity.MESSAGE_ID, messageEntity.id + "");
                startActivity(userIntent);
                break;
            case R.id.iv_transfer:
                Intent intent = new Intent(this, MessageNewActivity.class);
                intent.putExtra(MessageNewActivity.MESSAGE_CONTENT, messageEntity.contents);
                // Started for a result, so onActivityResult can close this screen once the forward
                // succeeds.
                startActivityForResult(intent, TRANSFER_REQUEST_CODE);
                break;
            case R.id.iv_delete:
                // Nothing is deleted until the positive button is pressed; both buttons dismiss
                // the dialog first.
                CommonDialog dialog = new CommonDialog(this);
                dialog.setMessage("确定删除该消息吗？").setPositive("删除")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                deleteMessage();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }

    private void deleteMessage() {
        Map<String, String> map = new HashMap<>();
        map.put("id", messageEntity.id + "");
        // Posts the message id. Any non-empty msg is toasted whatever the code, and only code
        // "200" sets RESULT_OK and closes; on a network error the screen stays open and dialogShow
        // is given this activity.
        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/franchisee/message/delMessage", true,
                BaseModel.class, map,
                response -> {
                    if (!TextUtils.isEmpty(response.msg)) {
                        ToastUtils.showToast(this, response.msg);
                    }
                    if ("200".equals(response.code)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A forwarded message is a new sent message, so the list behind this screen reloads.
        if (requestCode == TRANSFER_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
