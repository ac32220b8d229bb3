/*
 * Shows a paged list of goods for one space, whose id and name come from intent extras. onCreate
 * binds the views, then reads the extras, builds the adapter over a shared list, attaches the
 * refresh listeners and requests the first page. Each page arrives from
 * /franchisee/school/getgoods through the app's Volley queue. A page-1 response replaces the
 * shared list and later pages are appended to it. A confirmed delete sends
 * /franchisee/school/removespacegoods and removes the row locally, and tapping a row opens
 * ProductDetailActivity with the goods' details.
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

public class ClassGoodsListActivity extends BaseActivity {
    /**
     * Intent extra keys that a caller must fill, because initData reads both values from them.
     */
    public static final String SPACE_ID = "space_id";
    public static final String SPACE_NAME = "space_name";
    private String space_id;
    private String space_name;
    @BindView(R.id.class_goods_recy)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ClassGoodsListAdapter classGoodsListAdapter;
    /**
     * Page sent with each goods request. It starts at 1, load-more raises it before the request,
     * and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * This exact list instance is handed to the adapter, so the code changes it in place and calls
     * notifyDataSetChanged; replacing the reference would detach it from the adapter.
     */
    List<GoodsEntity> classGoodsEntityList = new ArrayList<>();

    /**
     * Passed to each goods request and set to false after the first response with code "200".
     */
    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_goods);
        // Must run before initView and listener, which use the bound recyclerView and
        // refreshLayout.
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout back = findViewById(R.id.toolbar_arrow);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("班级商品");
        back.setOnClickListener(view -> {
            finish();
        });
        // The order matters: space_id must be read before the request, and the adapter must exist
        // before a response calls notifyDataSetChanged.
        initData();
        initView();
        listener();
        getClassGoodsList();
    }

    private void initData(){
        space_id = getIntent().getStringExtra(SPACE_ID);
        space_name = getIntent().getStringExtra(SPACE_NAME);
    }

    private void initView() {
        // Pull-to-refresh is off, so new pages come only from load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        classGoodsListAdapter = new ClassGoodsListAdapter(R.layout.item_class_goods,classGoodsEntityList,true);
        classGoodsListAdapter.setNewInstance(classGoodsEntityList);
        recyclerView.setAdapter(classGoodsListAdapter);
        // Child clicks fire only for registered ids, so the delete view's id must be added here.
        classGoodsListAdapter.addChildClickViewIds(R.id.item_delete_view);
        classGoodsListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_delete_view){
                    CommonDialog commonDialog = new CommonDialog(ClassGoodsListActivity.this);
                    commonDialog.setMessage("是否将此商品从该空间下架？").setPositive("确认")
                                    .setSingle(false)
                                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            commonDialog.dismiss();
                                            // Position is the tapped index, so position 2 removes
                                            // the third item. The row is removed locally right
                                            // after the request is queued, without waiting for the
                                            // server's answer.
                                            deleteGoods(classGoodsEntityList.get(position).id+"");
                                            classGoodsEntityList.remove(position);
                                            classGoodsListAdapter.notifyDataSetChanged();
                                        }
                                        @Override
                                        public void onNegtiveClick() {
                                            commonDialog.dismiss();
                                        }
                                    }).show();
                }
            }
        });
        classGoodsListAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // If notTwoClick returns false, the tap counts as a repeat and is ignored.
                if (!ButtonClickUtils.notTwoClick()){
                    return;
                }

                GoodsEntity goodsEntity = classGoodsEntityList.get(position);
                Intent intent = new Intent(ClassGoodsListActivity.this,ProductDetailActivity.class);
                // The detail screen gets goods_id, while deleteGoods sends the entry's id field.
                intent.putExtra("product_id",goodsEntity.goods_id + "");
                intent.putExtra("space_name",space_name);
                intent.putExtra("space_id",space_id+"");
                intent.putExtra("price",goodsEntity.price);
                intent.putExtra("main_pic",goodsEntity.main_pic);
                intent.putExtra("product_name",goodsEntity.name);
                startActivity(intent);
            }
        });
    }

    /**
     * Called when page 1 is empty or fails. It also turns off load-more, so no further pages are
     * requested.
     */
    private void initNoDataView() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        View view = getLayoutInflater().inflate(R.layout.common_no_data_empty_view, (ViewGroup) findViewById(android.R.id.content), false);
        classGoodsListAdapter.setEmptyView(view);
    }

    private void listener() {
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            // Setting page back to 1 makes the response clear the list instead of appending.
            page = 1;
            getClassGoodsList();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout12 -> {
            // Page is raised before the request, and the failure branches undo this.
            page = page + 1;
            getClassGoodsList();
        });
    }

    //班级商品
    private void getClassGoodsList(){
        Map<String, String> datas = new HashMap<>();
        datas.put("space_id",space_id);
        datas.put("page",page+"");


        newGsonRequest<ClassGoodsListEntity> newGsonRequest = new newGsonRequest<ClassGoodsListEntity>(this,
                "/franchisee/school/getgoods",
                isFirst,
                ClassGoodsListEntity.class,
                datas,
                response -> {
                    // Success here is code "200". deleteGoods instead treats "1" as success.
                    if ("200".equals(response.code)){
                        isFirst = false;
                        // On page 1 the list is cleared before addAll, so it is replaced. On later
                        // pages addAll appends, so a 10-item page 3 lands after the earlier rows.
                        // An empty later page adds nothing and leaves load-more enabled.
                        if (page == 1){
                            if (response.datas.list.size() == 0){
                                initNoDataView();
                            }
                            classGoodsEntityList.clear();
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        classGoodsEntityList.addAll(response.datas.list);
                        classGoodsListAdapter.notifyDataSetChanged();

                    }else {
                        // On a failed later page, page is rolled back: if page 3 fails it returns
                        // to 2, so the next load-more asks for page 3 again.
                        if (page == 1){
                            refreshLayout.finishLoadMore();
                            initNoDataView();
                        }else {
                            page = page - 1;
                            refreshLayout.finishLoadMore();
                        }
                    }
                },
                error -> {
                    if (page == 1){
                        refreshLayout.finishLoadMore();
                        initNoDataView();
                    }else {
                        page = page - 1;
                        refreshLayout.finishLoadMore();
                    }
                });
        // Volley's default delivery runs these callbacks on the main thread, where updating the
        // adapter is allowed.
        Application.volleyQueue.add(newGsonRequest);
    }

    private void deleteGoods(String id){
        Map<String, String> datas = new HashMap<>();
        datas.put("id",id);

        newGsonRequest<BaseModel> newGsonRequest = new newGsonRequest<BaseModel>(this,
                "/franchisee/school/removespacegoods",
                true,
                BaseModel.class,
                datas,
                response -> {
                    // Only a code other than "1" shows the server message. The row is already gone
                    // from the list either way.
                    if (!"1".equals(response.code)){
                        ToastUtils.showToast(this,response.message);
                    }
                },
                error -> {
                    // On a network error dialogShow from BaseActivity is called, and the removed
                    // row is not restored.
                    dialogShow(this);
                });
        Application.volleyQueue.add(newGsonRequest);
    }


    /**
     * Only delegates to the base class.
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
