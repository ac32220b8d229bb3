/*
 * Holds two candidate lists: paged users and the classes of one school grade. Only one list is
 * visible at a time, and each has its own adapter and set of checked items. The filters and the
 * search box reload users from page 1 through showUsers and getUserList, while the class filter
 * goes through UserPopupWindow to getClassList. Checks in one adapter survive while the other list
 * is showing, so confirm sends both sets, and the select-all box and counter act on or report
 * them. A sequence counter lets getUserList drop responses whose filter has since been replaced.
 */
package com.lu99.nanami.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.MessageClassListAdapter;
import com.lu99.nanami.adapter.MessageUserListAdapter;
import com.lu99.nanami.entity.FilterClassEntity;
import com.lu99.nanami.entity.MessageUserBaseEntity;
import com.lu99.nanami.entity.MessageUserEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.dialogs.MessageGroupSaveDialog;
import com.lu99.nanami.view.dialogs.UserPopupWindow;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks message receivers: users (all, searched by keyword, or with a birthday this month) or the
 * classes of a school grade chosen in UserPopupWindow. Confirm returns both picks as JSON sets
 * under "user_list_entity" and "class_list_entity"; the picked users can also be saved as a group.
 */
public class MessageMoreUserListActivity extends BaseActivity {

    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.tv_user_filter)
    TextView tv_user_filter;
    @BindView(R.id.tv_birthday_filter)
    TextView tv_birthday_filter;
    @BindView(R.id.tv_space_filter)
    TextView tv_space_filter;
    @BindView(R.id.user_recy)
    RecyclerView user_recy;
    @BindView(R.id.class_recy)
    RecyclerView class_recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_select_group_num)
    TextView tv_select_group_num;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.bottom_button_view)
    LinearLayout bottom_button_view;

    /**
     * Backing list of the user adapter; a page-1 response replaces it and later pages append to
     * it.
     */
    private List<MessageUserEntity> messageUserEntityList = new ArrayList<>();
    /**
     * Backing list of the class adapter; each successful class response replaces it wholesale.
     */
    private List<FilterClassEntity.ClassDataBean> messageClassEntityList = new ArrayList<>();
    private MessageUserListAdapter messageUserListAdapter;
    private MessageClassListAdapter messageClassListAdapter;
    private UserPopupWindow userPopupWindow;
    /**
     * 1-based page of the user list; load-more raises it and showUsers resets it to 1.
     */
    private int page = 1;
    /**
     * Trimmed search text; it is kept when switching between the all-users and birthday filters.
     */
    private String keyword = "";
    /**
     * "1" lists only users whose birthday falls in the current month.
     */
    private String birthday = "";
    /**
     * Passed to each user-list request and turned false after the first "200" response.
     */
    private boolean isFirstLoad = true;
    /**
     * Raised on every user filter change; each getUserList call captures its value so a response
     * from an earlier filter can be recognised and ignored.
     */
    private int userListSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_more_user_list);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        TextView right_view = findViewById(R.id.right_view);
        toolbar_title.setText("选择收件人");
        right_view.setText("存为群组");
        toolbar_arrow.setOnClickListener(v -> finish());
        right_view.setOnClickListener(v -> showGroupSaveDialog());
        initView();
        initListener();
        // First load: page 1, no keyword and no birthday filter.
        getUserList();
    }

    private void initView() {
        user_recy.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        messageUserListAdapter = new MessageUserListAdapter(R.layout.item_message_user_view, messageUserEntityList);
        user_recy.setAdapter(messageUserListAdapter);
        class_recy.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        messageClassListAdapter = new MessageClassListAdapter(R.layout.item_message_user_view, messageClassEntityList);
        class_recy.setAdapter(messageClassListAdapter);
        class_recy.setVisibility(View.GONE);
        // Pull-to-refresh is off; only load-more is used, and only for users.
        refreshLayout.setEnableRefresh(false);
        updateSelectNum();
    }

    private void initListener() {
        // Both adapters report checkbox changes, so the counter stays current whichever list is
        // shown.
        messageUserListAdapter.setOnItemCheckChangedListener(this::updateSelectNum);
        messageClassListAdapter.setOnItemCheckChangedListener(this::updateSelectNum);
        // Load-more raises page before requesting; getUserList's error path steps it back if the
        // request fails.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getUserList();
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // The trimmed query replaces the keyword, and the user list restarts from page 1
                // under the current birthday filter.
                keyword = query.trim();
                showUsers(birthday);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not search; only a submit changes the keyword.
                return false;
            }
        });
        iv_clear.setOnClickListener(v -> {
            // Passing false clears the text without firing onQueryTextSubmit, so the reload is
            // started here directly.
            searchView.setQuery("", false);
            keyword = "";
            showUsers(birthday);
        });
        tv_user_filter.setOnClickListener(v -> showUsers(""));
        tv_birthday_filter.setOnClickListener(v -> showUsers("1"));
        tv_space_filter.setOnClickListener(v -> {
            // The popup is built and given its listener once, then reused on later taps.
            if (userPopupWindow == null) {
                userPopupWindow = new UserPopupWindow(this);
                userPopupWindow.setOnItemsSelectedListner(this::getClassList);
            }
            userPopupWindow.showAsDropDown(tv_space_filter);
        });
        // Acts on whichever list is currently visible; the checks of the hidden list are left as
        // they are.
        cb_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
            boolean classMode = class_recy.getVisibility() == View.VISIBLE;
            if (isChecked) {
                if (classMode) messageClassListAdapter.checkAllData(); else messageUserListAdapter.checkAllData();
            } else {
                if (classMode) messageClassListAdapter.clearWillCheckDataSet(); else messageUserListAdapter.clearWillCheckDataSet();
            }
            updateSelectNum();
        });
        tv_confirm.setOnClickListener(v -> {
            if (!ButtonClickUtils.notTwoClick()) {
                return;
            }
            // At least one user or class must be checked; both sets are then sent, even if one of
            // them is empty.
            if (messageUserListAdapter.getWillCheckDataSet().size() + messageClassListAdapter.getWillCheckDataSet().size() == 0) {
                ToastUtils.showToast(this, "请先选择收件人");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(MessageNewActivity.USER_LIST_ENTITY, new Gson().toJson(messageUserListAdapter.getWillCheckDataSet()));
            intent.putExtra(MessageNewActivity.CLASS_LIST_ENTITY, new Gson().toJson(messageClassListAdapter.getWillCheckDataSet()));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Counts come from the adapters' checked sets: three users and one class read 已选中3人，1个班级.
     */
    private void updateSelectNum() {
        tv_select_group_num.setText("已选中" + messageUserListAdapter.getWillCheckDataSet().size() + "人，"
                + messageClassListAdapter.getWillCheckDataSet().size() + "个班级");
    }

    /**
     * Back to the user list, reloaded from page 1 with the given birthday filter.
     */
    private void showUsers(String birthdayFilter) {
        // Visibility is switched before cb_all is unchecked because its listener reads
        // class_recy's visibility; if select-all was checked, the change now clears the user picks
        // rather than the class picks.
        birthday = birthdayFilter;
        tv_user_filter.setSelected("".equals(birthday));
        tv_birthday_filter.setSelected("1".equals(birthday));
        tv_space_filter.setSelected(false);
        user_recy.setVisibility(View.VISIBLE);
        class_recy.setVisibility(View.GONE);
        cb_all.setChecked(false);
        page = 1;
        // Raising the sequence makes any user request still in flight from the old filter stale.
        userListSeq++;
        getUserList();
    }

    private void getUserList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("keyword", keyword);
        map.put("birthday", birthday);
        // Captured per request: if showUsers runs before the response arrives, userListSeq has
        // moved on, say from 2 to 3, and the response returns without touching the list.
        final int requestSeq = userListSeq;
        newGsonRequest<MessageUserBaseEntity> request = new newGsonRequest<>(this, "/franchisee/message/userList", isFirstLoad,
                MessageUserBaseEntity.class, map,
                response -> {
                    if (requestSeq != userListSeq) {
                        return;
                    }
                    if ("200".equals(response.code)) {
                        isFirstLoad = false;
                        // A page-1 response replaces the list and clears the user checks, so picks
                        // do not carry over between filters or searches; class checks are kept.
                        if (page == 1) {
                            messageUserEntityList.clear();
                            messageUserListAdapter.clearWillCheckDataSet();
                        }
                        messageUserEntityList.addAll(response.data.list);
                        // Load-more stays on only while pages come back full: with pagesize 20, a
                        // page of 20 rows allows another request, while a page of 13 ends paging.
                        refreshLayout.setEnableLoadMore(response.data.list.size() >= response.data.pagesize);
                        messageUserListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(this, response.msg);
                    }
                    refreshLayout.finishLoadMore();
                },
                error -> {
                    // A failed load-more steps page back, so the next attempt asks for the same
                    // page again; page 1 and stale requests leave page unchanged.
                    if (requestSeq == userListSeq && page > 1) {
                        page--;
                    }
                    refreshLayout.finishLoadMore();
                });
        Application.volleyQueue.add(request);
    }

    /**
     * Lists the classes of the school and graduation year picked in the popup.
     */
    private void getClassList(String school_id, String graduation_year) {
        tv_user_filter.setSelected(false);
        tv_birthday_filter.setSelected(false);
        tv_space_filter.setSelected(true);
        user_recy.setVisibility(View.GONE);
        class_recy.setVisibility(View.VISIBLE);
        // Classes arrive in one response, so load-more is off while they show.
        refreshLayout.setEnableLoadMore(false);
        // Unchecking after the class list becomes visible means a checked select-all clears the
        // class picks, not the user picks.
        cb_all.setChecked(false);
        Map<String, String> map = new HashMap<>();
        map.put("school_id", school_id);
        map.put("graduation_year", graduation_year);
        // A "200" response replaces the class list and clears its checks; any other code keeps the
        // previous list and toasts msg.
        newGsonRequest<FilterClassEntity> request = new newGsonRequest<>(this, "/franchisee/message/getClass", false,
                FilterClassEntity.class, map,
                response -> {
                    if ("200".equals(response.code)) {
                        messageClassEntityList.clear();
                        messageClassListAdapter.clearWillCheckDataSet();
                        messageClassEntityList.addAll(response.data);
                        messageClassListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(this, response.msg);
                    }
                },
                error -> {
                    // On a network error the class list and its checks are emptied and the counter
                    // refreshed before dialogShow is called.
                    messageClassEntityList.clear();
                    messageClassListAdapter.clearWillCheckDataSet();
                    messageClassListAdapter.notifyDataSetChanged();
                    updateSelectNum();
                    dialogShow(this);
                });
        Application.volleyQueue.add(request);
    }

    private void showGroupSaveDialog() {
        // Only checked users can form a group; checked classes do not count.
        if (messageUserListAdapter.getWillCheckDataSet().size() == 0) {
            ToastUtils.showToast(this, "请先选择用户");
            return;
        }
        new MessageGroupSaveDialog.Builder(this).setOnButtonClickListener(new MessageGroupSaveDialog.OnButtonClickListener() {
            @Override
            public void onConfirm(Dialog dialog, String groupName) {
                dialog.dismiss();
                saveGroup(groupName);
            }

            @Override
            public void onCancel(Dialog dialog, String groupName) {
            }
        }).show();
    }

    /**
     * Saves the picked users as a receiver group, which then shows in MessageMoreGroupListActivity.
     */
    private void saveGroup(String groupName) {
        // LinkedHashMap keeps insertion order, so the entries are name, then uids[0], uids[1] and
        // so on in the iteration order of the checked set; two checked users give uids[0] and
        // uids[1].
        Map<String, String> map = new LinkedHashMap<>();
        map.put("name", groupName);
        int i = 0;
        for (MessageUserEntity m : messageUserListAdapter.getWillCheckDataSet()) {
            map.put("uids[" + i++ + "]", m.id);
        }
        // The server's msg is toasted whether or not saving succeeded; the checked users stay
        // checked either way.
        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/franchisee/message/addGroup", true,
                BaseModel.class, map,
                response -> ToastUtils.showToast(this, response.msg),
                error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }
}
