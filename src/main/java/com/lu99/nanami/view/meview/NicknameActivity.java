/*
 * Edits the user's name. The current name is loaded from the profile shared in GlobalConfig, and
 * the trimmed input is sent to the save endpoint. On success the shared profile is updated,
 * RESULT_OK is set and the screen closes. MeActivity then reads GlobalConfig in its
 * onActivityResult to show the new name.
 */
package com.lu99.nanami.view.meview;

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
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

public class NicknameActivity extends BaseActivity {

    @BindView(R.id.edit_nikename)
    EditText editNikename;
    @BindView(R.id.login_btn)
    LinearLayout loginBtn;
    private UserEntity user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout back = findViewById(R.id.toolbar_arrow);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("更改名称");
        back.setOnClickListener(v -> finish());
        // Requires GlobalConfig to already hold a profile, which MeActivity stores after its first
        // successful fetch.
        user = GlobalConfig.getUserEntity();
        editNikename.setText(user.getData().name);
    }

    @OnClick(R.id.login_btn)
    public void onViewClicked() {
        // Trimming first means whitespace-only input such as "   " becomes empty and is rejected
        // with a toast before any request is sent.
        String nickname = editNikename.getText().toString().trim();
        if(TextUtils.isEmpty(nickname)){
            ToastUtils.showToast(NicknameActivity.this,"请输入名称！");
            return;
        }
        updateUserName(nickname);
    }
    private void updateUserName(String nickname) {
        Map<String,String> map = new HashMap<>();
        map.put("nickname",nickname);
        newGsonRequest gsonRequest = new newGsonRequest<BaseModel>(NicknameActivity.this, "/ljj/home/userinfoSave", true,BaseModel.class, map, model -> {
            if ("1".equals(model.code)) {
                // The shared profile changes only after the server answers code "1", so a rejected
                // name leaves GlobalConfig untouched.
                user.getData().name = nickname;
                GlobalConfig.setUserEntity(user);
                setResult(RESULT_OK);
                finish();
                // The toast is shown with this activity's context after finish(); other codes keep
                // the screen open and show the server's message.
                ToastUtils.showToast(NicknameActivity.this,"更改成功！");
            }else {
                ToastUtils.showToast(NicknameActivity.this,model.message);
            }
        }, error -> {
            // 处理错误
            dialogShow(this);
        });
        Application.volleyQueue.add(gsonRequest);
    }

    @Override
    public void to_next() {
        super.to_next();
    }
}
