/*
 * Runs the franchisee login by phone and SMS code. When the phone field reaches 11 characters,
 * focus moves to the code field. The code button requests an SMS and starts a 60-second countdown;
 * the login button checks phone, code and the agreement toggle before posting to the login
 * endpoint. Both requests go on Application.volleyQueue and report back through lambdas on this
 * activity. The timer field is shared: it is non-null while a countdown runs, and the code field's
 * focus listener uses that to decide whether the code button may be enabled. A successful login
 * stores the session in GlobalConfig and replaces the task with ReceiverUserMainActivity.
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

public class LoginForOtherActivity extends BaseActivity {
    /**
     * Static handle to the live instance; set in onCreate and cleared in onDestroy only if it
     * still points here.
     */
    public static LoginForOtherActivity instance;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.text_phone)
    EditText textPhone;
    @BindView(R.id.text_code)
    EditText textCode;
    @BindView(R.id.yzm_btn)
    TextView yzmBtn;
    @BindView(R.id.iv_checked)
    ImageView ivChecked;
    @BindView(R.id.fuwu_view)
    LinearLayout fuwu_view;
    @BindView(R.id.tv_pass_login)
    TextView tv_pass_login;
    @BindView(R.id.login_yzm)
    LinearLayout login_yzm;
    @BindView(R.id.ll_franch_login)
    LinearLayout ll_franch_login;
    /**
     * Agreement toggle state; login is refused while it is false, and it starts false on each new
     * instance.
     */
    private boolean isChecked = false;
    /**
     * Non-null only while an SMS countdown runs: getCode sets it and the countdown's onFinish
     * resets it to null.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_login_for_other);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout back = findViewById(R.id.toolbar_arrow);
        // The toolbar back area just closes this screen.
        back.setOnClickListener((View v) -> finish());
        showSoftInputFromWindow(textPhone);
        listener();
    }

    /**
     * Gives the phone field focus so typing can start there.
     */
    public void showSoftInputFromWindow(EditText editText) {
        textPhone.setFocusable(true);
        textPhone.setFocusableInTouchMode(true);
        textPhone.requestFocus();
    }

    private void listener() {
        textPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (textPhone.getText().toString().trim().length() == 11) {
                    yzmBtn.setEnabled(true);
                } else {
                    yzmBtn.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Once the trimmed number reaches 11 characters, focus jumps to the code field;
                // shorter input leaves focus where it is.
                if (textPhone.getText().toString().trim().length() == 11) {
                    textCode.setFocusable(true);
                    textCode.setFocusableInTouchMode(true);
                    textCode.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
            }
        });

        // Returning false leaves the editor action to the default handling.
        textPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });

        // Whether the field gains or loses focus, the code button is enabled only when no timer
        // exists, so a running countdown keeps it disabled.
        textCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    yzmBtn.setEnabled(timer == null);
                } else {
                    yzmBtn.setEnabled(timer == null);
                }
            }
        });
    }


    @OnClick({R.id.iv_clear, R.id.yzm_btn, R.id.login_yzm, R.id.ll_franch_login,
            R.id.yingsi_txt, R.id.fuwu_txt, R.id.iv_checked, R.id.fuwu_view, R.id.tv_pass_login})
    public void onClick(View v) {
        // A click that ButtonClickUtils rejects as a repeat is dropped before any other check
        // runs.
        if (!ButtonClickUtils.notTwoClick()) {
            return;
        }

        // This network check comes before the switch, so offline even the agreement toggle and
        // clear button do nothing.
        if (!NetUtils.isNet(this)) {
            ToastUtils.showToast(this, "网络异常，请先检查网络");
            return;
        }
        switch (v.getId()) {
            // Both the checkbox image and its surrounding row flip isChecked and swap the drawable
            // via Glide.
            case R.id.fuwu_view:
            case R.id.iv_checked:
                if (isChecked) {
                    GlideApp
                            .with(this)
                            .load(R.drawable.unchecked_icon)
                            .into(ivChecked);
                    isChecked = false;
                } else {
                    GlideApp
                            .with(this)
                            .load(R.drawable.checked_icon)
                            .into(ivChecked);
                    isChecked = true;
                }
                break;
            case R.id.iv_clear:
                textPhone.setText("");
                break;
            case R.id.yzm_btn:
                // Empty input and an invalid number each get their own toast; a request is sent
                // only for a number that MyHelp.isMobile accepts.
                String mobile = textPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast(this, "请输入您的手机号！");
                } else {
                    if (MyHelp.isMobile(mobile)) {
                        getCode(mobile);
                    } else {
                        ToastUtils.showToast(this, "手机号不正确，请输入正确的手机号！");
                    }
                }

                break;
            case R.id.login_yzm:
                if (!NetUtils.isNet(this)) {
                    ToastUtils.showToast(this, "网络异常，请先检查网络");
                    return;
                }
                // Checks run in the order phone, number format, code, agreement, and the first
                // failure shows a toast and stops. Only when all of them pass is the keyboard
                // closed and login sent.
                String phone = textPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "请输入手机号");
                } else {
                    if (MyHelp.isMobile(phone)) {
                        String code = textCode.getText().toString().trim();
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showToast(this, "请输入验证码");
                        } else {
                            if (!isChecked) {
                                ToastUtils.showToast(this, "请阅读并勾选用户服务协议、用户隐私政策");
                            } else {
                                CommonUtils.closeKeyboard(this);
                                login(phone, code);
                            }
                        }
                    } else {
                        ToastUtils.showToast(this, "手机号不正确，请输入正确的手机号！");
                    }
                }
                break;
            case R.id.tv_pass_login:
                startActivity(new Intent(this, LoginMainActivity.class));
                break;
            case R.id.ll_franch_login:
                startActivity(new Intent(this, LoginForPhoneCodeActivity.class));
                break;
            case R.id.yingsi_txt:
                // Both agreement links open BaseWebActivity with a url extra built from the base
                // request URL plus a fixed path.
                Intent intent = new Intent(this, BaseWebActivity.class);
                intent.putExtra("url", Constant.getBaseRequestUrl() + "/index/agreement/jmprivacy");
                startActivity(intent);
                break;
            case R.id.fuwu_txt:
                Intent intent1 = new Intent(this, BaseWebActivity.class);
                intent1.putExtra("url", Constant.getBaseRequestUrl() + "/index/agreement/jmindex");
                startActivity(intent1);
                break;
            default:
                break;

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void callback_img(String path) {
        super.callback_img(path);

    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its callbacks do not touch views after destroy.
        if (timer != null) {
            timer.cancel();
        }
        // Clears the static handle only if a newer instance has not already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Posts the mobile number to the SMS endpoint. A response code of "1" means the code was sent;
     * any other code shows the server's message.
     */
    private void getCode(String account) {
        Map<String, String> maps = new HashMap<>();
        maps.put("mobile", account);
        newGsonRequest<SmsSend> request = new newGsonRequest<>(this,
                "/franchisee/Recipient/sendsms",
                true,
                SmsSend.class,
                maps,
                smsSend -> {
                    if ("1".equals(smsSend.code)) {
                        ToastUtils.showToast(this, "验证码发送成功,请注意查收！");
                        // 60 * 1000 = 60000 ms in 1000 ms steps; with 45300 ms left the button
                        // reads 45S and stays disabled until onFinish.
                        timer = new CountDownTimer(1 * 60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                yzmBtn.setText((int) millisUntilFinished / 1000 + "S");
                                yzmBtn.setEnabled(false);
                            }

                            @Override
                            public void onFinish() {
                                yzmBtn.setText("获取验证码");
                                yzmBtn.setEnabled(true);
                                // Clearing the field lets the focus listener enable the button
                                // again.
                                timer = null;
                            }
                        };
                        timer.start();

                    } else {
                        ToastUtils.showToast(this, smsSend.message);
                    }
                },
                volleyError -> {
                  ToastUtils.showToast(this, "网络异常，请先检查网络");

                });
        Application.volleyQueue.add(request);
    }

    /**
     * Posts account and code to the login endpoint; here success is code "200", unlike "1" for the
     * SMS request.
     */
    private void login(String mobile, String code) {
        Map<String, String> maps = new HashMap<>();
        maps.put("account", mobile);
        maps.put("code", code);
        newGsonRequest<UserEntity> request = new newGsonRequest<>(this,
                "/franchisee/Recipient/login",
                true,
                UserEntity.class,
                maps,
                userEntity -> {
                    if ("200".equals(userEntity.code)) {
                        // A "200" response without data does nothing: no session is stored and the
                        // screen stays open.
                        if (userEntity.data != null) {
                            GlobalConfig.setAccess_token(userEntity.token);
                            // This flag makes LaunchActivity route to ReceiverUserMainActivity on
                            // later launches.
                            GlobalConfig.setIsFranch(true);
                            GlobalConfig.setUserEntity(userEntity);

                            Intent intent = new Intent(this, ReceiverUserMainActivity.class);
                            // NEW_TASK with CLEAR_TASK removes every activity already in the task,
                            // login screens included, so back cannot return to them.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // LoginMainActivity's static instance, when still alive, is closed as
                            // well.
                            if (LoginMainActivity.instance != null) {
                                LoginMainActivity.instance.finish();
                            }
                            finish();
                        }
                    } else {
                        // The message field is shown first, with msg as the fallback; when both
                        // are empty no toast appears.
                        if (!TextUtils.isEmpty(userEntity.message)) {
                            ToastUtils.showToast(this, userEntity.message);
                        } else {
                            if (!TextUtils.isEmpty(userEntity.msg)) {
                                ToastUtils.showToast(this, userEntity.msg);
                            }
                        }


                    }
                },
                volleyError -> {
                    ToastUtils.showToast(this, "网络异常，请先检查网络");
                    // On a failed request the button is reset and the code field cleared, so the
                    // user can request a fresh code.
                    yzmBtn.setText("获取验证码");
                    yzmBtn.setEnabled(true);
                    // cancel stops the ticks but does not run onFinish, so onFinish is called
                    // directly to restore the button and set timer back to null.
                    if (timer != null) {
                        timer.cancel();
                        timer.onFinish();
                    }
                    textCode.setText("");

                });
        Application.volleyQueue.add(request);
    }
}
