/*
 * Each link row opens BaseWebActivity with a "url" extra made of MyHelp.getBaseUrl and a fixed
 * path. Signing out waits for confirmation, then clears the access token and the user preferences
 * and restarts the app at LaunchActivity in a new, cleared task.
 */
package com.lu99.nanami.view.meview;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lu99.nanami.R;
import com.lu99.nanami.activity.LaunchActivity;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseWebActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.MyHelp;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 设置: the privacy policy and user agreement pages, and signing out.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText("设置");
        findViewById(R.id.toolbar_arrow).setOnClickListener(v -> finish());
        findViewById(R.id.privacy_view).setOnClickListener(v -> openPage("/index/agreement/jmprivacy"));
        findViewById(R.id.agreement_view).setOnClickListener(v -> openPage("/index/agreement/jmindex"));
        findViewById(R.id.logout_view).setOnClickListener(v -> logout());
    }

    private void openPage(String path) {
        Intent intent = new Intent(this, BaseWebActivity.class);
        // The path is added directly to the base URL, so the paths passed in start with a slash.
        intent.putExtra("url", MyHelp.getBaseUrl(this) + path);
        startActivity(intent);
    }

    private void logout() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage("确认退出当前账号？").setPositive("确认")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // The token is cleared first, then the whole user preferences file.
                        GlobalConfig.setAccess_token("");
                        // commit writes synchronously, so the preferences are already empty when
                        // LaunchActivity starts and reads them.
                        GlobalConfig.getAppUserSharedpref().edit().clear().commit();
                        Intent intent = new Intent(SettingActivity.this, LaunchActivity.class);
                        // NEW_TASK together with CLEAR_TASK ends every activity in the task,
                        // including this one, so Back cannot return to a signed-in screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }
}
