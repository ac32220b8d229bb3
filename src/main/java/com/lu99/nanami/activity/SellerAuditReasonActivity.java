/*
 * Collects a rejection reason for one shop and submits it to /franchisee/shop/checkaudit with
 * status "30". The shop id comes from the launching intent's SHOP_ID extra and is read once in
 * onCreate. The confirm button, bound through ButterKnife's generated click listener, checks the
 * text and then calls reject. On a "1" response the screen sets RESULT_OK and closes; otherwise it
 * shows the server message and stays open.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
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

public class SellerAuditReasonActivity extends BaseActivity {

    /**
     * Intent extra key for the shop id; the caller must store it as a string, since initData reads
     * it with getStringExtra.
     */
    public static final String SHOP_ID = "shop_id";


    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.confirm_btn)
    LinearLayout confirm_btn;
    private String shop_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_reason);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout back = findViewById(R.id.toolbar_arrow);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("拒绝理由");
        back.setOnClickListener(v -> finish());
        initData();
    }

    private void initData(){
        // Null if the extra was not supplied; the value goes into the request unchanged.
        shop_id = getIntent().getStringExtra(SHOP_ID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.confirm_btn})
    public void onViewClicked(View view) {
        // Ignores the click when ButtonClickUtils.notTwoClick() returns false.
        if (!ButtonClickUtils.notTwoClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Trimmed, so input made only of spaces counts as empty, shows a toast, and sends
                // no request.
                String reason = et_content.getText().toString().trim();
                if(TextUtils.isEmpty(reason)){
                    ToastUtils.showToast(SellerAuditReasonActivity.this, "请输入拒绝理由");
                    return;
                }
                reject(reason);
                break;
            default:
                break;
        }
    }

    private void reject(String reason){
        // LinkedHashMap keeps the parameters in insertion order: shop id, status, message.
        Map<String, String> mMap = new LinkedHashMap<>();
        mMap.put("shop_id", shop_id);
        mMap.put("status", "30");
        mMap.put("message", reason);

        newGsonRequest request = new newGsonRequest<>(SellerAuditReasonActivity.this, "/franchisee/shop/checkaudit", true, BaseModel.class, mMap, model -> {
            // Loading is dismissed on both success and error before anything else is handled.
            dismissOptionLoading();
            if ("1".equals(model.code)) {
                ToastUtils.showToast(SellerAuditReasonActivity.this, model.msg);
                // RESULT_OK tells the launching screen the rejection went through before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showToast(SellerAuditReasonActivity.this, model.msg);
            }
        }, error -> dismissOptionLoading());

        Application.volleyQueue.add(request);
    }

    @Override
    public void to_next() {
        super.to_next();
        // to_next also closes this screen after the base behaviour runs.
        finish();
    }
}
