/*
 * Lists the goods of one class space, using the space id and name passed in the intent. The list
 * has no pull refresh and no load more. onCreate reads the extras, builds the adapter over
 * classGoodsEntityList and requests the list once; the reply replaces the list contents and
 * notifies the adapter. Tapping a row opens ReceiverProductDetailActivity with that item's data.
 * Tapping a row's delete view asks for confirmation, sends a removal request and drops the row
 * locally without waiting for the reply.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ClassGoodsListAdapter;
import com.lu99.nanami.bean.ClassGoodsListEntity;
import com.lu99.nanami.entity.GoodsEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiverClassGoodsListActivity extends BaseActivity {

    @BindView(R.id.class_goods_recy)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both come from intent extras and are null when the caller leaves them out; space_id is the
     * only parameter of the list request.
     */
    private String space_id, space_name;
    private ClassGoodsListAdapter classGoodsListAdapter;
    /**
     * Stays 1 in this code, so a non-200 reply always installs the empty view.
     */
    private int page = 1;
    /**
     * The adapter holds this same list object, so every clear, addAll or remove must be followed
     * by a notify call before the screen redraws.
     */
    List<GoodsEntity> classGoodsEntityList = new ArrayList<>();

    public static final String SPACE_ID = "space_id";
    public static final String SPACE_NAME = "space_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_goods);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView title_tv = findViewById(R.id.toolbar_title);
        title_tv.setText("班级商品");
        toolbar_arrow.setOnClickListener(v -> finish());
        // initData must run before the request so that space_id is set. initView must also run
        // first, so the adapter exists when the reply arrives.
        initData();
        initView();
        listener();
        getClassGoodsList();
    }

    private void initData() {
        space_id = getIntent().getStringExtra(SPACE_ID);
        space_name = getIntent().getStringExtra(SPACE_NAME);
    }


    private void initView() {
        // Paging is off, so the whole list arrives in one request.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        classGoodsListAdapter = new ClassGoodsListAdapter(R.layout.item_class_goods, classGoodsEntityList, false);
        // The same list object is passed here as to the constructor, so the activity and the
        // adapter share one list.
        classGoodsListAdapter.setNewInstance(classGoodsEntityList);
        recyclerView.setAdapter(classGoodsListAdapter);
        // onItemChildClick only fires for child view ids registered here.
        classGoodsListAdapter.addChildClickViewIds(R.id.item_delete_view);

        classGoodsListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_delete_view:
                        CommonDialog dialog = new CommonDialog(ReceiverClassGoodsListActivity.this);
                        dialog.setMessage("确定删除该班级商品？")
                                .setPositive("确定")
                                .setSingle(false)
                                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        // The id is read before the row is removed, because after
                                        // removal this position points at the next row. The row
                                        // disappears at once, whatever the server answers.
                                        deleteGoods(classGoodsEntityList.get(position).id + "");
                                        classGoodsEntityList.remove(position);
                                        classGoodsListAdapter.notifyDataSetChanged();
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

        classGoodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps inside the debounce window are ignored, so the detail screen is not opened
                // twice.
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                GoodsEntity record = classGoodsEntityList.get(position);
                Intent intent = new Intent(ReceiverClassGoodsListActivity.this, ReceiverProductDetailActivity.class);
                // The detail screen gets goods_id, while deletion uses id. Numbers are turned into
                // strings by concatenation, so a missing space_id is passed as "null".
                intent.putExtra("product_id", record.goods_id + "");
                intent.putExtra("space_name", space_name);
                intent.putExtra("space_id", space_id + "");
                intent.putExtra("price", record.price);
                intent.putExtra("main_pic", record.main_pic);
                intent.putExtra("product_name", record.name);
                startActivity(intent);
            }
        });

    }

    /**
     * Switches refresh and load more off again and gives the adapter the shared empty layout,
     * which is shown while the list has no rows.
     */
    private void initNoDataView() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // The content frame is passed only for layout params (attach is false); the adapter places
        // the view itself.
        View emptyView = getLayoutInflater().inflate(R.layout.common_no_data_empty_view,
                (ViewGroup) findViewById(android.R.id.content), false);
        classGoodsListAdapter.setEmptyView(emptyView);
    }

    /**
     * Repeats what initView already disabled; no listeners are attached here.
     */
    private void listener() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    private void getClassGoodsList() {
        Map<String, Object> map = new HashMap<>();
        map.put("space_id", space_id);
        newGsonRequest request = new newGsonRequest<>(this,
                "/franchisee/RptClass/getgoods",
                ClassGoodsListEntity.class,
                map,
                value -> {
                    ClassGoodsListEntity classGoodsListEntity = (ClassGoodsListEntity) value;
                    // This endpoint treats "200" as success, while the delete and publish requests
                    // check for "1".
                    if ("200".equals(classGoodsListEntity.code)) {
                        // For an empty result the empty view is installed first. The list is then
                        // cleared and refilled with nothing, so the empty view appears.
                        if (classGoodsListEntity.datas.list.size() == 0) {
                            initNoDataView();
                        }
                        classGoodsEntityList.clear();
                        classGoodsEntityList.addAll(classGoodsListEntity.datas.list);
                        classGoodsListAdapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            initNoDataView();
                        }
                    }
                }, error -> {
            // A network failure shows the empty view, not an error toast.
            initNoDataView();
        });
        Application.volleyQueue.add(request);
    }

    private void deleteGoods(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        newGsonRequest request = new newGsonRequest<BaseModel>(this, "/franchisee/school/removespacegoods", true, BaseModel.class, params, response -> {
            BaseModel baseModel = (BaseModel) response;
            // Only failures are reported, since the row was already removed locally.
            if (!"1".equals(baseModel.code)) {
                ToastUtils.showToast(ReceiverClassGoodsListActivity.this, baseModel.message);
            }

        }, error -> {
            // On a network error the base activity's dialogShow runs, and the row stays removed
            // from the local list.
            dialogShow(ReceiverClassGoodsListActivity.this);

        });
        Application.volleyQueue.add(request);
    }

    @Override
    public void to_next() {
        // Only delegates to the base class.
        super.to_next();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
