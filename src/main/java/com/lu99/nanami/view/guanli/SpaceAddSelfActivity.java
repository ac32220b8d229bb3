/*
 * Builds the space creation form from two hooks, getSpaceTitle and getSpaceTypePid, which
 * subclasses override; type 2 shows the school name field and makes it required. addSpace checks
 * the trimmed input before sending anything, posts it to /ljj/space/addSpace, toasts the server
 * message on every response, and closes with RESULT_OK only when the code is "1".
 */
package com.lu99.nanami.view.guanli;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建个人空间：填写空间名称，创建成功后以 RESULT_OK 返回。
 */
public class SpaceAddSelfActivity extends BaseActivity {

    protected EditText spaceNameEt;
    protected EditText schoolNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_add);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        findViewById(R.id.toolbar_arrow).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(getSpaceTitle());
        spaceNameEt = findViewById(R.id.space_name_et);
        schoolNameEt = findViewById(R.id.school_name_et);
        // The hook is read during onCreate, so an override changes the layout too; GONE removes
        // the field from the layout for type 1.
        schoolNameEt.setVisibility(getSpaceTypePid() == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.save_btn).setOnClickListener(v -> addSpace());
    }

    protected String getSpaceTitle() {
        return "创建个人空间";
    }

    /*space_type_pid: 1 个人空间，2 班级空间*/
    protected int getSpaceTypePid() {
        return 1;
    }

    private void addSpace() {
        // Trimming makes input of only spaces count as empty.
        String spaceName = spaceNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(spaceName)) {
            ToastUtils.showToast(this, "请输入空间名称！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("space_name", spaceName);
        // The type goes as a string, "1" or "2".
        params.put("space_type_pid", "" + getSpaceTypePid());
        // The school name is read and checked only for type 2, and only after the space name
        // passed, so at most one toast appears per tap.
        if (getSpaceTypePid() == 2) {
            String schoolName = schoolNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(schoolName)) {
                ToastUtils.showToast(this, "请输入学校名称！");
                return;
            }
            params.put("school_name", schoolName);
        }
        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/ljj/space/addSpace", true, BaseModel.class, params, model -> {
            // The server message is shown for success and failure alike.
            ToastUtils.showToast(this, model.message);
            if ("1".equals(model.code)) {
                setResult(RESULT_OK);
                finish();
            }
        }, error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }
}
