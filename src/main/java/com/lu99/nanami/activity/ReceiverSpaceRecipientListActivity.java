/*
 * Lets the user pick class spaces to publish to, school by school, and edit the recipient phone
 * numbers of each space. On create it requests the school list. The first school returned becomes
 * the default and its class spaces are fetched into classSpaceList, which
 * SpaceRecipientListAdapter shows and whose checked set it keeps. Picking another school in the
 * dropdown clears the selection and reloads the classes. A row's edit button fetches that space's
 * recipients, opens EditRecipientDialog and posts the edited list back. Confirm returns the
 * checked classes as JSON under SPACE_LIST_ENTITY with RESULT_OK.
 */
package com.lu99.nanami.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lihang.ShadowLayout;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.SearchSchoolListAdapter;
import com.lu99.nanami.adapter.SpaceRecipientListAdapter;
import com.lu99.nanami.bean.ClassEntity;
import com.lu99.nanami.bean.ReceiverClassListEntity;
import com.lu99.nanami.bean.ReceiverSchoolListEntity;
import com.lu99.nanami.bean.SchoolEntity;
import com.lu99.nanami.entity.RecipientEntity;
import com.lu99.nanami.entity.SpaceRecipientEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.dialogs.EditRecipientDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReceiverSpaceRecipientListActivity extends BaseActivity {

    @BindView(R.id.root_view)
    FrameLayout root_view;
    @BindView(R.id.ptrl_content_class)
    SmartRefreshLayout ptrl_content_class;
    @BindView(R.id.class_space_recy)
    RecyclerView class_space_recy;
    @BindView(R.id.school_list_content_view)
    ShadowLayout school_list_content_view;
    @BindView(R.id.rv_school_list)
    RecyclerView school_recy;
    @BindView(R.id.school_filter_view)
    LinearLayout school_filter_view;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_select_space_num)
    TextView tv_select_space_num;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.bottom_button_view)
    LinearLayout bottom_button_view;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    /**
     * Backing list shared with classListAdapter; it is changed in place and then
     * notifyDataSetChanged is called, so adapter positions always index into this list.
     */
    List<ClassEntity> classSpaceList = new ArrayList<>();
    SpaceRecipientListAdapter classListAdapter;
    EditText seaarchEdit;
    private SchoolEntity currentSelectSchool;
    private SearchSchoolListAdapter schoolListAdapter;
    /**
     * Incremented by the load-more listener before each refetch.
     */
    private int page = 1;
    private boolean isFirstLoad = true;
    Map<String, String> deleteMemberMap = new HashMap<>();

    /**
     * When school_id is empty, getClassSpaceList calls the classSpace endpoint with no parameters
     * instead of getClass.
     */
    private String school_id, space_id;
    /**
     * Result extra key; its value is the JSON of the adapter's checked data set.
     */
    public static final String SPACE_LIST_ENTITY = "space_list_entity";
    /**
     * Input extra key read in initData.
     */
    public static final String SPACE_ID = "space_id";

    /**
     * Sent as the space_name filter only when it is non-empty.
     */
    private String schoolName = "", spaceName = "";

    List<SchoolEntity> schoolEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_space_recipient_list);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout imageView = findViewById(R.id.toolbar_arrow);
        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("选择发布空间");
        imageView.setOnClickListener(v -> finish());

        // The school request is asynchronous and Volley delivers its response on the main thread
        // after onCreate returns, so initView has already created the adapters that the response
        // handler touches.
        getSchoolList();

        initData();
        initView();
        initListener();
    }

    private void initData() {
        space_id = getIntent().getStringExtra(SPACE_ID);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        school_recy.setLayoutManager(linearLayoutManager);
        schoolListAdapter = new SearchSchoolListAdapter(R.layout.item_school_view, schoolEntityList);
        schoolListAdapter.setNewInstance(schoolEntityList);
        school_recy.setAdapter(schoolListAdapter);
        schoolListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Skips the tap when ButtonClickUtils.notTwoClick returns false.
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                currentSelectSchool = schoolEntityList.get(position);
                ptrl_content_class.setVisibility(View.VISIBLE);
                // The checked set belongs to the previous school's rows, so it is cleared here.
                // The call is made directly because unchecking cb_all only fires its listener when
                // the box was checked.
                classListAdapter.clearWillCheckDataSet();
                cb_all.setChecked(false);
                // Concatenating with "" turns the numeric school id into the string that
                // getClassSpaceList sends.
                school_id = schoolEntityList.get(position).school_id+"";
                tv_school_name.setText(schoolEntityList.get(position).school_name);
                school_list_content_view.setVisibility(View.GONE);
                getClassSpaceList();
                CommonUtils.closeKeyboard(ReceiverSpaceRecipientListActivity.this);
            }
        });

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        class_space_recy.setLayoutManager(linearLayoutManager1);
        classListAdapter = new SpaceRecipientListAdapter(R.layout.item_space_recipient_view, classSpaceList);
        class_space_recy.setAdapter(classListAdapter);
    }

    private void initListener() {
        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                school_list_content_view.setVisibility(View.GONE);
            }
        });

        // Pull-to-refresh and load-more both start disabled; the error path of getClassSpaceList
        // disables them again.
        ptrl_content_class.setEnableRefresh(false);
        ptrl_content_class.setEnableLoadMore(false);
        ptrl_content_class.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Unchecking cb_all fires its listener when it was checked, which clears the
                // checked set before the next page is requested.
                cb_all.setChecked(false);
                page++;
                getClassSpaceList();
            }
        });

        // Sets the first state of the count label and confirm button from whatever the adapter has
        // checked now; onItemCheckChange and cb_all keep it in step afterwards.
        if (classListAdapter.getWillCheckDataSet().size() > 0) {
            tv_confirm.setEnabled(true);
            tv_select_space_num.setText("已选中" + classListAdapter.getWillCheckDataSet().size() + "个班级空间");
            tv_confirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_select_space_num.setText("已选中0个班级空间");
            tv_confirm.setEnabled(false);
            tv_confirm.setTextColor(getResources().getColor(R.color.text_yzm_hui));
        }

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (classListAdapter.getWillCheckDataSet().size() > 0) {
                    Intent intent = new Intent();
                    // The whole checked set is serialized with Gson, so the caller must parse the
                    // same element type back.
                    intent.putExtra(SPACE_LIST_ENTITY, new Gson().toJson(classListAdapter.getWillCheckDataSet()));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToast(ReceiverSpaceRecipientListActivity.this, "请先选择班级空间");
                }
            }
        });

        // BaseQuickAdapter only reports clicks on child views whose ids are registered this way,
        // so without this line the edit button would not reach the listener below.
        classListAdapter.addChildClickViewIds(R.id.ll_edit);
        classListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_edit) {
                    // position is both the adapter position and the index into classSpaceList,
                    // because the adapter is backed by that list.
                    getSpaceRecipient(position, classSpaceList.get(position).space_id + "");
                }
            }
        });

        classListAdapter.setOnItemCheckChangedListener(new SpaceRecipientListAdapter.OnItemCheckChangedListener() {
            @Override
            public void onItemCheckChange() {

                if (classListAdapter.getWillCheckDataSet().size() > 0) {
                    tv_select_space_num.setText("已选中" + classListAdapter.getWillCheckDataSet().size() + "个班级空间");
                    tv_confirm.setEnabled(true);
                    tv_confirm.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_select_space_num.setText("已选中0个班级空间");
                    tv_confirm.setEnabled(false);
                    tv_confirm.setTextColor(getResources().getColor(R.color.text_yzm_hui));
                }
            }
        });

        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking selects every loaded row through the adapter; unchecking empties the
                // checked set. The count label and confirm button are updated to match in both
                // branches.
                if (isChecked) {
                    classListAdapter.checkAllData();
                    tv_select_space_num.setText("已选中" + classListAdapter.getWillCheckDataSet().size() + "个班级空间");
                    tv_confirm.setEnabled(true);
                    tv_confirm.setTextColor(getResources().getColor(R.color.white));
                } else {
                    classListAdapter.clearWillCheckDataSet();
                    tv_select_space_num.setText("已选中0个班级空间");
                    tv_confirm.setEnabled(false);
                    tv_confirm.setTextColor(getResources().getColor(R.color.text_yzm_hui));
                }
            }
        });

        // Shows the school dropdown; a tap on root_view or on a school hides it again.
        school_filter_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                school_list_content_view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads the recipients of one space and opens the edit dialog for them. On confirm the edited
     * list is saved against the class at the position captured here. Non-200 responses and network
     * errors open no dialog.
     */
    private void getSpaceRecipient(final int position, String space_id) {
        Map<String, String> params = new HashMap<>();
        params.put("space_id", space_id);
        newGsonRequest newGsonRequest = new newGsonRequest<SpaceRecipientEntity>(
                this, "/franchisee/goods/getspacerecipient", false,
                SpaceRecipientEntity.class, params, new Response.Listener<SpaceRecipientEntity>() {
            @Override
            public void onResponse(SpaceRecipientEntity response) {
                if ("200".equals(response.code)) {
                    List<RecipientEntity> list = response.data;
                    // A null or empty response becomes a list with one blank RecipientEntity.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // The dialog always needs at least one row to edit
                    if (list.size() == 0) {
                        list.add(new RecipientEntity());
                    }
                    EditRecipientDialog dialog = new EditRecipientDialog.Builder(ReceiverSpaceRecipientListActivity.this)
                            .setRecipientEntityList(list)
                            .setOnConfirmClickListener(new EditRecipientDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirm(Dialog dialog, List<RecipientEntity> list) {
                                    saveSpaceRecipient(classSpaceList.get(position), list);
                                    dialog.dismiss();
                                }
                            }).build();
                    dialog.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Application.volleyQueue.add(newGsonRequest);
    }

    /**
     * Replaces schoolEntityList with the server's schools, selects the first one and loads its
     * class spaces. An empty list leaves the name label and class list untouched. A network error
     * shows the no-data view in the class list.
     */
    private void getSchoolList() {
        Class tClass = ReceiverSchoolListEntity.class;
        HashMap<String, String> params = new HashMap<>();
        newGsonRequest newGsonRequest = new newGsonRequest<ReceiverSchoolListEntity>(this, "/franchisee/RptClass/getSchool", false, tClass,
                params, new Response.Listener<ReceiverSchoolListEntity>() {
            @Override
            public void onResponse(ReceiverSchoolListEntity response) {
                if ("200".equals(response.code)) {
                    schoolEntityList.clear();
                    if (response.data.size() > 0) {
                        schoolEntityList.addAll(response.data);
                        schoolListAdapter.notifyDataSetChanged();
                        // The first school is the default selection, for example school_id 12
                        // becomes "12" and is sent as school_id by getClassSpaceList.
                        school_id = schoolEntityList.get(0).school_id+"";
                        tv_school_name.setText(schoolEntityList.get(0).school_name);
                        getClassSpaceList();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                initClassNoDataView();
            }
        });
        Application.volleyQueue.add(newGsonRequest);
    }

    /**
     * Stops any running refresh or load-more animation, then installs the shared no-data layout as
     * the class list's empty view.
     */
    private void initClassNoDataView() {

        ptrl_content_class.finishRefresh();
        ptrl_content_class.finishLoadMore();

        // Inflating with the content view as parent but attachToRoot false gives the view layout
        // params without adding it; the adapter places it.
        View view = LayoutInflater.from(this).inflate(R.layout.common_no_data_empty_view, (ViewGroup) findViewById(android.R.id.content), false);
        classListAdapter.setEmptyView(view);

        LinearLayout operate_btn = view.findViewById(R.id.operate_btn);

    }

    private void initSchoolNoDataView() {
        View view = LayoutInflater.from(this).inflate(R.layout.common_no_data_empty_view, (ViewGroup) findViewById(android.R.id.content), false);
        schoolListAdapter.setEmptyView(view);

        LinearLayout operate_btn = view.findViewById(R.id.operate_btn);

    }

    /**
     * Picks the endpoint from school_id: with a school it calls getClass with school_id and an
     * optional space_name, and without one it calls classSpace with no parameters. A 200 response
     * replaces all rows. An empty result shows the no-data view. Any other code keeps the current
     * rows and shows the empty view only when there are none. A network error hides the list and
     * turns off refresh and load-more.
     */
    private void getClassSpaceList() {
        String url;
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(school_id)) {
            map.put("school_id", school_id + "");
            if (!TextUtils.isEmpty(spaceName)) {
                map.put("space_name", spaceName);
            }
            url = "/franchisee/RptClass/getClass";
        } else {
            url = "/franchisee/RptClass/classSpace";
        }

        newGsonRequest newGsonRequest = new newGsonRequest<ReceiverClassListEntity>(this, url, isFirstLoad,
                ReceiverClassListEntity.class, map, new Response.Listener<ReceiverClassListEntity>() {
            @Override
            public void onResponse(ReceiverClassListEntity response) {
                class_space_recy.setVisibility(View.VISIBLE);
                if ("200".equals(response.code)) {
                    // Each response replaces the list instead of appending to it.
                    classSpaceList.clear();
                    if (response.data.size() == 0) {
                        initClassNoDataView();
                    }
                    classSpaceList.addAll(response.data);
                    classListAdapter.notifyDataSetChanged();
                } else {
                    if (classSpaceList.size() == 0) {
                        initClassNoDataView();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                initClassNoDataView();
                class_space_recy.setVisibility(View.GONE);
                ptrl_content_class.setEnableLoadMore(false);
                ptrl_content_class.setEnableRefresh(false);
            }
        });
        Application.volleyQueue.add(newGsonRequest);
    }

    /**
     * Posts the recipient list of one class space as flat form fields. LinkedHashMap keeps
     * insertion order, so the fields go out as school_id, space_id, school_classid and then each
     * recipient in index order.
     */
    final void saveSpaceRecipient(ClassEntity classEntity, List<RecipientEntity> list) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("school_id", classEntity.school_id);
        params.put("space_id", classEntity.space_id + "");
        params.put("school_classid", classEntity.id + "");
        // Recipients are sent as indexed form fields: recipient[i][phone], recipient[i][isopen]
        int index = 0;
        for (RecipientEntity recipientEntity : list) {
            params.put("recipient[" + index + "][phone]", recipientEntity.phone + "");
            params.put("recipient[" + index + "][isopen]", "1");
            index++;
        }
        newGsonRequest newGsonRequest = new newGsonRequest<BaseModel>(ReceiverSpaceRecipientListActivity.this,
                "/franchisee/goods/savespacerecipient", true,
                BaseModel.class, params, new Response.Listener<BaseModel>() {
            @Override
            public void onResponse(BaseModel response) {
                // Success and failure both show the server's msg text; only a network error shows
                // the fixed message.
                if ("200".equals(response.code)) {
                    ToastUtils.showToast(ReceiverSpaceRecipientListActivity.this, response.msg);
                } else {
                    ToastUtils.showToast(ReceiverSpaceRecipientListActivity.this, response.msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(ReceiverSpaceRecipientListActivity.this, "网络异常");
            }
        });

        Application.volleyQueue.add(newGsonRequest);
    }

    @Override
    public void to_next() {
        super.to_next();
    }
}
