/*
 * Fills a profile header and a list of spaces from two requests that start one after the other in
 * onCreate and may finish in either order. Only the header request sends the "user_id" extra; the
 * space list request sends no parameters. Tapping a space stores its id in GlobalConfig and then
 * opens SpaceImageInfoListActivity with no extras, so that screen must read the id from
 * GlobalConfig.
 */
package com.lu99.nanami.view.guanli;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.activity.SpaceImageInfoListActivity;
import com.lu99.nanami.entity.SpaceListEntity;
import com.lu99.nanami.entity.SpaceUserBasicInfoEntity;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的主页：extras "user_id" 的头像、昵称、空间数和获赞数，下面列出用户的空间，点击打开该空间里的图片。
 */
public class SpaceActivity extends BaseActivity {

    private String userId;
    private LinearLayout spaceListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        findViewById(R.id.toolbar_arrow).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的主页");
        spaceListView = findViewById(R.id.space_list_view);
        // Null when the caller passes no "user_id" extra; the null is then put into the request
        // parameters as is.
        userId = getIntent().getStringExtra("user_id");
        getUserBasicInfo();
        getSpaceList();
    }

    private void getUserBasicInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        newGsonRequest<SpaceUserBasicInfoEntity> request = new newGsonRequest<>(this, "/ljj/index/userBasicInfo", false, SpaceUserBasicInfoEntity.class, params, entity -> {
            // Only code "1" updates the header; on any other code the header keeps its layout
            // defaults and no message is shown.
            if ("1".equals(entity.code)) {
                ((TextView) findViewById(R.id.me_name)).setText(entity.data.nickname);
                ((TextView) findViewById(R.id.space_num)).setText(entity.data.space_num + entity.data.space_text);
                ((TextView) findViewById(R.id.agree_num)).setText(entity.data.agree_num + entity.data.agree_text);
                // The error drawable is shown when the avatar URL is empty or cannot be loaded.
                GlideApp.with(this).load(entity.data.avatar).error(R.drawable.logo_square_gray_orange_bg_icon).into((ImageView) findViewById(R.id.avatar_url));
            }
        }, error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }

    private void getSpaceList() {
        // This call uses the overload that takes MyHelp.get_type as an extra first argument,
        // unlike the other requests in this file.
        newGsonRequest<SpaceListEntity> request = new newGsonRequest<>(this, MyHelp.get_type, "/ljj/index/spaceList", false, SpaceListEntity.class, null, entity -> {
            // A null data list is treated like a failure and the current rows are kept.
            if ("1".equals(entity.code) && entity.data != null) {
                // Old rows are removed first so a repeated response does not append the same
                // spaces twice.
                spaceListView.removeAllViews();
                for (SpaceListEntity.DataBean space : entity.data) {
                    // Inflated against the list container without attaching, so the container's
                    // layout params apply; addView below then attaches it.
                    TextView item = (TextView) getLayoutInflater().inflate(R.layout.space_name_item, spaceListView, false);
                    item.setText(space.space_name);
                    item.setOnClickListener(v -> {
                        // The lambda captures this loop's space, so each row stores its own id.
                        GlobalConfig.setSpaceID("" + space.id);
                        startActivity(new Intent(this, SpaceImageInfoListActivity.class));
                    });
                    spaceListView.addView(item);
                }
            }
        }, error -> {
            dialogShow(this);
        });
        Application.volleyQueue.add(request);
    }
}
