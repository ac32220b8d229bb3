/*
 * Lets the signed-in user edit their contact phone number and saves it to the server. onCreate
 * sets the layout, binds views, styles the status bar and toolbar, then initData reads the cached
 * UserEntity from GlobalConfig and prefills the phone field. A confirm tap passes a repeat-tap
 * check, rejects an empty trimmed number, and posts it to saveinfo through the shared Volley
 * queue. On code "200" the cached user gets the new number, is stored back, and the screen closes
 * with RESULT_OK.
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

public class UpdateUserPhoneActivity extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.confirm_btn)
    LinearLayout confirm_btn;

    /**
     * Filled in initData and changed in the success callback, so initData must run before any
     * submit can succeed.
     */
    private UserEntity user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_phone);
        // Must follow setContentView and come before initData, which writes into edit_phone.
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("联系人手机号");
        toolbar_arrow.setOnClickListener((View view) -> {
            finish();
        });
        initData();
    }

    private void initData() {
        user = GlobalConfig.getUserEntity();
        // Only a non-empty stored number prefills; null or "" keeps the layout's default text.
        if (!TextUtils.isEmpty(user.data.contacts_tel)){
            edit_phone.setText(user.data.contacts_tel);
        }
    }

    @OnClick({R.id.confirm_btn})
    public void onViewClicked() {
        // A tap that notTwoClick rejects returns before the field is read.
        if (!ButtonClickUtils.notTwoClick()) return;
        // The number is only checked for being empty after trimming; its format is left for the
        // server to judge.
        String phone = edit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入联系人手机号！");
            return;
        }
        updateUserInfo(phone);
    }

    private void updateUserInfo(String phone) {
        Map<String, String> formPostParams = new HashMap<>();
        formPostParams.put("type", "1");
        // Same endpoint and type "1" as the name screen, differing only in the contacts_tel key.
        formPostParams.put("contacts_tel", phone);

        newGsonRequest<BaseModel> updateUserRequest = new newGsonRequest<>(UpdateUserPhoneActivity.this, "/franchisee/user/saveinfo", true,
                BaseModel.class, formPostParams, (BaseModel response) -> {
            // Only the string "200" counts as success; any other code shows the server's msg and
            // leaves the cached number unchanged.
            if ("200".equals(response.code)) {
                user.data.contacts_tel = phone;
                GlobalConfig.setUserEntity(user);
                setResult(RESULT_OK);
                finish();
                ToastUtils.showToast(UpdateUserPhoneActivity.this, response.msg);
            }else {
                ToastUtils.showToast(UpdateUserPhoneActivity.this, response.msg);
            }

        }, error -> {
            // Request errors go to BaseActivity's dialogShow, leaving the cache and the screen as
            // they were.
            dialogShow(UpdateUserPhoneActivity.this);
        });
        // Queued asynchronously, so the callbacks run after onViewClicked has returned.
        Application.volleyQueue.add(updateUserRequest);
    }

    @Override
    public void to_next() {
        super.to_next();
    }
}
