/*
 * Reuses the generic activity_recv_form_list layout: edit_one and edit_two become the name and
 * birthday fields, edit_three is hidden, and add_view becomes the add button. The list comes from
 * /ljj/home/childList into childList, which the adapter shares, so it is refilled in place.
 * saveChild needs both trimmed fields to be non-empty, posts them to /ljj/home/childSave, and on
 * code "1" clears the form, sets RESULT_OK and loads the list again. A code other than "1" shows
 * the server message in a toast, and a network error calls dialogShow.
 */
package com.lu99.nanami.view.meview.childView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ChildListAdapter;
import com.lu99.nanami.modle.ChildListModle;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学员信息维护: the user's students (children) and a form to add one.
 */
public class ChildListActivity extends BaseActivity {

    /**
     * The adapter was given this list, so it must be cleared and refilled rather than replaced.
     */
    List<ChildListModle.DataBean> childList = new ArrayList<>();
    private ChildListAdapter childAdapter;
    private EditText editName, editBirthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recv_form_list);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText("学员信息维护");
        findViewById(R.id.toolbar_arrow).setOnClickListener(v -> finish());
        editName = findViewById(R.id.edit_one);
        editBirthday = findViewById(R.id.edit_two);
        editName.setHint("学生姓名");
        // The date format appears only as a hint; nothing here checks the text, so any non-empty
        // value is sent.
        editBirthday.setHint("出生日期（如2015-09-01）");
        // The layout's third field is not used on this screen.
        findViewById(R.id.edit_three).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.add_view)).setText("添加学员");
        findViewById(R.id.add_view).setOnClickListener(v -> saveChild());

        RecyclerView recyclerView = findViewById(R.id.list_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        childAdapter = new ChildListAdapter(R.layout.item_child, childList);
        recyclerView.setAdapter(childAdapter);
        getChildList();
    }

    private void getChildList() {
        newGsonRequest<ChildListModle> request = new newGsonRequest<>(this, "/ljj/home/childList", true,
                ChildListModle.class, null,
                response -> {
                    if ("1".equals(response.code)) {
                        childList.clear();
                        childList.addAll(response.data);
                        childAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                },
                error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }

    private void saveChild() {
        String name = editName.getText().toString().trim();
        String birthday = editBirthday.getText().toString().trim();
        // Both fields are required; a field holding only spaces counts as empty after trimming.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(birthday)) {
            ToastUtils.showToast(this, "请填写学生姓名和出生日期");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("student_name", name);
        params.put("studnet_birthday", birthday);
        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/ljj/home/childSave", true,
                BaseModel.class, params,
                response -> {
                    if ("1".equals(response.code)) {
                        // The form is cleared only after a success, so a failed save keeps what
                        // the user typed.
                        editName.setText("");
                        editBirthday.setText("");
                        // RESULT_OK is set after each successful add, so the caller knows the list
                        // changed.
                        setResult(RESULT_OK);
                        // The list is reloaded from the server to show the new student instead of
                        // adding it locally.
                        getChildList();
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                },
                error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }
}
