/*
 * Lists the products from /ljj/goods/GoodsList and opens the product detail screen for the tapped
 * row. goodsList is shared with the adapter: the response handler refills it in place and notifies
 * the adapter, and the click handler reads the item at the tapped position. A code other than "1"
 * toasts the server message; a network error calls dialogShow.
 */
package com.lu99.nanami.view.goods;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.MakePictureGoodsAdapter;
import com.lu99.nanami.entity.GoodsEntity;
import com.lu99.nanami.entity.GoodsListEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的商城: the products a user can have made from their pictures. A row opens the product.
 */
public class MakePictureActivity extends BaseActivity {

    /**
     * The adapter was given this same list, so updates go through clear and addAll rather than a
     * new assignment.
     */
    List<GoodsEntity> goodsList = new ArrayList<>();
    private MakePictureGoodsAdapter goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recv_list);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的商城");
        findViewById(R.id.toolbar_arrow).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.list_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new MakePictureGoodsAdapter(R.layout.item_make_picture_goods, goodsList);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A repeat tap reported by ButtonClickUtils.notTwoClick is ignored, so a quick double
            // tap does not open the detail screen twice.
            if (!ButtonClickUtils.notTwoClick()) {
                return;
            }
            Intent intent = new Intent(this, GoodsDeitiesActivity.class);
            // The id is turned into a string by concatenation, for example 42 becomes "42", and
            // passed under GoodsDeitiesActivity.ID.
            intent.putExtra(GoodsDeitiesActivity.ID, "" + goodsList.get(position).id);
            startActivity(intent);
        });
        getGoodsList();
    }

    private void getGoodsList() {
        newGsonRequest<GoodsListEntity> request = new newGsonRequest<>(this, "/ljj/goods/GoodsList", true,
                GoodsListEntity.class, null,
                response -> {
                    if ("1".equals(response.code)) {
                        goodsList.clear();
                        // Here the rows are under data.list, not directly under data.
                        goodsList.addAll(response.data.list);
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                },
                error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }
}
