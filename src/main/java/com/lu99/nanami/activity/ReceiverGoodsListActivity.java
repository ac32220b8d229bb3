/*
 * Lists the franchisee's goods in a three-column grid, filtered by an optional keyword typed into
 * a search box. getGoodsList sends the current keyword and franchise id. On a success code it
 * replaces the shared list that the adapter holds, or shows the empty view. Submitting a search or
 * pressing the search box's close button changes keyword and reloads. Tapping an item opens
 * ReceiverGoodsForSpaceActivity for a result, and a RESULT_OK return reloads with the same
 * keyword.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ReceiverGoodsListAdapter;
import com.lu99.nanami.entity.ReceiverGoodsEntity;
import com.lu99.nanami.entity.ReceiverGoodsListEntity;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 加盟商商品 列表界面
 */
public class ReceiverGoodsListActivity extends BaseActivity {




    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.goods_recy)
    RecyclerView goodsRecy;
    /**
     * Shared with goodsListAdapter as its data, so every change here must be followed by a notify
     * call on the adapter.
     */
    private List<ReceiverGoodsEntity> receiverGoodsEntityList = new ArrayList<>();

    private ReceiverGoodsListAdapter goodsListAdapter;

    @BindView(R.id.search_view)
    SearchView searchView;;
    /**
     * The text field inside searchView, found by id in init_search_view rather than bound by
     * ButterKnife.
     */
    EditText seaarchEdit;

    /**
     * Sent as the "key" parameter; an empty string means no filter, and it also decides in
     * initNoDataView whether the search box hides.
     */
    private String keyword="";

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty; //空数据视图


    /**
     * Request code for the goods-space screen; onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    public static final int REQUEST_GOODS_SPACE_REQUEST = 10050;//商品空间请求码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_goods_list);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        toolbar_arrow.setOnClickListener(view->finishPage());

        toolbar_title.setText("商品列表");


        // initView must run first, because both init_search_view's callbacks and initListener use
        // goodsListAdapter, which initView creates.
        initView();
        init_search_view();
        initListener();
        getGoodsList();
    }

    private void init_search_view() {
        // Keeps the search field expanded instead of collapsing to an icon.
        searchView.setIconifiedByDefault(false);

        ImageView search_mag_icon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        ImageView search_close_btn = (ImageView) searchView.findViewById(R.id.search_close_btn);

        search_mag_icon.setImageResource(R.drawable.search_icon);
        search_close_btn.setImageResource(R.drawable.quxiao_icon);
        searchView.findViewById(R.id.search_plate).setBackground(null);

        searchView.setQueryHint("输入关键词搜索");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                //收起键盘
                searchView.clearFocus();
                // The list is emptied and redrawn before the request, so old results disappear
                // while the loading dialog shows; returning true tells SearchView the submit was
                // handled.
                keyword=s;
                receiverGoodsEntityList.clear();
                goodsListAdapter.notifyDataSetChanged();
                showOptionLoading("正在加载");
                getGoodsList();
                return true;

            }

            @Override
            public boolean onQueryTextChange(String s) {

                if(TextUtils.isEmpty(s))
                {
                    searchView.clearFocus(); //收起键盘并且接触焦点
                }

                // Clearing the text only drops focus and the keyboard; it does not reload, so the
                // previous filtered results stay until a submit or the close button.
                return false;
            }
        });

        ImageView mSearchCloseBtn = searchView.findViewById(R.id.search_close_btn);
        seaarchEdit = searchView.findViewById(R.id.search_src_text);
        seaarchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        seaarchEdit.setTextColor(getResources().getColor(R.color.base_txt_color));
        //修改字体颜色
        seaarchEdit.setHintTextColor(getResources().getColor(R.color.base_hui_txt));

        if (mSearchCloseBtn.isClickable()) {
            // Replaces the close button's default handler: it empties the field, resets keyword
            // and reloads the unfiltered list, which the success handler swaps in.
            mSearchCloseBtn.setOnClickListener(view -> {

                searchView.clearFocus();
                seaarchEdit.setText("");

                keyword="";

                showOptionLoading("正在加载");

                getGoodsList();

            });

        }
    }

    private void initView() {
        goodsRecy.setLayoutManager(new GridLayoutManager(this, 3));
        goodsListAdapter = new ReceiverGoodsListAdapter(R.layout.receiver_goods_item, receiverGoodsEntityList);
        // The adapter is given the same list instance, so the position in an item click maps
        // directly to receiverGoodsEntityList.
        goodsListAdapter.setNewInstance(receiverGoodsEntityList);
        goodsRecy.setAdapter(goodsListAdapter);
    }

    /*空数据约束视图*/
    private void initNoDataView(){
        // An empty result without a keyword also hides the search box. It reappears only
        // when a later response has items.
        goodsRecy.setVisibility(View.GONE);
        ll_empty.setVisibility(View.VISIBLE);
        //隐藏搜索框
        if (TextUtils.isEmpty(keyword)) {
            searchView.setVisibility(View.GONE);
        }
    }

    private void initListener() {

        goodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                ReceiverGoodsEntity receiverGoodsEntity = receiverGoodsEntityList.get(position);

                // 跳转到商品空间界面
                Intent intent = new Intent(ReceiverGoodsListActivity.this, ReceiverGoodsForSpaceActivity.class);
                // The id is passed as a string, and the whole item as JSON under product_entity.
                intent.putExtra("product_id", "" + receiverGoodsEntity.id);

                intent.putExtra("product_entity", new Gson().toJson(receiverGoodsEntity));
                startActivityForResult(intent, REQUEST_GOODS_SPACE_REQUEST);
            }
        });
    }

    private void getGoodsList() {


        Map<String, String> params = new HashMap<>();

        params.put("key", keyword);

        params.put("franch_id", GlobalConfig.getFranch_id());

        newGsonRequest request = new newGsonRequest<ReceiverGoodsListEntity>(ReceiverGoodsListActivity.this,
                "/franchisee/RptClass/goodsList", true,
                ReceiverGoodsListEntity.class, params,

                new Response.Listener<ReceiverGoodsListEntity>() {
                    @Override
                    public void onResponse(ReceiverGoodsListEntity response) {

                        dismissOptionLoading();
                        // Here the code is compared as the string "200"; any other code dismisses
                        // the loading dialog and leaves the list and views unchanged.
                        if ("200".equals(response.code)) {

                            //加载数据

                            receiverGoodsEntityList.clear();
                            if (response.data != null && response.data.size() > 0) {

                                goodsRecy.setVisibility(View.VISIBLE);
                                ll_empty.setVisibility(View.GONE);
                                searchView.setVisibility(View.VISIBLE);

                                receiverGoodsEntityList.addAll(response.data);
                            } else {
                                initNoDataView();
                            }
                            // Runs in both branches, so an empty result also redraws the grid with
                            // no items.
                            goodsListAdapter.notifyDataSetChanged();

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissOptionLoading();
                // On a network error the current list stays as it was; only a toast appears.
                Toast.makeText(ReceiverGoodsListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });

        Application.volleyQueue.add(request);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TGA, "onDestroy: ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_GOODS_SPACE_REQUEST && resultCode == RESULT_OK) {
            //刷新页面的产品信息
            getGoodsList();
        }
    }

    @Override
    public void to_next() {
        super.to_next();

    }

    @Override
    public void onBackPressed() {
        // Back press and the toolbar arrow both go through finishPage, which only finishes the
        // activity.
        finishPage();
    }

    private void finishPage(){


        finish();
    }
}
