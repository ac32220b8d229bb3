/*
 * Loads the user's collected images into a three-column grid, lets the adapter track which are
 * picked, and on confirm returns their full URLs with RESULT_OK. Selection changes from the
 * adapter keep the toolbar text "确定(n)" current. Each URL is Constant.BASE_IMAGE_URL() followed by
 * the image's fileurl, in grid order. A failed request opens the base activity's dialog, and a
 * code other than "1" shows the server's message.
 */
package com.lu99.nanami.view.goods.DetailPicture;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.SelectPictureForCollectListAdapter;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.SpaceUserCollectEntitity;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.goods.GoodsDeitiesActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the user's collection. The picked image URLs go back as a JSON list under
 * "picture_list".
 */
public class SelectPictureForCollectActivity extends BaseActivity {

    /**
     * The same list instance the adapter renders, so refilling it in place and notifying is what
     * updates the grid.
     */
    List<SpaceUserCollectEntitity.ImageEntity> imageList = new ArrayList<>();
    private SelectPictureForCollectListAdapter pictureAdapter;
    private TextView confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recv_list);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的收藏");
        findViewById(R.id.toolbar_arrow).setOnClickListener(v -> finish());
        confirmView = findViewById(R.id.toolbar_right);
        confirmView.setText("确定");

        RecyclerView recyclerView = findViewById(R.id.list_recy);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        pictureAdapter = new SelectPictureForCollectListAdapter(R.layout.item_select_picture, imageList);
        recyclerView.setAdapter(pictureAdapter);
        // For example, three picked images give "确定(3)".
        pictureAdapter.setOnSelectItemCheckChangedListener(() ->
                confirmView.setText("确定(" + pictureAdapter.getWillSelectDataSet().size() + ")"));
        confirmView.setOnClickListener(v -> {
            // Confirm with nothing picked only shows a toast, and the screen stays open.
            if (pictureAdapter.getWillSelectDataSet().isEmpty()) {
                ToastUtils.showToast(this, "请选择图片");
                return;
            }
            ArrayList<String> pictures = new ArrayList<>();
            // Walks imageList rather than the selected set so the result keeps grid order.
            // Matching relies on ImageEntity equality through contains.
            for (SpaceUserCollectEntitity.ImageEntity image : imageList) {
                if (pictureAdapter.getWillSelectDataSet().contains(image)) {
                    // For example, a fileurl "a/b.jpg" becomes the base URL followed by "a/b.jpg".
                    // The base is read at confirm time.
                    pictures.add(Constant.BASE_IMAGE_URL() + image.fileurl);
                }
            }
            Intent intent = new Intent();
            // Sent as a single string extra holding a JSON array of URL strings.
            intent.putExtra(GoodsDeitiesActivity.PICTURE_LIST, new Gson().toJson(pictures));
            setResult(RESULT_OK, intent);
            finish();
        });
        getCollectList();
    }

    private void getCollectList() {
        newGsonRequest<SpaceUserCollectEntitity> request = new newGsonRequest<>(this, "/ljj/goods/collectPicture", true,
                SpaceUserCollectEntitity.class, null,
                response -> {
                    // This endpoint signals success with "1", unlike the region request's "200".
                    if ("1".equals(response.code)) {
                        // Cleared first so that a repeated load replaces the grid instead of
                        // appending to it.
                        imageList.clear();
                        imageList.addAll(response.data);
                        pictureAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                },
                error -> dialogShow(this));
        // Queued on the app-wide Volley queue, so the grid stays empty until the response arrives.
        Application.volleyQueue.add(request);
    }
}
