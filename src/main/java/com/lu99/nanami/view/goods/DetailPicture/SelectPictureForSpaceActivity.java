/*
 * Loads the images of the current space into a three-column grid and returns the picked ones with
 * RESULT_OK. The space_id comes from GlobalConfig and is an empty string when there is none.
 * Unlike the collection picker, the items are already strings, and the result is the adapter's
 * selected set copied into a list, so its order follows that set's iteration. The toolbar shows
 * the picked count, a failed request opens the base dialog, and a code other than "1" shows the
 * server's message.
 */
package com.lu99.nanami.view.goods.DetailPicture;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.SelectPictureForSpaceListAdapter;
import com.lu99.nanami.entity.SpaceImageEntity;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.goods.GoodsDeitiesActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures published in the current space (all of the user's spaces when none is current).
 * The picked image URLs go back as a JSON list under "picture_list".
 */
public class SelectPictureForSpaceActivity extends BaseActivity {

    /**
     * The same list instance the adapter renders, refilled in place by getSpacePictures.
     */
    List<String> imageList = new ArrayList<>();
    private SelectPictureForSpaceListAdapter pictureAdapter;
    private TextView confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recv_list);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText("空间图片");
        findViewById(R.id.toolbar_arrow).setOnClickListener(v -> finish());
        confirmView = findViewById(R.id.toolbar_right);
        confirmView.setText("确定");

        RecyclerView recyclerView = findViewById(R.id.list_recy);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        pictureAdapter = new SelectPictureForSpaceListAdapter(R.layout.item_select_picture, imageList);
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnSelectItemCheckChangedListener(() ->
                confirmView.setText("确定(" + pictureAdapter.getWillSelectDataSet().size() + ")"));
        confirmView.setOnClickListener(v -> {
            // With nothing picked, confirm shows a toast and the screen stays.
            if (pictureAdapter.getWillSelectDataSet().isEmpty()) {
                ToastUtils.showToast(this, "请选择图片");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(GoodsDeitiesActivity.PICTURE_LIST,
                    new Gson().toJson(new ArrayList<>(pictureAdapter.getWillSelectDataSet())));
            setResult(RESULT_OK, intent);
            finish();
        });
        getSpacePictures();
    }

    private void getSpacePictures() {
        Map<String, String> params = new HashMap<>();
        String spaceId = GlobalConfig.getSpaceID();
        // A null or empty space id is sent as "", so the key is always present.
        params.put("space_id", TextUtils.isEmpty(spaceId) ? "" : spaceId);
        newGsonRequest<SpaceImageEntity> request = new newGsonRequest<>(this, "/ljj/goods/spacePicture", true,
                SpaceImageEntity.class, params,
                response -> {
                    // This endpoint signals success with "1".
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
