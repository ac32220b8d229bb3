/*
 * Shows the user's spaces in one list, created spaces first and then joined ones, with the adapter
 * sharing spaceList. The delete button on a row opens a confirmation whose wording depends on
 * isCreate, then posts the space id to /ljj/space/delSpace. On success it sets RESULT_OK, sends a
 * local ACTION_SPACE_LIST_CHANGE broadcast and reloads the whole list from the server. Tapping a
 * row stores the space id in GlobalConfig before opening SpaceImageInfoListActivity.
 */
package com.lu99.nanami.view.guanli;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.activity.SpaceImageInfoListActivity;
import com.lu99.nanami.adapter.SpaceListAdapter;
import com.lu99.nanami.entity.MySpaceListEntity;
import com.lu99.nanami.entity.SpaceInfoEntity;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.constant.ReceiverActionConstant;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的空间：先列出自己创建的空间（可删除并退出），再列出加入的空间（可退出）。点击空间打开该空间的图片。
 * 空间有变化时以 RESULT_OK 返回，并广播空间列表变化。
 */
public class SpaceManagerListActivity extends BaseActivity {

    /**
     * Final because the adapter is bound to this instance; updates change its contents only.
     */
    private final List<SpaceInfoEntity> spaceList = new ArrayList<>();
    private SpaceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_manager_list);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        findViewById(R.id.toolbar_arrow).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的空间");
        RecyclerView recyclerView = findViewById(R.id.space_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SpaceListAdapter(R.layout.space_list_item, spaceList);
        recyclerView.setAdapter(adapter);
        // The child click listener only receives taps on ids registered here, so tv_delete must be
        // added first.
        adapter.addChildClickViewIds(R.id.tv_delete);
        // The row is looked up at tap time, so a reload that shifts positions is taken into
        // account.
        adapter.setOnItemChildClickListener((a, view, position) -> confirmDelete(spaceList.get(position)));
        adapter.setOnItemClickListener((a, view, position) -> {
            GlobalConfig.setSpaceID("" + spaceList.get(position).id);
            startActivity(new Intent(this, SpaceImageInfoListActivity.class));
        });
        getSpaceList();
    }

    private void getSpaceList() {
        newGsonRequest<MySpaceListEntity> request = new newGsonRequest<>(this, "/ljj/space/mySpace", false, MySpaceListEntity.class, null, entity -> {
            if ("1".equals(entity.code)) {
                spaceList.clear();
                // Created spaces come first and are marked with isCreate. For example, 2 created
                // and 3 joined give positions 0 to 1 with isCreate true and positions 2 to 4 after
                // them.
                for (SpaceInfoEntity space : entity.data.personSpace) {
                    space.isCreate = true;
                    spaceList.add(space);
                }
                spaceList.addAll(entity.data.joininSpace);
                adapter.notifyDataSetChanged();
                // The empty view is set only when both groups are empty.
                if (spaceList.isEmpty()) {
                    adapter.setEmptyView(R.layout.common_no_data_empty_view);
                }
            }
        }, error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }

    private void confirmDelete(SpaceInfoEntity space) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(space.isCreate ? "确定删除并退出该空间？" : "确定退出该空间？")
                .setPositive("确定")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The dialog is closed before the request is sent, so it is not left open
                        // while the request runs.
                        dialog.dismiss();
                        deleteSpace(space);
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void deleteSpace(SpaceInfoEntity space) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + space.id);
        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/ljj/space/delSpace", true, BaseModel.class, params, model -> {
            ToastUtils.showToast(this, model.message);
            if ("1".equals(model.code)) {
                // RESULT_OK is kept after any successful delete, even if the user deletes nothing
                // else.
                setResult(RESULT_OK);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ReceiverActionConstant.ACTION_SPACE_LIST_CHANGE));
                // The list is fetched again rather than edited locally, so it matches the server
                // after the delete.
                getSpaceList();
            }
        }, error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }
}
