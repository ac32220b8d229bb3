/*
 * Screen for writing and sending a message. Receivers are users and classes returned from
 * MessageMoreUserListActivity and groups returned from MessageMoreGroupListActivity;
 * onActivityResult adds them to three lists and skips entries already held. The "all" switch sets
 * is_select_all, which hides the group section and disables the user picker. The confirm button
 * checks the input, then sends either to everyone through addMessageAll or to the chosen receivers
 * through addMessage. Both requests go on the shared Volley queue; a reply with code "200" sets
 * RESULT_OK and closes the screen.
 */
package com.lu99.nanami.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.MessageNewGroupListAdapter;
import com.lu99.nanami.entity.FilterClassEntity;
import com.lu99.nanami.entity.MessageGroupEntity;
import com.lu99.nanami.entity.MessageUserEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class MessageNewActivity extends BaseActivity {

  /**
   * Request code for the group picker; onActivityResult tells it apart from MORE_USER_REQUEST_CODE
   * (10011).
   */
  public static final int MORE_GROUP_REQUEST_CODE = 10010;
  /**
   * Extra key for the JSON of a LinkedHashSet of MessageGroupEntity in the group picker's result.
   */
  public static final String GROUP_LIST_ENTITY = "group_list_entity";
  /**
   * Extra key for the JSON of the class set, which comes back in the same result as the users.
   */
  public static final String CLASS_LIST_ENTITY = "class_list_entity";
  /**
   * Extra key used both to read the user picker's result and to pass the current user list to
   * MessageUserDetailActivity.
   */
  public static final String USER_LIST_ENTITY = "user_list_entity";
  /**
   * Extra key for text that pre-fills the message box when the screen opens.
   */
  public static final String MESSAGE_CONTENT = "message_content";
  @BindView(R.id.tv_receiver_user_list)
  TextView tv_receiver_user_list;

  @BindView(R.id.tv_content_hint)
  TextView tv_content_hint;

  @BindView(R.id.iv_receiver_user)
  ImageView iv_receiver_user;
  @BindView(R.id.tv_more_group)
  TextView tv_more_group;
  @BindView(R.id.tv_group_num)
  TextView tv_group_num;
  @BindView(R.id.group_recy)
  RecyclerView group_recy;
  @BindView(R.id.et_message_content)
  EditText et_message_content;
  @BindView(R.id.confirm_btn)
  LinearLayout confirm_btn;

  @BindView(R.id.group_root_view)
  LinearLayout group_root_view;
  @BindView(R.id.switch_is_all)
  Switch switch_is_all;

  /**
   * 已选择的用户查看更多
   */
  LinkedHashSet<MessageUserEntity> messageUserEntitySet;
  /**
   * Pre-filled text read in initData; null if the caller passed none.
   */
  private String messageContent;
  public static final int MORE_USER_REQUEST_CODE = 10011;
  /**
   * Users gathered across picker results; an entity that List.contains already matches is not
   * added again.
   */
  List<MessageUserEntity> messageUserEntityList = new ArrayList<>();
  /**
   * Classes gathered across results; when this is non-empty, addMessage sends only to classes and
   * ignores users and groups.
   */
  List<FilterClassEntity.ClassDataBean> messageClassEntityList = new ArrayList<>();
  /**
   * Class set decoded from the latest result only; it is replaced on every result.
   */
  LinkedHashSet<FilterClassEntity.ClassDataBean> messageClassEntitySet;

  /**
   * Group set decoded from the latest group picker result; it is replaced each time.
   */
  LinkedHashSet<MessageGroupEntity> messageGroupEntitySet;
  /**
   * The same list object is handed to the adapter, so onActivityResult appends to it and then
   * calls notifyDataSetChanged.
   */
  List<MessageGroupEntity> messageGroupEntityList = new ArrayList<>();
  MessageNewGroupListAdapter messageNewGroupListAdapter;
  /**
   * 1 while the "all" switch is checked, otherwise 0; it starts at 0.
   */
  int is_select_all;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_add_view);
    // Binding has to come before initView and initListener, which use the bound views.
    ButterKnife.bind(this);
    StatusBarUtil.fullScreen(this);
    QMUIStatusBarHelper.setStatusBarLightMode(this);
    LinearLayout back_icon = findViewById(R.id.toolbar_arrow);
    TextView mTitle = findViewById(R.id.toolbar_title);
    mTitle.setText("发布新消息");
    back_icon.setOnClickListener(v -> finish());
    // initData runs before initView because initView reads messageContent.
    initData();
    initView();
    initListener();
  }


  private void initData() {
    messageContent = getIntent().getStringExtra(MESSAGE_CONTENT);

  }

  private void initView() {
    // Groups are shown four to a row.
    group_recy.setLayoutManager(new GridLayoutManager(this, 4));
    messageNewGroupListAdapter = new MessageNewGroupListAdapter(R.layout.item_new_message_group_view,
        messageGroupEntityList);
    messageNewGroupListAdapter.setNewInstance(messageGroupEntityList);
    group_recy.setAdapter(messageNewGroupListAdapter);

    // The hint is shown only when the screen opened with pre-filled text.
    if (!TextUtils.isEmpty(messageContent)) {
      et_message_content.setText(messageContent);
      tv_content_hint.setVisibility(View.VISIBLE);
    } else {
      tv_content_hint.setVisibility(View.GONE);
    }
  }

  private void initListener() {
    messageNewGroupListAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent(MessageNewActivity.this, MessageGroupUserDetailActivity.class);
        // The group id is passed as a string, turned into text by concatenation.
        intent.putExtra("group_id",""+messageGroupEntityList.get(position).id);
        startActivity(intent);
      }
    });
    switch_is_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, this hides the group section and greys out the user picker. Receivers
        // already chosen stay in their lists, but confirm then sends to everyone and does not use
        // them.
        is_select_all = isChecked ? 1 : 0;
        if (is_select_all == 1) {
          group_root_view.setVisibility(View.GONE);
          iv_receiver_user.setEnabled(false);
          iv_receiver_user.setImageResource(R.drawable.icon_message_receiver_user_gray);
        } else {
          group_root_view.setVisibility(View.VISIBLE);
          iv_receiver_user.setEnabled(true);
          iv_receiver_user.setImageResource(R.drawable.icon_message_receiver_user);
        }
      }
    });
  }


  @OnClick({R.id.tv_receiver_user_list, R.id.iv_receiver_user, R.id.tv_more_group,
      R.id.confirm_btn})
  public void onViewClicked(View view) {
    // notTwoClick returning false marks a too-quick repeat click, which is ignored.
    if (!ButtonClickUtils.notTwoClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.confirm_btn:
        // Asks for a receiver only when "all" is off and all three lists are empty; one user,
        // group or class is enough.
        if (is_select_all == 0 && messageUserEntityList.size() == 0 && messageGroupEntityList.size() == 0
            && messageClassEntityList.size() == 0) {
          ToastUtils.showToast(this, "请选择收件人或者群组");
          return;
        }
        // Trimmed, so text made only of spaces counts as empty.
        String content = et_message_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
          ToastUtils.showToast(this, "请输入消息内容");
          return;
        }

        if (is_select_all == 1) {
          addMessageAll(content);
        } else {
          addMessage(content);
        }
        break;
      case R.id.tv_receiver_user_list:
        // Opens the detail screen only when users have been chosen, passing them as JSON.
        if (messageUserEntityList.size()>0){
          Intent intent=new Intent(this,MessageUserDetailActivity.class);
          intent.putExtra(USER_LIST_ENTITY,new Gson().toJson(messageUserEntityList));
          startActivity(intent);
        }
        break;
      case R.id.iv_receiver_user:
        Intent intent2 = new Intent(MessageNewActivity.this, MessageMoreUserListActivity.class);
        // The chosen users and classes come back through onActivityResult with code 10011.
        startActivityForResult(intent2, MORE_USER_REQUEST_CODE);
        break;
      case R.id.tv_more_group:
        Intent intent1 = new Intent(MessageNewActivity.this, MessageMoreGroupListActivity.class);
        startActivityForResult(intent1, MORE_GROUP_REQUEST_CODE);
        break;
    }
  }

  private void addMessage(String content) {
    // LinkedHashMap keeps the indexed keys in insertion order.
    Map<String, String> map = new LinkedHashMap<>();
    String methodPath;
    /**
     * 根据空间id添加消息
     */
    if (messageClassEntityList.size() > 0) {
      // Each class becomes an indexed key; for example, classes with space_id 7 and 9 give
      // space_ids[0]=7 and space_ids[1]=9. This request uses the sendClass path.
      for (int i = 0; i < messageClassEntityList.size(); i++) {
        map.put("space_ids" + "[" + i + "]", messageClassEntityList.get(i).space_id + "");
      }
      methodPath = "/franchisee/message/sendClass";
    } else {

      if (messageUserEntityList.size() > 0) {
        for (int i = 0; i < messageUserEntityList.size(); i++) {
          map.put("uids" + "[" + i + "]", messageUserEntityList.get(i).id + "");
        }
      } else {
        // With no users, uids[0] is still sent with an empty value, so the key is always present;
        // group[0] below follows the same rule.
        map.put("uids[0]", "");
      }
      /**
       * 根据群组id添加消息
       */
      if (messageGroupEntityList.size() > 0) {
        for (int i = 0; i < messageGroupEntityList.size(); i++) {
          map.put("group" + "[" + i + "]", messageGroupEntityList.get(i).id + "");
        }
      } else {
        map.put("group[0]", "");
      }
      methodPath = "/franchisee/message/send";
    }
    // The text goes under "contents", shared by both paths.
    map.put("contents", content);


    newGsonRequest<BaseModel> request = new newGsonRequest<>(
        this, methodPath, true,
        BaseModel.class, map,
        response -> {
          BaseModel model = (BaseModel) response;
          // Only code "200" counts as success; any other code shows the server's msg and keeps the
          // screen open so the user can retry.
          if ("200".equals(model.code)) {
            setResult(Activity.RESULT_OK);
            ToastUtils.showToast(MessageNewActivity.this, model.msg);
            finish();
          } else {
            ToastUtils.showToast(MessageNewActivity.this, model.msg);
          }
        },
        error -> {
          // A Volley error shows a fixed network-failure toast and leaves the screen open.
          ToastUtils.showToast(MessageNewActivity.this, "发送失败，请检查网络后重试");
        });
    // The request is only queued; the callbacks above run later.
    Application.volleyQueue.add(request);
  }

  private void addMessageAll(String content) {
    Map<String, String> map = new LinkedHashMap<>();
    // Only the text is sent, under the key "content", to sendJob; no receiver fields are included.
    map.put("content", content);
    newGsonRequest<BaseModel> request = new newGsonRequest<>(
        this, "/franchisee/message/sendJob", true,
        BaseModel.class, map,
        response -> {
          BaseModel model = (BaseModel) response;
          if ("200".equals(model.code)) {
            setResult(Activity.RESULT_OK);
            ToastUtils.showToast(MessageNewActivity.this, model.msg);
            finish();
          } else {
            ToastUtils.showToast(MessageNewActivity.this, model.msg);
          }
        },
        error -> {
          ToastUtils.showToast(MessageNewActivity.this, "发送失败，请检查网络后重试");
        });
    Application.volleyQueue.add(request);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Group results are used only with RESULT_OK and non-null data.
    if (requestCode == MORE_GROUP_REQUEST_CODE) {
      if (resultCode == Activity.RESULT_OK) {
        if (data != null) {
          String group_list_entity = data.getStringExtra(GROUP_LIST_ENTITY);
          Type type = new TypeToken<LinkedHashSet<MessageGroupEntity>>() {
          }.getType();
          // The decoded set is merged into messageGroupEntityList, so groups picked in earlier
          // rounds stay selected.
          messageGroupEntitySet = new Gson().fromJson(group_list_entity, type);
          if (messageGroupEntitySet.size() > 0) {
            group_root_view.setVisibility(View.VISIBLE);
            for (MessageGroupEntity m : messageGroupEntitySet) {
              if (!messageGroupEntityList.contains(m)) {
                messageGroupEntityList.add(m);
              }
            }
            messageNewGroupListAdapter.notifyDataSetChanged();
            // The count covers the whole merged list; for example, 2 groups held plus 3 returned,
            // one of them a repeat, gives "已选中4群组".
            tv_group_num.setText("已选中" + messageGroupEntityList.size() + "群组");
          }
        }
      }
    } else if (requestCode == MORE_USER_REQUEST_CODE) {
      // For the user picker, data is checked before resultCode; both must pass.
      if (data != null) {
        if (resultCode == Activity.RESULT_OK) {
          String user_list_entity = data.getStringExtra(USER_LIST_ENTITY);
          if (!TextUtils.isEmpty(user_list_entity)) {
            Type userType = new TypeToken<LinkedHashSet<MessageUserEntity>>() {
            }.getType();
            messageUserEntitySet = new Gson().fromJson(user_list_entity, userType);
            if (messageUserEntitySet.size() > 0) {
              group_root_view.setVisibility(View.VISIBLE);
              StringBuilder sb = new StringBuilder();
              for (MessageUserEntity m : messageUserEntitySet) {
                // Only users not already in the list are added to the label. Because the label is
                // then replaced, it names only this round's new users: if A was held and A and B
                // come back, the text becomes "B".
                if (!messageUserEntityList.contains(m)) {
                  messageUserEntityList.add(m);
                  sb.append(m.nickname + "；");
                }
              }
              if (sb.length() > 0) {
                // Removes the trailing "；" separator.
                sb.deleteCharAt(sb.length() - 1);
                tv_receiver_user_list.setText(sb.toString().trim());
              }

            }
          }
          /**
           * 班级返回的数据，与用户数据在同一结果中返回，单独处理
           */
          String class_list_entity = data.getStringExtra(CLASS_LIST_ENTITY);
          // Class names overwrite tv_receiver_user_list. When users and classes come back
          // together, the label shows the classes, and the group section is hidden because sending
          // by class ignores groups.
          if (!TextUtils.isEmpty(class_list_entity)) {
            Type classType = new TypeToken<LinkedHashSet<FilterClassEntity.ClassDataBean>>() {
            }.getType();
            messageClassEntitySet = new Gson().fromJson(class_list_entity, classType);
            if (messageClassEntitySet.size() > 0) {
              group_root_view.setVisibility(View.GONE);
              StringBuilder sb = new StringBuilder();
              for (FilterClassEntity.ClassDataBean m : messageClassEntitySet) {
                if (!messageClassEntityList.contains(m)) {
                  messageClassEntityList.add(m);
                  sb.append(m.class_sname + "；");
                }
              }
              if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                tv_receiver_user_list.setText(sb.toString().trim());
              }

            }
          }
        }
      }
    }
  }
}
