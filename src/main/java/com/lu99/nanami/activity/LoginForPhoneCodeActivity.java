/*
 * Runs the phone-number and SMS-code login screen. onCreate binds the views, focuses the phone
 * field and attaches the text and focus listeners. Every tap goes through the single onClick,
 * which first passes a repeat-tap check and a network check. getCode asks the server to send an
 * SMS and, when that succeeds, starts a 60-second CountDownTimer stored in `timer`; while it is
 * non-null the code button stays locked. login posts the phone number and code, stores the
 * returned token and user in GlobalConfig, then opens HomeActivity in a cleared task and finishes
 * both login screens. The static `instance` lets other screens reach the current object.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.modle.SmsSend;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseWebActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.NetUtils;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

public class LoginForPhoneCodeActivity extends BaseActivity {

    @BindView(R.id.text_phone)
    EditText textPhone;
    @BindView(R.id.text_code)
    EditText textCode;
    @BindView(R.id.yzm_btn)
    TextView yzmBtn;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.iv_checked)
    ImageView ivChecked;
    @BindView(R.id.fuwu_view)
    LinearLayout fuwu_view;
    @BindView(R.id.ll_receiver_login)
    LinearLayout ll_receiver_login;
    @BindView(R.id.tv_pass_login)
    TextView tv_pass_login;
    @BindView(R.id.login_yzm)
    LinearLayout login_yzm;


    /**
     * Agreement checkbox state. Login is refused while this is false. Tapping fuwu_view or
     * iv_checked flips it and swaps the icon to match.
     */
    private boolean isChecked = false;//是否是选中状态
    /**
     * Non-null only while a countdown started by getCode is running; onFinish sets it back to
     * null. The focus listener reads null as "the code button may be enabled".
     */
    CountDownTimer timer;

    /**
     * Set to the latest instance in onCreate and cleared in onDestroy.
     */
    public static LoginForPhoneCodeActivity instance = null;


    /**
     * setContentView must come before ButterKnife.bind, because binding looks the views up in that
     * layout. listener() runs last because it uses the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_login_for_phone_code);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        showSoftInputFromWindow(textPhone);
        listener();

    }


    /**
     * Makes the phone field focusable in touch mode and gives it focus, so typing starts there
     * when the screen opens.
     */
    public void showSoftInputFromWindow(EditText editText) {
        textPhone.setFocusable(true);
        textPhone.setFocusableInTouchMode(true);
        textPhone.requestFocus();
    }

    /**
     * Attaches three listeners to the two input fields: a text watcher and an editor-action
     * listener on the phone field, and a focus listener on the code field.
     */
    private void listener() {
        textPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textPhone.getText().toString().trim().length() == 11) {
                    yzmBtn.setEnabled(true);
                } else {
                    yzmBtn.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the trimmed phone text reaches 11 characters, focus jumps to the code
                // field. For example, typing the 11th digit moves the cursor straight into the
                // code box.
                if (textPhone.getText().toString().trim().length() == 11) {
                    textCode.setFocusable(true);
                    textCode.setFocusableInTouchMode(true);
                    textCode.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }

            }
        });

        textPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Returning false leaves the editor action (such as the keyboard's done key) to
                // the default handling.
                return false;
            }
        });

        textCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus gain and on focus loss alike, the code button is enabled only when no
                // countdown is running.
                if (hasFocus) {
                    yzmBtn.setEnabled(timer == null);
                } else {
                    yzmBtn.setEnabled(timer == null);
                }
            }
        });

    }


    /**
     * One handler serves all nine clickable views and branches on the view id.
     */
    @OnClick({R.id.iv_clear, R.id.iv_checked, R.id.ll_receiver_login, R.id.fuwu_view, R.id.tv_pass_login, R.id.fuwu_txt, R.id.login_yzm, R.id.yzm_btn, R.id.yingsi_txt})
    public void onClick(View view) {
        // When ButtonClickUtils.notTwoClick() returns false, the tap is dropped before anything
        // else runs.
        if (!ButtonClickUtils.notTwoClick()) {
            return;
        }
        // This network check comes before the switch, so it also blocks purely local actions such
        // as the checkbox toggle and the clear button.
        if (!NetUtils.isNet(LoginForPhoneCodeActivity.this)) {
            ToastUtils.showToast(LoginForPhoneCodeActivity.this, "网络异常，请先检查网络");
            return;
        }
        switch (view.getId()) {
            case R.id.login_yzm:
                if (!NetUtils.isNet(LoginForPhoneCodeActivity.this)) {
                    ToastUtils.showToast(LoginForPhoneCodeActivity.this, "网络异常，请先检查网络");
                    return;
                }
                // Checks run in order: phone not empty, phone passes isMobile, code not empty,
                // agreement ticked. The first failure shows a toast and returns, so login is only
                // called when all four pass.
                String phone = textPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(LoginForPhoneCodeActivity.this, "请输入手机号");
                    return;
                }
                if (!MyHelp.isMobile(phone)) {
                    ToastUtils.showToast(LoginForPhoneCodeActivity.this, "手机号不正确，请输入正确的手机号！");
                    return;
                }
                String code = textCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(LoginForPhoneCodeActivity.this, "请输入验证码");
                    return;
                }
                if (!isChecked) {
                    ToastUtils.showToast(LoginForPhoneCodeActivity.this, "请阅读并勾选用户服务协议、用户隐私政策");
                    return;
                }
                // The keyboard is closed before the request goes out.
                CommonUtils.closeKeyboard(LoginForPhoneCodeActivity.this);
                login(phone, code);
                break;
            case R.id.fuwu_view:
            // Both the row and the icon toggle the same flag. The icon is loaded through Glide so
            // it always matches isChecked.
            case R.id.iv_checked:
                if (isChecked) {
                    //未选中
                    GlideApp.with(LoginForPhoneCodeActivity.this).load(R.drawable.unchecked_icon).into(ivChecked);
                    isChecked = false;

                } else {
                    //选中
                    GlideApp.with(LoginForPhoneCodeActivity.this).load(R.drawable.checked_icon).into(ivChecked);
                    isChecked = true;
                }
                break;
            case R.id.iv_clear:
                textPhone.setText("");
                break;
            case R.id.ll_receiver_login:
                //进入其他登录方式页面
                Intent intent = new Intent(LoginForPhoneCodeActivity.this, LoginForOtherActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_pass_login:
                //进入密码登录页面
                Intent intent1 = new Intent(LoginForPhoneCodeActivity.this, LoginMainActivity.class);
                startActivity(intent1);
                break;
            case R.id.yzm_btn:
                //获取验证码
                String phone1 = textPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone1)) {
                    ToastUtils.showToast(LoginForPhoneCodeActivity.this, "请输入您的手机号！");
                    return;
                }
                if (MyHelp.isMobile(phone1)) {
                    getCode(phone1);
                } else {
                    ToastUtils.showToast(LoginForPhoneCodeActivity.this, "手机号不正确，请输入正确的手机号！");
                }
                break;
            case R.id.yingsi_txt:
                //隐私政策
                Intent intent2 = new Intent(LoginForPhoneCodeActivity.this, BaseWebActivity.class);
                // Each web page URL is the base request URL plus a path, passed to BaseWebActivity
                // in the "url" extra.
                intent2.putExtra("url", Constant.getBaseRequestUrl() + "/index/agreement/jmprivacy");
                startActivity(intent2);
                break;
            case R.id.fuwu_txt:
                //用户服务协议 jmindex
                Intent intent3 = new Intent(LoginForPhoneCodeActivity.this, BaseWebActivity.class);
                intent3.putExtra("url", Constant.getBaseRequestUrl() + "/index/agreement/jmindex");
                startActivity(intent3);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from touching the views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        // The static field is cleared only if it still points at this object, so an older screen
        // being destroyed cannot clear a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void callback_img(String val) {
        super.callback_img(val);
    }


    //获取验证码
    private void getCode(String phone1) {


        // Sent to sendsms as the "mobile" and "type" form fields; type is always "1" here.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone1);
        map.put("type", "1");


        newGsonRequest<SmsSend> request = new newGsonRequest<SmsSend>(LoginForPhoneCodeActivity.this, "/franchisee/login/sendsms", true, SmsSend.class, map, (SmsSend response) -> {
            // Success means the response code string is "1". Any other code shows the server's
            // message and starts no countdown.
            if ("1".equals(response.code)) {
                ToastUtils.showToast(LoginForPhoneCodeActivity.this, "验证码发送成功,请注意查收！");
                // A 60000 ms countdown that ticks every 1000 ms. Each tick writes the remaining
                // whole seconds and disables the button; for example, 59000 ms left shows "59S".
                timer = new CountDownTimer(1000 * 60, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        yzmBtn.setText((int) (millisUntilFinished) / 1000 + "S");
                        yzmBtn.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        yzmBtn.setText("获取验证码");
                        yzmBtn.setEnabled(true);
                        // Resetting to null lets the focus listener enable the button again.
                        timer = null;
                    }
                };
                timer.start();

            } else {

                ToastUtils.showToast(LoginForPhoneCodeActivity.this, response.message);
            }
        }, (VolleyError e) ->

                ToastUtils.showToast(LoginForPhoneCodeActivity.this, "网络异常，请先检查网络")
        );

        // The request goes onto the shared Volley queue, so the callbacks run later, after this
        // method has returned.
        Application.volleyQueue.add(request);
    }

    /**
     * Posts the phone number as "account" together with the code and login_type "2".
     */
    private void login(String phone1, String code) {

        Map<String, String> map = new HashMap<>();
        map.put("account", phone1);
        map.put("code", code);
        map.put("login_type", "2");

        newGsonRequest<UserEntity> request = new newGsonRequest<UserEntity>(LoginForPhoneCodeActivity.this, "/franchisee/login/login", true, UserEntity.class, map, (UserEntity response) -> {
            //用户数据

            if ("200".equals(response.code)) {
                // Navigation happens only when the code is "200" and data is non-null. A "200"
                // response with null data does nothing.
                if (response.data != null) {
                    // The token, the franchise flag set to false and the whole user entity are
                    // saved before HomeActivity starts.
                    GlobalConfig.setAccess_token(response.token);//保存用户token
                    GlobalConfig.setIsFranch(false);
                    GlobalConfig.setUserEntity(response);
                    Intent intent = new Intent(LoginForPhoneCodeActivity.this, HomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the existing back stack, so
                    // pressing back from home does not return to a login screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // The password login screen may still be open underneath, so it is closed
                    // through its static instance.
                    if (LoginMainActivity.instance != null) {
                        LoginMainActivity.instance.finish();
                    }
                    finish();
                }
            } else {

                // The "message" field is preferred over "msg". If both are empty, no toast is
                // shown.
                if (!TextUtils.isEmpty(response.message)) {
                    ToastUtils.showToast(LoginForPhoneCodeActivity.this, response.message);
                } else if (!TextUtils.isEmpty(response.msg)) {
                    ToastUtils.showToast(LoginForPhoneCodeActivity.this, response.msg);
                }

            }


        }, (VolleyError e) -> {
            ToastUtils.showToast(LoginForPhoneCodeActivity.this, "网络异常，请先检查网络");

            // A network failure resets the code button. cancel stops the ticks, and calling
            // onFinish directly restores the label, re-enables the button and sets timer to null.
            // The code field is then cleared so the user requests a new code.
            yzmBtn.setText("获取验证码");
            yzmBtn.setEnabled(true);
            if (timer != null) {
                timer.cancel();
                timer.onFinish();
            }
            textCode.setText("");

        });

        Application.volleyQueue.add(request);
    }


}
