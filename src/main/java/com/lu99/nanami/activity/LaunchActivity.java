/*
 * Decides where the app goes at launch. With a stored access token it starts a one-second
 * countdown at once; without one it first shows a consent dialog, unless consent was saved
 * earlier. The countdown's end, or a tap on the countdown text, runs jump1. jump1 picks the home
 * screen, the receiver screen or the phone-code login screen from GlobalConfig and then finishes
 * this activity. startNext creates the timer that jump1 cancels.
 */
package com.lu99.nanami.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lu99.nanami.R;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.view.dialogs.PermissionDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class LaunchActivity extends Activity {

    /**
     * Created only in startNext; onDestroy cancels it so onFinish cannot start another screen
     * after this one is gone.
     */
    CountDownTimer timer = null;
    @BindView(R.id.daojishi)
    TextView daojishi;


    private int code = 999;

    private boolean is_next = false;
    private boolean is_out = false;
    PermissionDialog permissionDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        ButterKnife.bind(this);
        permissionDialog = new PermissionDialog(this);
        // A non-empty token skips the consent dialog entirely, even if the consent flag was never
        // saved.
        if (!TextUtils.isEmpty(GlobalConfig.getAccess_token())) {
            startNext();
        } else {
            if (!GlobalConfig.getIs_Permission()) {
                // Not cancelable, so the dialog stays until the user picks a button: agreeing
                // saves the flag and continues, declining closes the activity.
                permissionDialog.setCancelable(false);
                permissionDialog
                        .setTitle("温馨提示")
                        .setNegtive("不同意")
                        .setPositive("同意")
                        .setSingle(false).setOnClickBottomListener(new PermissionDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        permissionDialog.dismiss();
                        GlobalConfig.setIs_Permission(true);
                        startNext();
                    }

                    @Override
                    public void onNegtiveClick() {
                        permissionDialog.dismiss();
                        finish();
                    }
                }).show();
            } else {
                startNext();
            }


        }

    }

    private void startNext() {
        //获取程序开启页intent，此处的intent为打开程序时候的intent
        Intent intent = getIntent();

        //获取scheme
        intent.getScheme();

        //获取Uri，此处的Uri为隐式跳转时候传递的Uri
        Uri uri = intent.getData();

        //如果隐式跳转时候的Uri不为空，则解析，传递的参数
        if (uri != null) {
            uri.toString();

            //获取传递Uri的指定参数
            String name = uri.getQueryParameter("id");
            GlobalConfig.setSpaceID(name);
        }
        // Total and interval are both 1000 ms; the label shows whole seconds left by integer
        // division, so 999 ms left shows 0.
        timer = new CountDownTimer(1 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                daojishi.setText("跳过(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                daojishi.setText("正在跳过");
                is_out = true;
                jump1();
            }
        };
        timer.start();
    }

    private void jump1() {
        timer.cancel();
        // The token is read again here instead of reusing the onCreate check; with one, the
        // IsFranch flag that franchisee login sets chooses ReceiverUserMainActivity over
        // HomeActivity.
        if (!TextUtils.isEmpty(GlobalConfig.getAccess_token())) {
            if (!GlobalConfig.getIsFranch()) {
                startActivity(new Intent(LaunchActivity.this, HomeActivity.class));
            } else {
                startActivity(new Intent(LaunchActivity.this, ReceiverUserMainActivity.class));
            }
            overridePendingTransition(0, 0);
            finish();

        } else {
            startActivity(new Intent(LaunchActivity.this, LoginForPhoneCodeActivity.class));
            finish();
        }


    }


    /**
     * Tapping the countdown skips the wait by running the same routing as onFinish.
     */
    @OnClick(R.id.daojishi)
    public void onViewClicked() {
        jump1();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
