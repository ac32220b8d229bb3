/*
 * Lets a user create a school, or edit one whose JSON arrives in the SCHOOL_INFO extra, by
 * entering a badge, name, region and type and posting them to the save endpoint. Typing a name
 * searches existing schools; picking a result offers to open that school's class list instead of
 * creating a duplicate. The badge is uploaded to OSS as soon as it is picked, and the resulting
 * object key is what the save request sends. The shared schoolEntity field is either the school
 * being edited or the search result just picked, and it decides whether type taps are accepted and
 * whether an id is sent on save.
 */
package com.lu99.nanami.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lihang.ShadowLayout;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.CommonSelectAdapter;
import com.lu99.nanami.adapter.GridSpacingItemDecoration;
import com.lu99.nanami.adapter.SearchSchoolListAdapter;
import com.lu99.nanami.bean.SchoolEntity;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.RegionInfoEntity;
import com.lu99.nanami.entity.SchoolTypeEntity;
import com.lu99.nanami.entity.SearchSchoolListEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.utils.UploadUtils;
import com.lu99.nanami.view.dialogs.BottomWheelDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加学校
 */
public class AddSchoolActivity extends BaseActivity {

    /**
     * Intent extra key read into the type field, defaulting to 0 when absent.
     */
    public static final String TYPE = "type";

    /**
     * Intent extra key holding a SchoolEntity as JSON; a non-empty value switches the screen into
     * edit mode.
     */
    public static final String SCHOOL_INFO = "school_info";

    TextView toolbar_title;

    @BindView(R.id.root_view)
    RelativeLayout root_view;
    //上传图
    @BindView(R.id.iv_school_badge)
    QMUIRadiusImageView iv_school_badge;
    @BindView(R.id.chose_icon)
    ImageView chose_icon;
    //学校名称
    @BindView(R.id.edit_school_name)
    EditText edit_school_name;
    //学校所在区域
    @BindView(R.id.school_region_view)
    RelativeLayout school_region_view;
    @BindView(R.id.tv_school_region)
    TextView tv_school_region;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    //学校类型view
    @BindView(R.id.school_type_view)
    LinearLayout school_type_view;
    //学校类型
    @BindView(R.id.school_type_recy)
    RecyclerView school_type_recy;

    @BindView(R.id.confirm_btn)
    LinearLayout confirm_btn;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.school_info_content_view)
    LinearLayout school_info_content_view;


    /**
     * OSS object keys of the badge, not full URLs; addSchool sends entry 0 and the confirm check
     * needs at least one entry.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Local file paths of badges waiting to upload; onActivityResult keeps at most one.
     */
    private ArrayList<String> imagePathList = new ArrayList<>();

    /**
     * Region ids stored as strings because they go straight into the request parameter map.
     */
    private String province_id = "";
    private String city_id = "";
    private String district_id = "";

    private List<SchoolTypeEntity.DataBean> schoolTypeEntityList = new ArrayList<>();

    /**
     * -1 means no type chosen yet, and the confirm button refuses to save while it stays -1.
     */
    private int schoolType = -1;

    private CommonSelectAdapter commonSelectAdapter;

    /**
     * Index into schoolTypeEntityList that the type grid starts with selected; -1 leaves nothing
     * selected.
     */
    private int selectPosition = -1;

    SearchSchoolListAdapter schoolListAdapter;

    @BindView(R.id.rv_school_list)
    RecyclerView rv_school_list;

    private List<SchoolEntity> schoolList = new ArrayList<>();

    @BindView(R.id.school_list_content_view)
    ShadowLayout school_list_content_view;

    private int type;

    /**
     * Either the school being edited or the search result just tapped; resetView sets it back to
     * null.
     */
    private SchoolEntity schoolEntity;

    private String schoolInfoStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_school);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout back = findViewById(R.id.toolbar_arrow);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("添加学校");
        back.setOnClickListener(v -> {
            finish();
        });
        // initData must run before getSchoolTypeList so that schoolEntity is set when the type
        // list arrives and the saved type can be preselected. initSchoolListAdapter must run
        // before initListener, which attaches a click listener to schoolListAdapter.
        initData();
        getSchoolTypeList();
        initSchoolListAdapter();
        initListener();
    }

    /**
     * Edit mode fills the name field here, before initListener attaches the TextWatcher, so that
     * initial fill does not start a search.
     */
    private void initData() {
        type = getIntent().getIntExtra(TYPE, 0);
        schoolInfoStr = getIntent().getStringExtra(SCHOOL_INFO);
        if (!TextUtils.isEmpty(schoolInfoStr)) {
            toolbar_title.setText("编辑学校");
            tv_confirm.setText("确认保存");
            Gson gson = new Gson();
            schoolEntity = gson.fromJson(schoolInfoStr, SchoolEntity.class);
            bindViewData();
        }
    }

    /**
     * Seeding imageUrls with the stored logo key lets the confirm check pass without a new upload.
     * The name field and the type views are disabled, so in edit mode only the badge and region
     * can be changed.
     */
    private void bindViewData() {
        imageUrls.add(schoolEntity.logo);
        // The logo is stored as a relative key, so the base image URL is prefixed for display.
        GlideApp.with(this).load(Constant.BASE_IMAGE_URL() + schoolEntity.logo).error(R.drawable.error_image).into(iv_school_badge);
        chose_icon.setVisibility(View.VISIBLE);
        edit_school_name.setText(schoolEntity.school_name);
        edit_school_name.setEnabled(false);
        schoolType = schoolEntity.school_type;
        tv_school_region.setText(schoolEntity.address);
        iv_next.setVisibility(View.VISIBLE);
        school_type_view.setEnabled(false);
        school_type_recy.setEnabled(false);
    }

    /**
     * Called only from the type-list success callback, so the grid is built once the data it reads
     * is available.
     */
    private void initSchoolTypeAdapter() {
        commonSelectAdapter = new CommonSelectAdapter(this, new CommonSelectAdapter.MultiSelectDataAdapter() {

            @Override
            public int getCount() {
                return schoolTypeEntityList.size();
            }

            @Override
            public int initSelectPosition() {
                return selectPosition;
            }

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
                String schoolName = schoolTypeEntityList.get(position).name;

                TextView mNameTV = holder.itemView.findViewById(R.id.bottom_select_item_name_tv);
                mNameTV.setText(schoolName);
            }

            @Override
            public int getItemLayoutResourceId() {
                return R.layout.dialog_bottom_subject_select_item;
            }
        }, schoolEntity);


        commonSelectAdapter.setOnItemClickListener((subjectIndex, subjectName) -> {
            // Taps are ignored while schoolEntity is set, which keeps an edited school's or a
            // picked school's type fixed.
            if (schoolEntity != null) return;

            selectPosition = subjectIndex;
            // Stores the type id, not the index; for example, tapping index 2 of types with ids
            // [3, 5, 7] sets schoolType to 7.
            schoolType = schoolTypeEntityList.get(selectPosition).id;
        });

        school_type_recy.setAdapter(commonSelectAdapter);
        // Three columns with zero spacing.
        school_type_recy.setLayoutManager(new GridLayoutManager(this, 3));
        school_type_recy.addItemDecoration(new GridSpacingItemDecoration(3, CommonUtils.dp2px(this, 0), false));
    }

    private void initListener() {

        edit_school_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The text is checked before trimming, so a field holding only spaces still starts
                // a search for an empty trimmed string.
                if (editable.toString().length() > 0) {
                    if (schoolEntity != null) {
                        // In edit mode, text equal to the original name is not searched, so
                        // restoring the name after an edit shows no results.
                        if (schoolEntity.school_name.equals(editable.toString().trim())) return;
                    }
                    schoolList.clear();
                    searchSchool(editable.toString().trim());
                } else {
                    // Clearing the field hides the result list and drops any picked school.
                    resetView();
                }
            }
        });


        schoolListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Position indexes schoolList directly because the adapter was built on that same
                // list.
                schoolEntity = schoolList.get(position);

                if (schoolEntity != null) {
                    school_list_content_view.setVisibility(View.GONE);
                    school_info_content_view.setVisibility(View.VISIBLE);
                }

                CommonDialog dialog = new CommonDialog(AddSchoolActivity.this);
                dialog.setMessage("该学校已存在是否去创建班级？")
                        .setPositive("去创建")
                        .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        //跳转班级列表
                        Intent intent = new Intent(AddSchoolActivity.this, ClassListForSchoolActivity.class);
                        // school_id is passed as a String while school_type stays an int.
                        intent.putExtra("school_id", "" + schoolEntity.id);
                        intent.putExtra("school_type", schoolEntity.school_type);
                        intent.putExtra("school_name", schoolEntity.school_name);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        // Declining clears the picked school so the form can go on creating a new
                        // one.
                        resetView();
                        dialog.dismiss();
                    }
                })
                        .show();
            }
        });
    }

    private void getSchoolTypeList() {
        newGsonRequest<SchoolTypeEntity> request = new newGsonRequest<>(this, "/franchisee/school/getschooltype", false, SchoolTypeEntity.class, null,
                entity -> {
                    // code is compared as an int here, whereas addSchool compares its model code
                    // as the string "200".
                    if (entity.code == 200) {
                        schoolTypeEntityList.addAll(entity.data);
                        if (schoolEntity != null) {
                            for (SchoolTypeEntity.DataBean dataBean : schoolTypeEntityList) {
                                if (dataBean.id == schoolEntity.school_type) {
                                    // indexOf returns the loop's current index because the match
                                    // is the first equal entry; for example, ids [3, 5, 7] and
                                    // school_type 5 give selectPosition 1.
                                    selectPosition = schoolTypeEntityList.indexOf(dataBean);
                                    break;
                                }
                            }
                        }

                        // The grid is built only on a 200 reply; on failure or a network error no
                        // type grid appears, so schoolType stays -1 when creating a school.
                        initSchoolTypeAdapter();
                    }
                }
                , error -> {
            ToastUtils.showToast(AddSchoolActivity.this, "网络异常，请先检查网络");
        });
        Application.volleyQueue.add(request);
    }

    private void initSchoolListAdapter() {
        schoolListAdapter = new SearchSchoolListAdapter(R.layout.item_school_view, schoolList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rv_school_list.setLayoutManager(layoutManager);
        rv_school_list.setAdapter(schoolListAdapter);
    }

    /**
     * Each keystroke that changes the trimmed name queues a request, and replies may arrive in any
     * order, hence the staleness check in the callback.
     */
    private void searchSchool(String schoolName) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("school_name", schoolName);
        newGsonRequest<SearchSchoolListEntity> request = new newGsonRequest<>(this, "/franchisee/school/searchSchool", false, SearchSchoolListEntity.class, mParams,
                entity -> {
                    // A response for text that is no longer in the field is ignored.
                    if (!schoolName.equals(edit_school_name.getText().toString().trim())) return;
                    if (entity.code == 200) {
                        // The list is cleared again because earlier replies for the same text may
                        // already have filled it.
                        schoolList.clear();
                        if (entity.data.list.size() > 0) {
                            schoolList.addAll(entity.data.list);
                            schoolListAdapter.notifyDataSetChanged();
                        }
                        if (schoolList.size() > 0) {
                            school_list_content_view.setVisibility(View.VISIBLE);
                            school_info_content_view.setVisibility(View.VISIBLE);
                        } else {
                            // An empty result also clears schoolEntity through resetView, so a
                            // school picked earlier does not carry over.
                            resetView();
                            school_list_content_view.setVisibility(View.GONE);
                            school_info_content_view.setVisibility(View.VISIBLE);
                        }
                    }
                }
                , error -> {
            ToastUtils.showToast(AddSchoolActivity.this, "网络异常，请先检查网络");
            // Dismisses any loading indicator on failure, although searching itself never shows
            // one.
            dismissOptionLoading();
        });
        Application.volleyQueue.add(request);
    }

    /**
     * Clearing schoolEntity means a later save sends no id and type taps are accepted again.
     */
    private void resetView() {
        schoolEntity = null;
        school_list_content_view.setVisibility(View.GONE);
        schoolList.clear();
        schoolListAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_school_badge, R.id.chose_icon, R.id.root_view, R.id.school_region_view, R.id.confirm_btn})
    public void onViewClicked(View view) {
        // Double taps are dropped before any branch runs.
        if (!ButtonClickUtils.notTwoClick()) return;

        switch (view.getId()) {
            case R.id.iv_school_badge: {
                base_open_picture_crop_round();
                break;
            }
            case R.id.chose_icon: {
                // Removing the badge empties both lists, so saving is blocked until a new badge
                // has been uploaded.
                iv_school_badge.setImageResource(R.drawable.round_plus_icon);
                chose_icon.setVisibility(View.GONE);

                imagePathList.clear();
                imageUrls.clear();
                break;
            }
            case R.id.root_view: {
                // Tapping the background closes an open result list and clears any picked school.
                if (school_list_content_view.getVisibility() == View.VISIBLE) {
                    school_list_content_view.setVisibility(View.GONE);
                    resetView();
                }
                break;
            }
            case R.id.school_region_view: {
                // Hides the keyboard first so it does not cover the wheel dialog.
                hintKbTwo();

                BottomWheelDialog bottomWheelDialog = new BottomWheelDialog.Builder(this).setOnConfirmClickListener(new BottomWheelDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(Dialog dialog, RegionInfoEntity.RegionInfo province, RegionInfoEntity.RegionInfo city, RegionInfoEntity.RegionInfo area) {
                        province_id = "" + province.id;
                        city_id = "" + city.id;
                        district_id = "" + area.id;

                        // The label, for example "A-B-C", is what addSchool sends as address and
                        // what the confirm check tests for emptiness.
                        tv_school_region.setText(province.name + "-" + city.name + "-" + area.name);
                    }
                }).build();
                bottomWheelDialog.show();
                break;
            }
            // Checks run in order (name, region, badge, type), and only the first one that fails
            // shows a toast.
            case R.id.confirm_btn: {
                String schoolName = edit_school_name.getText().toString().trim();
                String schoolRegion = tv_school_region.getText().toString().trim();

                if (TextUtils.isEmpty(schoolName)) {
                    ToastUtils.showToast(this, "请输入学校名称");
                    return;
                }
                if (TextUtils.isEmpty(schoolRegion)) {
                    ToastUtils.showToast(this, "请选择学校所在区域");
                    return;
                }
                // imageUrls fills only when an upload succeeds, so a badge still uploading or one
                // that failed to upload cannot be saved.
                if (imageUrls.size() == 0) {
                    ToastUtils.showToast(this, "请选择学校校徽");
                    return;
                }
                if (schoolType == -1) {
                    ToastUtils.showToast(this, "请选择学校类型");
                    return;
                }

                showOptionLoading("正在添加");
                addSchool();

                break;
            }
        }
    }

    /**
     * Each path uploads under a school-logo prefix plus a name from UploadUtils. Success replaces
     * imageUrls with that single key, and both outcomes close the loading shown by
     * onActivityResult.
     */
    private void uploadImage() {
        for (String iconImageUrl : imagePathList) {
            File file = new File(iconImageUrl);
            String objectName = "school-logo/" + UploadUtils.getFileRename(file);

            UploadUtils.uploadFile(this, objectName, file.getAbsolutePath(), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    imageUrls.clear();
                    imageUrls.add(objectName);
                    dismissOptionLoading();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    ToastUtils.showToast(AddSchoolActivity.this, "校徽上传失败");
                    dismissOptionLoading();
                }
            });
        }
    }

    @Override
    public void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }

    }

    /**
     * Rebuilds the name and address from the views rather than taking them from onViewClicked's
     * checks. The id parameter is added only while schoolEntity is set, which separates editing an
     * existing school from creating one.
     */
    private void addSchool() {

        String schoolName = edit_school_name.getText().toString().trim();
        String schoolRegion = tv_school_region.getText().toString().trim();

        Map<String, String> mParams = new HashMap<>();
        mParams.put("badge", imageUrls.get(0));
        mParams.put("school_name", schoolName);
        mParams.put("school_type", "" + schoolType);
        mParams.put("province", province_id);
        mParams.put("city", city_id);
        mParams.put("area", district_id);
        mParams.put("address", schoolRegion);
        if (schoolEntity != null) {
            mParams.put("id", "" + schoolEntity.id);
        }

        newGsonRequest<BaseModel> schoolSaveRequest = new newGsonRequest<>(this, "/franchisee/school/saveschool", false, BaseModel.class, mParams,
                model -> {
                    dismissOptionLoading();
                    if ("200".equals(model.code)) {
                        // RESULT_OK lets the caller know that a save succeeded.
                        setResult(RESULT_OK);
                        finish();
                        ToastUtils.showToast(AddSchoolActivity.this, model.msg);
                    } else {
                        ToastUtils.showToast(AddSchoolActivity.this, model.msg);
                    }
                }, error -> {
            ToastUtils.showToast(AddSchoolActivity.this, "网络异常，请先检查网络");
            dismissOptionLoading();
        });
        Application.volleyQueue.add(schoolSaveRequest);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST is handled; a cancelled picker leaves the current badge
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // An empty selection returns early, before the loading indicator is shown.
                    if (result.size() < 1) return;
                    LocalMedia media = result.get(0);
                    String path;
                    // On Android Q and later the picker's copied path is used, because the raw
                    // path may not be readable there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        path = media.getAndroidQToPath();
                    } else {
                        path = media.getPath();
                    }
                    // Only the newest pick is kept, so uploadImage uploads one file.
                    imagePathList.clear();
                    imagePathList.add(path);
                    GlideApp.with(this).load(path).into(iv_school_badge);
                    chose_icon.setVisibility(View.VISIBLE);
                    // The upload starts immediately, and its callbacks close this loading
                    // indicator.
                    showOptionLoading("正在上传");
                    uploadImage();
                    break;
            }
        }
    }

    @Override
    public void to_next() {
        super.to_next();
    }
}
