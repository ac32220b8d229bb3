/*
 * Shows designers loaded from /ljj/goods/designerList and returns the tapped one to the caller.
 * The adapter is built on designerList itself, so the response handler refills that same list in
 * place and notifies the adapter, and the click handler reads it by position. A response whose
 * code is not "1" shows the server message in a toast; a network error calls dialogShow.
 */
package com.lu99.nanami.view.goods;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.DesignerItemAdapter;
import com.lu99.nanami.modle.StyleList;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Designer picker of a product. The tapped designer goes back as JSON under "designer_data".
 */
public class GoodsDesignerActivity extends BaseActivity {

    /**
     * The adapter holds this exact list, so it must be cleared and refilled, never reassigned, or
     * the adapter would keep showing the old data.
     */
    List<StyleList.DataBean> designerList = new ArrayList<>();
    private DesignerItemAdapter designerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recv_list);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText("选择设计师");
        findViewById(R.id.toolbar_arrow).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.list_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        designerAdapter = new DesignerItemAdapter(R.layout.item_designer, designerList);
        recyclerView.setAdapter(designerAdapter);
        designerAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // The chosen item is sent as a Gson JSON string under
            // GoodsDeitiesActivity.DESIGNER_DATA; the receiver must parse it back with the same
            // type.
            intent.putExtra(GoodsDeitiesActivity.DESIGNER_DATA, new Gson().toJson(designerList.get(position)));
            // The result is set before finish so it is delivered when this screen closes.
            setResult(RESULT_OK, intent);
            finish();
        });
        getDesignerList();
    }

    private void getDesignerList() {
        newGsonRequest<StyleList> request = new newGsonRequest<>(this, "/ljj/goods/designerList", true,
                StyleList.class, null,
                response -> {
                    // Code "1" means success; only then is the list replaced, so a failed call
                    // leaves the current rows on screen.
                    if ("1".equals(response.code)) {
                        designerList.clear();
                        designerList.addAll(response.data);
                        designerAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                },
                error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }
}
