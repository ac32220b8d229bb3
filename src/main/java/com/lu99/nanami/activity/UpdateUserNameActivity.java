/*
 * Lets the signed-in user edit their contact name and saves it to the server. onCreate sets the
 * layout, binds views, styles the status bar and toolbar, then calls initData, which reads the
 * cached UserEntity from GlobalConfig and prefills the name field. A confirm tap passes a
 * repeat-tap check, rejects an empty trimmed name, and posts it to the saveinfo endpoint through
 * the shared Volley queue. On code "200" the same cached user object is updated and written back,
 * and the screen closes with RESULT_OK.
 */
package com.lu99.nanami.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserNameActivity extends BaseActivity {

    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.confirm_btn)
    LinearLayout confirm_btn;


    /**
     * Set once in initData and changed in the success callback; updating this object and passing
     * it back to GlobalConfig keeps the cached profile matching what the server accepted.
     */
    private UserEntity user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_name);
        // Binding must follow setContentView so the views exist, and must come before initData,
        // which writes into edit_name.
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("联系人姓名");
        toolbar_arrow.setOnClickListener((View view) -> {
            finish();
        });
        initData();
    }

    private void initData() {
        user = GlobalConfig.getUserEntity();
        // Only a non-empty stored name is copied in; null or "" leaves the field as the layout
        // defines it.
        if (!TextUtils.isEmpty(user.data.contacts_name)) {
            edit_name.setText(user.data.contacts_name);
        }
    }

    @OnClick({R.id.confirm_btn})
    public void onViewClicked() {
        // When notTwoClick returns false the tap is dropped before anything is read or sent.
        if (!ButtonClickUtils.notTwoClick()) return;
        // Trimming means input of only spaces counts as empty and gets the prompt instead of being
        // sent.
        String name = edit_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入联系人姓名！");
            return;
        }
        updateUserInfo(name);
    }

    private void updateUserInfo(String name) {
        Map<String, String> formPostParams = new HashMap<>();
        // The phone screen posts to the same endpoint with the same type "1", differing only in
        // sending contacts_tel instead of contacts_name.
        formPostParams.put("type", "1");
        formPostParams.put("contacts_name", name);

        newGsonRequest<BaseModel> updateUserRequest = new newGsonRequest<>(UpdateUserNameActivity.this, "/franchisee/user/saveinfo", true,
                BaseModel.class, formPostParams, (BaseModel response) -> {
            // The code is compared as the string "200"; any other code leaves the cache unchanged
            // and only shows the server's msg.
            if ("200".equals(response.code)) {
                user.data.contacts_name = name;
                GlobalConfig.setUserEntity(user);
                setResult(RESULT_OK);
                finish();
                ToastUtils.showToast(UpdateUserNameActivity.this, response.msg);
            } else {
                ToastUtils.showToast(UpdateUserNameActivity.this, response.msg);
            }

        }, error -> {
            // Request errors go to BaseActivity's dialogShow rather than a toast, and the cached
            // user is left as it was.
            dialogShow(UpdateUserNameActivity.this);
        });
        // The request runs asynchronously, so both callbacks fire later on the queue's delivery,
        // after onViewClicked has returned.
        Application.volleyQueue.add(updateUserRequest);
    }

    @Override
    public void to_next() {
        super.to_next();
    }
}
