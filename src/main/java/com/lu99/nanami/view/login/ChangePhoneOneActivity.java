/*
 * Accepts a new number only when MyHelp.isMobile passes on the trimmed input, then posts it as
 * "mobile" to /ljj/home/userinfoSave. The server message is toasted for every response. On code
 * "1" the cached UserEntity in GlobalConfig is changed and written back before the broadcast goes
 * out and the screen closes.
 */
package com.lu99.nanami.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.constant.ReceiverActionConstant;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号：extras "phone" 为当前号码。保存成功后写入 GlobalConfig 的用户信息，广播
 * ACTION_PHONE_CHANGE_SUCCESS（extra "phone"），并以 RESULT_OK 返回。
 */
public class ChangePhoneOneActivity extends BaseActivity {

    private EditText editPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_one);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        findViewById(R.id.toolbar_arrow).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("更换手机号");
        ((TextView) findViewById(R.id.tv_phone)).setText("当前手机号：" + getIntent().getStringExtra("phone"));
        editPhone = findViewById(R.id.edit_phone);
        findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            String phone = editPhone.getText().toString().trim();
            // Invalid input stops here, so no request is sent and the toast asks for a correct
            // number.
            if (!MyHelp.isMobile(phone)) {
                ToastUtils.showToast(this, "请输入正确的手机号！");
                return;
            }
            changePhone(phone);
        });
    }

    private void changePhone(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/ljj/home/userinfoSave", true, BaseModel.class, params, model -> {
            ToastUtils.showToast(this, model.message);
            if ("1".equals(model.code)) {
                // The cache is updated before the broadcast, so receivers that read GlobalConfig
                // when the broadcast arrives see the new number.
                UserEntity user = GlobalConfig.getUserEntity();
                // Only contacts_tel changes; the rest of the cached user data is kept as it was.
                user.data.contacts_tel = phone;
                GlobalConfig.setUserEntity(user);
                Intent intent = new Intent(ReceiverActionConstant.ACTION_PHONE_CHANGE_SUCCESS);
                // The broadcast carries the new number under "phone", so receivers can use it
                // without reading the cache.
                intent.putExtra("phone", phone);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                setResult(RESULT_OK);
                finish();
            }
        }, error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }
}
