/*
 * Loads one class space from the server and lets the user edit its list of recipient phone
 * numbers, or delete the space. onCreate binds the views and reads a ClassEntity from a JSON
 * intent extra. It then builds the recipient adapter and requests the class details, whose reply
 * fills recipientEntityList and the year and name labels. The adapter and this activity share that
 * list: row delete, the add icon and phone edits all change it in place. Confirm checks every
 * phone before posting the list, and delete asks for confirmation before posting the removal. Both
 * set RESULT_OK and close on a "200" reply.
 */
package com.lu99.nanami.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ClassReceiverUserListAdapter;
import com.lu99.nanami.bean.ClassEntity;
import com.lu99.nanami.entity.ClassBaseEntity;
import com.lu99.nanami.entity.RecipientEntity;
import com.lu99.nanami.entity.SelectYearClassEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 更改漾空间信息页
 */
public class ClassSpaceInfoActivity extends BaseActivity {
    /**
     * Starts as the class parsed from the CLASS_SPACE_INFO extra and is replaced by the server's
     * copy once getClassSpaceInfo succeeds; its id, space_id and school_id are sent as the keys of
     * all three requests.
     */
    private ClassEntity classEntity;
    private String classSpaceInfoStr;

    private int study_year;
    /**
     * Intent extra keys for callers: CLASS_SPACE_INFO carries a ClassEntity as JSON, SCHOOL_ID a
     * school id string.
     */
    public final static String CLASS_SPACE_INFO = "class_space_info";
    public final static String SCHOOL_ID = "school_id";
    public final static String SCHOOL_TYPE = "school_type";
    
    private String currentSpaceYear;
    private String school_id;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.space_recipient_recy)
    RecyclerView space_recipient_recy;
    private ClassReceiverUserListAdapter receiverUserListAdapter;
    /**
     * Recipient rows shared with receiverUserListAdapter; every change to it is followed by
     * notifyDataSetChanged so the list on screen matches.
     */
    public List<RecipientEntity> recipientEntityList = new ArrayList<>();
    @BindView(R.id.delete_btn)
    LinearLayout delete_btn;
    @BindView(R.id.recipient_view)
    LinearLayout recipient_view;
    @BindView(R.id.iv_add_recipient)
    ImageView iv_add_recipient;
    private int spaceYearType = 0;
    private List<SelectYearClassEntity.DataBean> yearClassEntityList = new ArrayList<>();
    private List<SelectYearClassEntity.DataBean> allYearClassEntityList = new ArrayList<>();
    private boolean isShowMore = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_space_info);
        // Binding has to happen before any bound view field is touched, and it also attaches the
        // onViewClicked click handlers.
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout mToolbarMenu = findViewById(R.id.toolbar_arrow);
        TextView mToolbarTitleName = findViewById(R.id.toolbar_title);
        mToolbarTitleName.setText("班级空间");
        mToolbarMenu.setOnClickListener($ -> finish());
        // Order matters: initData sets classEntity, which getClassSpaceInfo reads for its id, and
        // initView creates the adapter that initListener attaches listeners to.
        initData();
        initView();
        initListener();
        getClassSpaceInfo();
    }

    private void initData() {
        classSpaceInfoStr = getIntent().getStringExtra(CLASS_SPACE_INFO);
        // With an empty or missing extra classEntity stays null.
        if (!TextUtils.isEmpty(classSpaceInfoStr)) {
            classEntity = new Gson().fromJson(classSpaceInfoStr, ClassEntity.class);
        }
        school_id = getIntent().getStringExtra(SCHOOL_ID);
        
    }

    private void initView() {
        space_recipient_recy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given recipientEntityList itself, so edits made here and in the listeners
        // show up after a notify.
        receiverUserListAdapter = new ClassReceiverUserListAdapter(R.layout.item_receiver_user_item, recipientEntityList, this);
        space_recipient_recy.setAdapter(receiverUserListAdapter);
    }

    private void initListener() {
        recipient_view.setVisibility(View.VISIBLE);
        // Child clicks are reported only for registered ids, so the delete icon must be registered
        // before the listener below can fire.
        receiverUserListAdapter.addChildClickViewIds(R.id.iv_delete);
        receiverUserListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // At least one recipient row is kept; deleting the last one only shows a
                    // toast.
                    if (recipientEntityList.size() == 1) {
                        ToastUtils.showToast(ClassSpaceInfoActivity.this, "至少需要添加1位接收人");
                        return;
                    }
                    recipientEntityList.remove(position);
                    receiverUserListAdapter.notifyDataSetChanged();
                    // Deleting one of five rows leaves four, so the add icon comes back.
                    if (recipientEntityList.size() < 5) {
                        iv_add_recipient.setVisibility(View.VISIBLE);
                    } else {
                        iv_add_recipient.setVisibility(View.GONE);
                    }
                }
            }
        });
        receiverUserListAdapter.setOnPhoneChangeListener(new ClassReceiverUserListAdapter.OnPhoneChangeListener() {
            @Override
            public void onChange(int position, String context) {
                // The stored phone always follows the current input, including an empty value.
                recipientEntityList.get(position).phone = context;
            }
        });
    }
    
    @OnClick({R.id.delete_btn, R.id.confirm_btn, R.id.iv_add_recipient})
    public void onViewClicked(View view) {
        // notTwoClick returning false means a repeated tap too soon after the last one, which is
        // ignored.
        if (!ButtonClickUtils.notTwoClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.delete_btn:
                CommonDialog dialog = new CommonDialog(this);
                dialog.setMessage("确认删除该班级？")
                        .setPositive("确认删除")
                        .setSingle(false)
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // The positive button starts the delete request; the activity
                                // closes only if the server answers "200".
                                delClassSpace();
                            }
                            
                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.confirm_btn:
                // Rows are checked in order and the first bad one stops the save, numbered from 1
                // in the toast; an empty second row gives "请输入接收人2联系电话".
                for (int i = 0; i < recipientEntityList.size(); i++) {
                    if (TextUtils.isEmpty(recipientEntityList.get(i).phone)) {
                        ToastUtils.showToast(ClassSpaceInfoActivity.this, "请输入接收人" + (i + 1) + "联系电话");
                        return;
                    } else if (!MyHelp.isMobile(recipientEntityList.get(i).phone)) {
                        ToastUtils.showToast(ClassSpaceInfoActivity.this, "接收人" + (i + 1) + "手机号不正确，请输入正确的手机号！");
                        return;
                    }
                }
                saveClassSpace();
                break;
            case R.id.iv_add_recipient:
                // New rows start blank, and confirm rejects them until a valid phone is entered.
                recipientEntityList.add(new RecipientEntity());
                receiverUserListAdapter.notifyDataSetChanged();
                // Adding to four rows makes five, which hides the add icon and caps the list
                // through this button.
                if (recipientEntityList.size() >= 5) {
                    iv_add_recipient.setVisibility(View.GONE);
                } else {
                    iv_add_recipient.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void to_next() {
        super.to_next();
    }
    
    /**
     * 关闭键盘
     */
    @Override
    public void hintKbTwo() {
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 获取班级空间信息
     */
    private void getClassSpaceInfo() {
        // LinkedHashMap keeps the parameters in insertion order for the request.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("id", classEntity.id + "");
        newGsonRequest<ClassBaseEntity> request = new newGsonRequest<>(this, "/franchisee/school/getclass",
                true, ClassBaseEntity.class, map, baseModel -> {
            // Only code "200" updates the screen; any other reply leaves the list and labels
            // unchanged.
            if ("200".equals(baseModel.code)) {
                classEntity = baseModel.data;
                // An empty server list still gets one blank row, so there is always a row to fill
                // in.
                if (classEntity.recipient.size() > 0) {
                    recipient_view.setVisibility(View.VISIBLE);
                    // Server rows are appended to the existing list, which is empty because this
                    // request runs once from onCreate.
                    recipientEntityList.addAll(classEntity.recipient);
                } else {
                    recipientEntityList.add(new RecipientEntity());
                    recipient_view.setVisibility(View.VISIBLE);
                }
                
                // The add icon is shown only while fewer than five rows exist.
                if (recipientEntityList.size() >= 5) {
                    iv_add_recipient.setVisibility(View.GONE);
                } else {
                    iv_add_recipient.setVisibility(View.VISIBLE);
                }
                receiverUserListAdapter.notifyDataSetChanged();
                tv_year.setText(classEntity.entrance_year + "");
                tv_class_name.setText(classEntity.space_name);
            }
        }, error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }

    /**
     * 删除漾空间班级
     */
    private void delClassSpace() {
        Map<String, String> map = new LinkedHashMap<>();
        // Deletion is keyed by the space id, while the fetch above uses the class id.
        map.put("id", classEntity.space_id + "");
        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/franchisee/school/delSpace",
                true, BaseModel.class, map, baseModel -> {
            if ("200".equals(baseModel.code)) {
                // The result is set before finish so the calling screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
                ToastUtils.showToast(ClassSpaceInfoActivity.this, "删除班级成功");
            } else {
                // Failure replies show the server's message text.
                ToastUtils.showToast(ClassSpaceInfoActivity.this, baseModel.message);
            }
        }, error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }

    /**
     * 保存班级编辑
     */
    private void saveClassSpace() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("space_id", classEntity.space_id + "");
        map.put("school_id", classEntity.school_id + "");
        // The class id goes under school_classid, alongside the space and school ids.
        map.put("school_classid", classEntity.id + "");
        for (int i = 0; i < recipientEntityList.size(); i++) {
            // Recipients are sent as indexed form keys: two rows give recipient[0][phone],
            // recipient[0][isopen], recipient[1][phone] and recipient[1][isopen], with isopen set
            // to "1" for every row.
            map.put("recipient[" + i + "][phone]", recipientEntityList.get(i).phone);
            map.put("recipient[" + i + "][isopen]", "1");
        }
        newGsonRequest<BaseModel> request = new newGsonRequest<>(this, "/franchisee/goods/savespacerecipient",
                true, BaseModel.class, map, baseModel -> {
            // Both outcomes show the server's msg text, but only "200" sets the result and closes
            // the screen.
            if ("200".equals(baseModel.code)) {
                setResult(RESULT_OK);
                finish();
                ToastUtils.showToast(ClassSpaceInfoActivity.this, baseModel.msg);
            } else {
                ToastUtils.showToast(ClassSpaceInfoActivity.this, baseModel.msg);
            }
        }, error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }
}
