/*
 * Lists the user's message groups in two sections, "recent" and "all", and lets the user pick
 * groups to return to the caller or delete groups on the server. onCreate binds the views, builds
 * both adapters in initView, wires the selection, select-all, confirm and delete-mode listeners in
 * listener, then fetches the groups with getMessageAllGroupList. That fetch splits the response
 * between the two backing lists. The lists are changed in place and the adapters are notified
 * afterwards, so each adapter must keep showing the list object it was given. Confirming returns
 * the checked groups of both adapters as one JSON string through setResult.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.MessageGroupListAdapter;
import com.lu99.nanami.entity.MessageGroupBaseEntity;
import com.lu99.nanami.entity.MessageGroupEntity;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MessageMoreGroupListActivity extends BaseActivity {

    LinkedList<MessageGroupEntity> recentMessageGroupDataList;

    //startActivityForResult
    public static final int MANAGE_SELLER_REQUEST_CODE = 10001;
    //返回的信息
    public static final String GROUP_LIST_ENTITY = "group_list_entity";

    @BindView(R.id.ll_recent_group_view)
    LinearLayout ll_recent_group_view;
    @BindView(R.id.ll_all_group_view)
    LinearLayout ll_all_group_view;
    @BindView(R.id.recents_group_recy)
    RecyclerView recents_group_recy;
    @BindView(R.id.all_group_recy)
    RecyclerView all_group_recy;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_delete_all)
    TextView tv_delete_all;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.tv_complete_all)
    TextView tv_complete_all;
    @BindView(R.id.nodata_root_view)
    LinearLayout nodata_root_view;
    @BindView(R.id.content_view)
    NestedScrollView content_view;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_select_group_num)
    TextView tv_select_group_num;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.bottom_button_view)
    LinearLayout bottom_button_view;



    /**
     * There is one adapter per section, built from the same item layout; initView creates both,
     * and listener and the network callbacks assume they already exist.
     */
    private MessageGroupListAdapter messageRecentsGroupListAdapter;
    private MessageGroupListAdapter messageAllGroupListAdapter;
    /**
     * The recent list takes at most three groups that have a non-empty use_time; the all list
     * takes every other group from the response.
     */
    List<MessageGroupEntity> messageRecentsGroupEntityList = new ArrayList<>();
    List<MessageGroupEntity> messageAllGroupEntityList = new ArrayList<>();
    /**
     * Toolbar action that switches delete mode on and off; its label follows isDelete.
     */
    TextView right_view;
    /**
     * True means delete mode is off and the next tap on right_view turns it on; false means delete
     * mode is on.
     */
    boolean isDelete = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_more_group_list);
        // Must run before any bound field is touched; initView and listener below use those
        // fields.
        ButterKnife.bind(this);
        // 沉浸式状态栏，全屏，明确指定状态是否可见。
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        right_view = findViewById(R.id.right_view);
        toolbar_title.setText("更多群组");
        right_view.setText("删除");
        toolbar_arrow.setOnClickListener(view -> finish());
        // initView must come before listener, which attaches listeners to the adapters that
        // initView creates; swapping the order would hit null adapters.
        initView();
        listener();
        // The fetch runs last, so both adapters and all listeners are in place before its callback
        // fills the lists.
        getMessageAllGroupList();
    }

    /**
     * Gives each RecyclerView a vertical layout and its adapter. A tap on a row's avatar or name
     * opens the group detail page, and a tap on ll_delete asks for confirmation before calling
     * deleteGroup with the section type and the group id.
     */
    private void initView(){
        LinearLayoutManager manager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        manager.setSmoothScrollbarEnabled(true);
        recents_group_recy.setLayoutManager(manager);
        messageRecentsGroupListAdapter = new MessageGroupListAdapter(R.layout.item_message_group_view,messageRecentsGroupEntityList);
        // The clear/add in getMessageAllGroupList followed by notifyDataSetChanged relies on the
        // adapter holding this same list object.
        messageRecentsGroupListAdapter.setNewInstance(messageRecentsGroupEntityList);
        recents_group_recy.setAdapter(messageRecentsGroupListAdapter);
        // Child clicks reach setOnItemChildClickListener only for ids registered here, so a new
        // clickable child view needs its id added.
        messageRecentsGroupListAdapter.addChildClickViewIds(R.id.ll_delete,R.id.user_avatar,R.id.group_name);
        messageRecentsGroupListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()){
                    case R.id.user_avatar:
                    case R.id.group_name:
                        //群组详情页面
                        toGroupUserDetailPage(""+messageRecentsGroupEntityList.get(position).id);
                        break;
                    case R.id.ll_delete:
                        // The position is read again when the user confirms, so the dialog acts on
                        // whatever row sits at that index at confirm time.
                        CommonDialog dialog = new CommonDialog(MessageMoreGroupListActivity.this);
                        dialog.setMessage("确认删除该群组？")
                                .setPositive("确认删除")
                                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                // Type 0 tells deleteGroup to remove this group's row from the
                                // recent list once the server confirms.
                                deleteGroup(0,""+messageRecentsGroupEntityList.get(position).id,position);
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
                        break;
                }
            }
        });

        LinearLayoutManager manager1 = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        manager1.setSmoothScrollbarEnabled(true);
        all_group_recy.setLayoutManager(manager1);
        messageAllGroupListAdapter = new MessageGroupListAdapter(R.layout.item_message_group_view,messageAllGroupEntityList);
        messageAllGroupListAdapter.setNewInstance(messageAllGroupEntityList);
        all_group_recy.setAdapter(messageAllGroupListAdapter);
        messageAllGroupListAdapter.addChildClickViewIds(R.id.ll_delete,R.id.user_avatar,R.id.group_name);
        messageAllGroupListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()){
                    case R.id.user_avatar:
                    case R.id.group_name:
                        toGroupUserDetailPage(""+messageAllGroupEntityList.get(position).id);
                        break;
                    case R.id.ll_delete:
                        CommonDialog dialog = new CommonDialog(MessageMoreGroupListActivity.this);
                        dialog.setMessage("确认删除该群组？")
                                .setPositive("确认删除")
                                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                // Type 1 sends the result to the all list; deleteGroup searches
                                // that list by id instead of trusting this position.
                                deleteGroup(1,""+messageAllGroupEntityList.get(position).id,position);
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
                        break;
                }
            }
        });

    }

    /**
     * 空页面显示
     */
    private void initNoDataView(){
        // Hides the lists and the bottom bar, so no selection can be confirmed from the empty
        // page.
        content_view.setVisibility(View.GONE);
        bottom_button_view.setVisibility(View.GONE);
        nodata_root_view.setVisibility(View.VISIBLE);
        // Resets delete mode to off and blanks the toolbar label, since there is nothing left to
        // delete.
        isDelete = true;
        right_view.setText("");
    }

    /**
     * 跳转群组详情
     */
    private void toGroupUserDetailPage(String group_id){
        // Opened with startActivity, not for a result, so nothing comes back to onActivityResult
        // from the detail page.
        Intent intent = new Intent(MessageMoreGroupListActivity.this,MessageGroupUserDetailActivity.class);
        intent.putExtra("group_id",group_id);
        startActivity(intent);
    }

    /**
     * Sets the selection label, the confirm button, the per-adapter check listeners, select-all
     * and the delete-mode toggle; every count is the sum of both adapters' check sets.
     */
    private void listener(){

        // Sets the starting label before any data has loaded; for example, 2 checked in recent and
        // 3 in all gives "已选中5组".
        if(messageAllGroupListAdapter.getWillCheckDataSet().size()+messageRecentsGroupListAdapter.getWillCheckDataSet().size()>0){
            tv_select_group_num.setText("已选中"+(messageAllGroupListAdapter.getWillCheckDataSet().size()+messageRecentsGroupListAdapter.getWillCheckDataSet().size())+"组");
        }else {
            tv_select_group_num.setText("已选中0组");
        }

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm needs at least one checked group in either section, otherwise it only
                // shows a toast and the activity stays open.
                if(messageAllGroupListAdapter.getWillCheckDataSet().size()+messageRecentsGroupListAdapter.getWillCheckDataSet().size()>0){
                    Intent intent = new Intent();
                    // Merging both check sets into a HashSet means a group that equals one in the
                    // other set, by MessageGroupEntity's equals, is returned once.
                    Set<MessageGroupEntity> entitySet = new HashSet<>();
                    //最近群组
                    entitySet.addAll(messageRecentsGroupListAdapter.willCheckDataSet);
                    entitySet.addAll(messageAllGroupListAdapter.willCheckDataSet);
                    // The caller gets a JSON array string under GROUP_LIST_ENTITY and must parse
                    // it as a collection of MessageGroupEntity.
                    intent.putExtra(GROUP_LIST_ENTITY,new Gson().toJson(entitySet));
                    // RESULT_OK followed by finish delivers the selection to the activity that
                    // started this one for a result.
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    ToastUtils.showToast(MessageMoreGroupListActivity.this,"请先选择群组");
                }
            }
        });

        // Both adapters' listeners compute the same total, so the label stays right whichever
        // section changes.
        messageAllGroupListAdapter.setOnItemCheckChangedListener(new MessageGroupListAdapter.OnItemCheckChangedListener() {
            @Override
            public void onItemCheckChange() {
                if(messageAllGroupListAdapter.getWillCheckDataSet().size()+messageRecentsGroupListAdapter.getWillCheckDataSet().size()>0){
                    tv_select_group_num.setText("已选中"+(messageAllGroupListAdapter.getWillCheckDataSet().size()+messageRecentsGroupListAdapter.getWillCheckDataSet().size())+"组");
                }else {
                    tv_select_group_num.setText("已选中0组");
                }
            }
        });

        messageRecentsGroupListAdapter.setOnItemCheckChangedListener(new MessageGroupListAdapter.OnItemCheckChangedListener() {
            @Override
            public void onItemCheckChange() {
                if(messageAllGroupListAdapter.getWillCheckDataSet().size()+messageRecentsGroupListAdapter.getWillCheckDataSet().size()>0){
                    tv_select_group_num.setText("已选中"+(messageAllGroupListAdapter.getWillCheckDataSet().size()+messageRecentsGroupListAdapter.getWillCheckDataSet().size())+"组");
                }else {
                    tv_select_group_num.setText("已选中0组");
                }
            }
        });

        // Checking select-all calls checkAllData on both adapters and shows the combined size;
        // unchecking clears both check sets and shows zero.
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    messageAllGroupListAdapter.checkAllData();
                    messageRecentsGroupListAdapter.checkAllData();
                    tv_select_group_num.setText("已选中"+(messageAllGroupListAdapter.getWillCheckDataSet().size()+messageRecentsGroupListAdapter.getWillCheckDataSet().size())+"组");
                }else {
                    messageAllGroupListAdapter.clearWillCheckDataSet();
                    messageRecentsGroupListAdapter.clearWillCheckDataSet();
                    tv_select_group_num.setText("已选中0组");
                }
            }
        });

        // Entering delete mode sets isDelete on every entity in both lists and hides the bottom
        // bar; leaving clears the flags and shows the bar again. Each adapter is notified so its
        // rows rebind with the new flag.
        right_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isDelete){
                    // The size checks only skip a notify on an empty list; the loop itself does
                    // nothing on an empty list.
                    if(messageRecentsGroupEntityList.size()>0){
                        for(MessageGroupEntity childitem:messageRecentsGroupEntityList){
                            childitem.isDelete = true;
                        }
                        messageRecentsGroupListAdapter.notifyDataSetChanged();
                    }
                    if(messageAllGroupEntityList.size()>0){
                        for(MessageGroupEntity childitem:messageAllGroupEntityList){
                            childitem.isDelete = true;
                        }
                        messageAllGroupListAdapter.notifyDataSetChanged();
                    }
                    isDelete = false;
                    right_view.setText("完成");
                    bottom_button_view.setVisibility(View.GONE);
                }else {
                    if(messageRecentsGroupEntityList.size()>0){
                        for(MessageGroupEntity childitem:messageRecentsGroupEntityList){
                            childitem.isDelete = false;
                        }
                        messageRecentsGroupListAdapter.notifyDataSetChanged();
                    }
                    if(messageAllGroupEntityList.size()>0){
                        for(MessageGroupEntity childitem:messageAllGroupEntityList){
                            childitem.isDelete = false;
                        }
                        messageAllGroupListAdapter.notifyDataSetChanged();
                    }
                    isDelete = true;
                    right_view.setText("删除");
                    bottom_button_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Deletes one group on the server by id. type 0 means the recent list and any other value
     * means the all list. On code "200" it removes the row of that id and leaves delete mode for
     * both lists. It then hides any section that became empty and shows the empty page if both are
     * empty. Any other code only shows the server message. A network error only rechecks the empty
     * state.
     */
    private void deleteGroup(int type,String aid,int position){

        // The server gets only the group id; the section type and position stay on the client.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", aid);
        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/franchisee/message/del", false, BaseModel.class, map, baseModel -> {
            if ("200".equals(baseModel.code)) {
                ToastUtils.showToast(MessageMoreGroupListActivity.this,baseModel.msg);
                if(type==0){
                    // The row is found again by id because the list can change between the click
                    // and the response; an index of -1 means the id is no longer in the list, and
                    // nothing is removed.
                    int index = indexOfGroup(messageRecentsGroupEntityList, aid);
                    if(index>=0){
                        messageRecentsGroupListAdapter.removeAt(index);
                    }
                }else {
                    int index = indexOfGroup(messageAllGroupEntityList, aid);
                    if(index>=0){
                        messageAllGroupListAdapter.removeAt(index);
                    }
                }

                // After a delete, each section that still has rows shows again and has its rows
                // taken out of delete mode, which matches isDelete being reset below.
                if(messageRecentsGroupEntityList.size()>0){
                    ll_recent_group_view.setVisibility(View.VISIBLE);
                    for(MessageGroupEntity childitem:messageRecentsGroupEntityList){
                        childitem.isDelete = false;
                    }
                    messageRecentsGroupListAdapter.notifyDataSetChanged();
                }else {
                    ll_recent_group_view.setVisibility(View.GONE);
                }

                if(messageAllGroupEntityList.size()>0){
                    ll_all_group_view.setVisibility(View.VISIBLE);
                    for(MessageGroupEntity childitem:messageAllGroupEntityList){
                        childitem.isDelete = false;
                    }
                    messageAllGroupListAdapter.notifyDataSetChanged();
                }else {
                    ll_all_group_view.setVisibility(View.GONE);
                }
                // Puts the toolbar and bottom bar back to the non-delete state so they agree with
                // the entity flags cleared above.
                isDelete = true;
                right_view.setText("删除");
                bottom_button_view.setVisibility(View.VISIBLE);
                //当前没有数据时显示空页面
                if(messageRecentsGroupEntityList.size()==0&&messageAllGroupEntityList.size()==0){
                    // Runs after the bottom bar was made visible above and hides it again; moving
                    // this check earlier would leave the bar showing on the empty page.
                    initNoDataView();
                }
            } else {
                ToastUtils.showToast(MessageMoreGroupListActivity.this,baseModel.msg);
            }

        }, volleyError -> {
            //当前没有数据时显示空页面
            if(messageRecentsGroupEntityList.size()==0&&messageAllGroupEntityList.size()==0){
                // On a network error nothing is removed, so this shows the empty page only if both
                // lists were already empty.
                initNoDataView();
            }
        });
        Application.volleyQueue.add(request);
    }

    /**
     * Scans the list from the start and returns the first index whose id, turned into a String,
     * equals aid, or -1 if there is none. For example, aid "17" with ids [5, 17] gives 1, and an
     * empty list gives -1.
     */
    private int indexOfGroup(List<MessageGroupEntity> list, String aid){
        for(int i=0;i<list.size();i++){
            if(aid.equals(""+list.get(i).id)){
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取全部组列表
     */
    private void getMessageAllGroupList(){

        HashMap<String, String> map = new HashMap<>();
        // The request sends no parameters; the server decides which groups are returned.
        newGsonRequest<MessageGroupBaseEntity> request = new newGsonRequest<>(this, "/franchisee/message/grouplist", false, MessageGroupBaseEntity.class, map, messageGroupBaseEntity -> {
            if ("200".equals(messageGroupBaseEntity.code)) {
                // Both lists are cleared before refilling, so a repeat fetch does not add
                // duplicate rows.
                messageAllGroupEntityList.clear();
                messageRecentsGroupEntityList.clear();
                if(messageGroupBaseEntity.data.size()==0){
                    initNoDataView();
                }else {
                    content_view.setVisibility(View.VISIBLE);
                    bottom_button_view.setVisibility(View.VISIBLE);
                    nodata_root_view.setVisibility(View.GONE);
                    if(messageGroupBaseEntity.data.size()>0){
                        right_view.setVisibility(View.VISIBLE);
                        for(MessageGroupEntity childitem:messageGroupBaseEntity.data){
                            // Groups are taken in response order. The first groups with a
                            // non-empty use_time fill recent up to three, and everything else goes
                            // to all. For example, A(used), B, C(used), D(used), E(used) puts A, C
                            // and D in recent and B and E in all.
                            if(messageRecentsGroupEntityList.size()<3){
                                if(!TextUtils.isEmpty(childitem.use_time)){
                                    messageRecentsGroupEntityList.add(childitem);
                                }else {
                                    messageAllGroupEntityList.add(childitem);
                                }
                            }else {
                                messageAllGroupEntityList.add(childitem);
                            }
                        }
                    }else {
                        right_view.setVisibility(View.GONE);
                    }
                    // Both adapters are notified only after both lists are filled, so each redraws
                    // once with its final rows.
                    messageRecentsGroupListAdapter.notifyDataSetChanged();
                    messageAllGroupListAdapter.notifyDataSetChanged();
                    //如果最近的群组没有数据，则最近群组view隐藏
                    if(messageRecentsGroupEntityList.size()==0){
                        ll_recent_group_view.setVisibility(View.GONE);
                    }else {
                        ll_recent_group_view.setVisibility(View.VISIBLE);
                    }

                    //全部群组没有数据，则群组view隐藏
                    if(messageAllGroupEntityList.size()==0){
                        ll_all_group_view.setVisibility(View.GONE);
                    }else {
                        ll_all_group_view.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                //当前没有数据时显示空页面
                if(messageRecentsGroupEntityList.size()==0&&messageAllGroupEntityList.size()==0){
                    // On a non-200 code the lists are not cleared, so data from an earlier fetch
                    // stays on screen and the empty page appears only if nothing was loaded
                    // before.
                    initNoDataView();
                }
            }

        }, volleyError -> {
            //当前没有数据时显示空页面
            if(messageRecentsGroupEntityList.size()==0&&messageAllGroupEntityList.size()==0){
                // A network error follows the same rule: the empty page appears only when both
                // lists are empty.
                initNoDataView();
            }
        });
        Application.volleyQueue.add(request);
    }


    /**
     * Only calls the BaseActivity implementation and adds nothing.
     */
    @Override
    public void to_next() {
        super.to_next();
    }

    /**
     * Only calls the superclass; this activity does nothing with results it receives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
