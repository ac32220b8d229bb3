package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu99.nanami.R;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * The password-login screen that tv_pass_login opens and where log-off lands. The backend has no
 * password-login path, so it leads on to the two SMS sign-ins; they finish instance on success.
 */
public class LoginMainActivity extends BaseActivity {

    public static LoginMainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_login_main);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("密码登录");
        toolbar_arrow.setOnClickListener(v -> finish());
        findViewById(R.id.ll_franch_login).setOnClickListener(v ->
                startActivity(new Intent(this, LoginForPhoneCodeActivity.class)));
        findViewById(R.id.ll_receiver_login).setOnClickListener(v ->
                startActivity(new Intent(this, LoginForOtherActivity.class)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
