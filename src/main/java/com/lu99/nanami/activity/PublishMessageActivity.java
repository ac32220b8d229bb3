/*
 * Screen with a text box and a confirm button. onCreate sets the layout, binds the fields and
 * makes the back arrow finish the screen. A confirm click must pass a debounce check and a
 * non-empty check. addMessage then posts the trimmed text under the key "shopdes" to the store
 * info endpoint through the shared Volley queue. The server's reply message, or a network error
 * note, is shown as a toast, and the screen stays open in every case.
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

/**
 * Description:商家发布信息
 */
public class PublishMessageActivity extends BaseActivity {

    @BindView(R.id.edit_message_content)
    EditText edit_message_content;
    @BindView(R.id.confirm_btn)
    LinearLayout confirm_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_message);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView title_tv = findViewById(R.id.toolbar_title);
        title_tv.setText("发布新消息");
        toolbar_arrow.setOnClickListener(v -> finish());
    }

    @OnClick(R.id.confirm_btn)
    public void onViewClicked() {
        // notTwoClick acts as a guard: when it returns false, this click is dropped without any
        // message.
        if (!ButtonClickUtils.notTwoClick()) {
            return;
        }
        // Trimming makes text of only spaces count as empty, so it is refused with a prompt
        // instead of being sent.
        String messageText = edit_message_content.getText().toString().trim();
        if (TextUtils.isEmpty(messageText)) {
            ToastUtils.showToast(this, "请输入消息内容");
            return;
        }
        addMessage(messageText);
    }

    private void addMessage(String message) {
        Map<String, Object> map = new HashMap<>();
        map.put("shopdes", message);
        // Code "1" and every other code show the same bean.message toast, so success and failure
        // differ only in the text the server returns.
        newGsonRequest request = new newGsonRequest<>(this, "/store/index/savemyinfos", true, BaseModel.class, map, value -> {
            BaseModel bean = (BaseModel) value;
            if ("1".equals(bean.code)) {
                ToastUtils.showToast(PublishMessageActivity.this, bean.message);
            } else {
                ToastUtils.showToast(PublishMessageActivity.this, bean.message);
            }
        }, error -> {
            // The typed text is left in the box, so the user can tap confirm again after a
            // transport error.
            ToastUtils.showToast(PublishMessageActivity.this, "网络异常，请先检查网络");
        });
        Application.volleyQueue.add(request);
    }

    @Override
    public void to_next() {
        // Only delegates to the base class.
        super.to_next();
    }

}
