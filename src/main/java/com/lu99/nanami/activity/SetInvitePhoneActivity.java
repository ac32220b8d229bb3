/*
 * Lets the user enter an inviting phone number and submit it to the server. The confirm tap trims
 * the input, rejects an empty value with a toast, and otherwise posts it as the phone parameter. A
 * response code of "1" sets result -1 for the caller and finishes; other codes show the server
 * message and keep the screen open. A network error calls dialogShow.
 */
package com.lu99.nanami.activity;

import android.os.Bundle;
import android.text.TextUtils;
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

public class SetInvitePhoneActivity extends BaseActivity {


    @BindView(R.id.edit_phone)
    EditText edit_phone;

    @BindView(R.id.confirm_btn)
    LinearLayout confirm_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_invite_phone);
        ButterKnife.bind(this);

        //设置透明状态栏
        StatusBarUtil.fullScreen(this);
        //设置状态栏黑色字体
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout headleft_ll =  findViewById(R.id.toolbar_arrow);
        TextView headtitle_ll = findViewById(R.id.toolbar_title);
        headtitle_ll.setText("设置邀请手机号");
        headleft_ll.setOnClickListener(v -> {
            finish();
        });

    }


    //点击事件
    @OnClick({R.id.confirm_btn})
    public void onViewClicked() {
        // Returns without acting whenever ButtonClickUtils.notTwoClick() returns false.
        if (!ButtonClickUtils.notTwoClick()) return;

        String phone = edit_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this,"请输入邀请手机号！");
            return;
        }

        setInvitePhone(phone);

    }

    private void setInvitePhone(String phone){
        Map<String,String> map = new HashMap<>();
        map.put("phone",phone);
        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/franchisee/user/setpromoter", true,
                BaseModel.class, map, response -> {
            if("1".equals(response.code)){
                // -1 is the value of Activity.RESULT_OK, so the caller's onActivityResult sees
                // success.
                setResult(-1);
                finish();
                // The toast is requested after finish() and still shows, because a toast is not
                // drawn in this activity's window.
                ToastUtils.showToast(this,response.message);
            }else{
                ToastUtils.showToast(this,response.message);
            }
        }, error -> {
            dialogShow(this);
        });
        Application.volleyQueue.add(request);
    }

    @Override
    public void to_next() {
        super.to_next();
    }
}
