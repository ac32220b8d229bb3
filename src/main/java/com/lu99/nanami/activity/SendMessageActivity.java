/*
 * Lets the user write a text message for a space and post it to the server. onCreate binds the
 * views and reads the space id from the launching intent. Tapping the confirm button checks that
 * the trimmed text is not empty, then sends it together with the space id. A response code of
 * "200" shows the server message and closes the screen; any other code shows the message and keeps
 * the screen open so the text can be edited.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.net.Uri;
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

import java.util.LinkedHashMap;
import java.util.Map;

public class SendMessageActivity extends BaseActivity {


    @BindView(R.id.et_content)
    EditText et_content;

    //空间id
    public static final String SPACE_ID  = "space_id";
    private String space_id;

    @BindView(R.id.confirm_btn)
    LinearLayout confirm_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        ButterKnife.bind(this);

        //设置透明状态栏
        StatusBarUtil.fullScreen(this);
        //设置状态栏黑色字体
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout headleft_ll =  findViewById(R.id.toolbar_arrow);
        TextView headtitle_ll = findViewById(R.id.toolbar_title);
        headtitle_ll.setText("发布新消息");
        headleft_ll.setOnClickListener(v -> {
            finish();
        });

        initData();

    }

    private void initData() {
        space_id = getIntent().getStringExtra(SPACE_ID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    //点击事件
    @OnClick({R.id.confirm_btn})
    public void onViewClicked(View view) {
        // Returns without acting whenever ButtonClickUtils.notTwoClick() returns false.
        if (!ButtonClickUtils.notTwoClick()) return;

        switch (view.getId()) {
            case R.id.confirm_btn://点击提交

                // Whitespace-only input counts as empty: for example, three spaces trim to "" and
                // only trigger the prompt toast.
                if(TextUtils.isEmpty(et_content.getText().toString().trim())){
                    ToastUtils.showToast(this,"请输入消息内容");
                    return;
                }

                sendMessage();

                break;
        }
    }

    /**
     * Opens the dialer with the number filled in through a tel: URI; ACTION_DIAL places no call by
     * itself and needs no call permission.
     */
    public void callPhone(String phone){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    private void sendMessage() {
        String content = et_content.getText().toString().trim();
        // LinkedHashMap keeps the parameters in insertion order, with contents before space_id.
        Map<String,String> map = new LinkedHashMap<>();
        map.put("contents",content);
        map.put("space_id",space_id);

        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/franchisee/message/spaceSend", true,
                BaseModel.class, map, response -> {
            dismissOptionLoading();
            if("200".equals(response.code)){
                ToastUtils.showToast(this,response.msg);
                finish();
            }else{
                ToastUtils.showToast(this,response.msg);
            }
        }, error -> {
            // On a network error the loading indicator is dismissed, a failure message is shown and
            // the screen stays open.
            dismissOptionLoading();
            ToastUtils.showToast(this,"发送失败，请检查网络后重试");
        });
        Application.volleyQueue.add(request);
    }



    /**
     * Closes the screen once the base class has handled to_next.
     */
    @Override
    public void to_next() {
        super.to_next();
        finish();
    }
}
