/*
 * Lets the user change their password by entering the old one and the new one twice. onCreate only
 * sets the layout, binds views and sets up the toolbar; nothing is prefilled. A confirm tap passes
 * a repeat-tap check and four input checks, then setPass posts the old and new passwords to the
 * saveinfo endpoint with type "2". Success hides tv_hint and closes the screen with RESULT_OK, a
 * server rejection shows its message both in tv_hint and as a toast, and a request error shows
 * only a toast.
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
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserPassActivity extends BaseActivity {

    @BindView(R.id.edit_old_pass)
    EditText edit_old_pass;
    @BindView(R.id.edit_new_pass)
    EditText edit_new_pass;
    @BindView(R.id.edit_again_new_pass)
    EditText edit_again_new_pass;
    @BindView(R.id.confirm_btn)
    LinearLayout confirm_btn;
    /**
     * Shows the latest server rejection message; hidden again on success.
     */
    @BindView(R.id.tv_hint)
    TextView tv_hint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_pass);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("修改密码");
        toolbar_arrow.setOnClickListener((View view) -> {
            finish();
        });
    }

    @OnClick({R.id.confirm_btn})
    public void onViewClicked() {
        if (!ButtonClickUtils.notTwoClick()) return;
        // All three inputs are trimmed, so leading or trailing spaces never reach the comparison
        // or the request.
        String old_pass = edit_old_pass.getText().toString().trim();
        String new_pass = edit_new_pass.getText().toString().trim();
        String again_new_pass = edit_again_new_pass.getText().toString().trim();
        // Checks run in the order old, new, repeat, match, and the first failure shows its prompt
        // and stops; with the old field empty and the new ones differing, only the old-password
        // prompt appears.
        if (TextUtils.isEmpty(old_pass)) {
            ToastUtils.showToast(this, "请输入原密码！");
            return;
        }
        if (TextUtils.isEmpty(new_pass)) {
            ToastUtils.showToast(this, "请输入新密码！");
            return;
        }
        if (TextUtils.isEmpty(again_new_pass)) {
            ToastUtils.showToast(this, "请再次输入新密码！");
            return;
        }
        // Exact, case-sensitive comparison after trimming: "abc" and "abc " match because trimming
        // removes the space, while "abc" and "ABC" are rejected.
        if (!new_pass.equals(again_new_pass)) {
            ToastUtils.showToast(this, "两次密码填写不一致！");
            return;
        }
        setPass(old_pass, new_pass);

    }

    private void setPass(String old_pass, String new_pass) {
        Map<String, String> formPostParams = new HashMap<>();
        // Type "2" with oldpwd and pwd, whereas the name and phone screens use type "1"; unlike
        // them, nothing in GlobalConfig is changed on success.
        formPostParams.put("type", "2");
        formPostParams.put("oldpwd", old_pass);
        formPostParams.put("pwd", new_pass);

        newGsonRequest<BaseModel> updateUserPassRequest = new newGsonRequest<>(UpdateUserPassActivity.this, "/franchisee/user/saveinfo", true,
                BaseModel.class, formPostParams, (BaseModel response) -> {
            if ("200".equals(response.code)) {
                tv_hint.setVisibility(View.GONE);
                setResult(RESULT_OK);
                finish();
                ToastUtils.showToast(UpdateUserPassActivity.this, response.msg);
            }else {
                // tv_hint stays visible with this message until a later success hides it.
                tv_hint.setVisibility(View.VISIBLE);
                tv_hint.setText(response.msg);
                ToastUtils.showToast(UpdateUserPassActivity.this, response.msg);
            }
        }, error -> {
            // Request errors only toast a check-your-network message and leave tv_hint as it was.
            ToastUtils.showToast(UpdateUserPassActivity.this, "网络异常，请先检查网络");
        });
        Application.volleyQueue.add(updateUserPassRequest);
    }

    @Override
    public void to_next() {
        super.to_next();
    }
}
