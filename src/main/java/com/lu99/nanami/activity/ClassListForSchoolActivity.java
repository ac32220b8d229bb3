/*
 * Shows a paged, searchable list of one school's class spaces, fetched from
 * "/franchisee/school/classspace" and drawn by ClassListAdapter inside a SmartRefreshLayout.
 * onCreate reads the school from the launching intent, sets up the search box, list, year picker
 * and listeners, then loads page 1. The fields page, keyword, entrance_year and graduation_year
 * hold the query state. Search, clearing the search, year selection, load-more and a RESULT_OK
 * return from the add or edit screen each change that state and call getClassList, which replaces
 * the rows on page 1 and appends on later pages. Row actions open the edit, goods, message or
 * content screens, or fetch a QR code image and preview it.
 */
package com.lu99.nanami.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ClassListAdapter;
import com.lu99.nanami.bean.ClassEntity;
import com.lu99.nanami.bean.ClassListEntity;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.imageHelp.ContentImageViewInfo;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.previewlibrary.GPreviewBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClassListForSchoolActivity extends BaseActivity {

    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.class_recy)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_add_class)
    ImageView iv_add_class;
    @BindView(R.id.ll_sort_view)
    LinearLayout ll_sort_view;
    @BindView(R.id.enrollment_year_view)
    LinearLayout enrollment_year_view;
    @BindView(R.id.graduate_year_view)
    LinearLayout graduate_year_view;
    @BindView(R.id.tv_entrance_year)
    TextView tv_entrance_year;
    @BindView(R.id.tv_graduate_year)
    TextView tv_graduate_year;

    /**
     * Intent extra keys passed to the add and edit screens; initData reads the same keys as string
     * literals, so a change to these values must also be made there.
     */
    public static final String SCHOOL_ID = "school_id";
    public static final String SCHOOL_NAME = "school_name";
    public static final String SCHOOL_TYPE = "school_type";

    private String school_id;
    private String school_name;

    /**
     * Stays -1 when the launching intent has no school_type extra; it is passed unchanged to the
     * add and edit screens.
     */
    private int school_type;

    /**
     * Backing list handed to classListAdapter; getClassList clears and appends to this same
     * instance, and the click handlers index it by adapter position, so it must stay the list the
     * adapter shows.
     */
    List<ClassEntity> classEntityList = new ArrayList<>();
    private ClassListAdapter classListAdapter;

    /**
     * 1-based page sent to the server; each new query resets it to 1, load-more increments it, and
     * a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Empty means no name filter; finishPage treats a non-empty value as an active search, so back
     * clears the search instead of closing the screen.
     */
    private String keyword = ""; // 搜索的关键字
    /**
     * At most one of the two year filters is set at a time, because choosing one clears the other;
     * a null or empty value is left out of the request.
     */
    String entrance_year; // 入学年份
    String graduation_year; // 毕业年份
    Calendar selectedDate;
    /**
     * 1 while the picker is choosing an entrance year, any other value for a graduation year; set
     * by the two filter rows just before pvTime is shown.
     */
    int timeType;

    /**
     * Shared by the add and edit screens; onActivityResult reloads page 1 when either returns
     * RESULT_OK.
     */
    public static final int ADD_EDIT_CLASS_SPACE_REQUEST_CODE = 10001;
    /**
     * Reused holder for the single image handed to the preview screen; it is cleared before each
     * QR code is added.
     */
    ArrayList<ContentImageViewInfo> userViewInfos = new ArrayList<>();
    TextView toolbar_title;

    // 年份选择
    private TimePickerView pvTime;

    EditText seaarchEdit;

    /**
     * Order matters: ButterKnife.bind must run before any bound view is touched, toolbar_title
     * must be found before initData writes the title, and initView and initTimePicker must create
     * classListAdapter and pvTime before listener and getClassList rely on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);

        ButterKnife.bind(this);

        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        toolbar_title = findViewById(R.id.toolbar_title);

        toolbar_arrow.setOnClickListener(view -> {
            finishPage();
        });

        initData();

        init_search_view();

        initView();

        initTimePicker();

        listener();

        getClassList();
    }

    /**
     * Reads the school id, name and type from the launching intent and shows the name in the
     * toolbar; school_name must be non-null or length() throws.
     */
    private void initData() {
        school_id = getIntent().getStringExtra("school_id");
        school_name = getIntent().getStringExtra("school_name");
        school_type = getIntent().getIntExtra("school_type", -1);
        // 标题中过长的学校名截断显示
        String titleName = school_name;
        // A 15-character name is shown as its first 11 characters plus "..." before the title
        // suffix; names of 11 characters or fewer are shown whole.
        if (school_name.length() > 11) {
            titleName = school_name.substring(0, 11) + "...";
        }
        toolbar_title.setText(titleName + "的班级");
    }

    /**
     * Restyles the SearchView's inner icons, plate background and text field by looking them up
     * through their AppCompat ids. The submit handler and the close button each reset the filters
     * and reload page 1.
     */
    private void init_search_view() {
        searchView.setIconifiedByDefault(false);
        ImageView mSearchButton = searchView.findViewById(R.id.search_mag_icon); //放大镜图标
        ImageView closeBtn = (ImageView) searchView.findViewById(R.id.search_close_btn); //关闭按钮图标
        mSearchButton.setImageResource(R.drawable.search_icon);
        closeBtn.setImageResource(R.drawable.quxiao_icon);
        //设置背景
        searchView.findViewById(R.id.search_plate).setBackground(null);
        searchView.setQueryHint("搜索你想要找的班级");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                page = 1;
                keyword = query;
                graduation_year = "";
                entrance_year = "";
                tv_entrance_year.setText("按照入学年份");
                tv_graduate_year.setText("按照毕业年份");
                getClassList();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    searchView.clearFocus();
                }
                return false;
            }
        });

        ImageView imageView = (ImageView) searchView.findViewById(R.id.search_close_btn);
        seaarchEdit = (EditText) searchView.findViewById(R.id.search_src_text);
        seaarchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        seaarchEdit.setTextColor(getResources().getColor(R.color.base_txt_color));
        seaarchEdit.setHintTextColor(getResources().getColor(R.color.base_hui_txt));

        // Close button: empties the text, clears the keyword and both years, and reloads the
        // unfiltered first page.
        if (imageView.isClickable()) {
            imageView.setOnClickListener(view -> {
                searchView.clearFocus();
                seaarchEdit.setText("");
                page = 1;
                keyword = "";
                graduation_year = "";
                entrance_year = "";
                tv_entrance_year.setText("按照入学年份");
                tv_graduate_year.setText("按照毕业年份");
                getClassList();
            });
        }
    }

    /**
     * Sets up a vertical list bound to classEntityList and routes row clicks and child clicks;
     * both paths read classEntityList by adapter position.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        classListAdapter = new ClassListAdapter(R.layout.item_class_view, classEntityList);
        classListAdapter.setNewInstance(classEntityList);
        recyclerView.setAdapter(classListAdapter);

        // Only these four child view ids are registered to raise onItemChildClick.
        classListAdapter.addChildClickViewIds(R.id.reedit_view, R.id.see_qrcode_view, R.id.see_goods_view, R.id.publish_message_view);
        classListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // The tap is skipped whenever ButtonClickUtils.notTwoClick returns false.
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }

                // Rows whose is_franch flag is false only show a toast; none of the four actions
                // opens.
                if (!classEntityList.get(i).is_franch) {
                    ToastUtils.showToast(ClassListForSchoolActivity.this, "无法操作该班级空间！");
                    return;
                }

                if (view.getId() == R.id.reedit_view) {
                    // 重新编辑按钮
                    Intent intent = new Intent(ClassListForSchoolActivity.this, ClassSpaceInfoActivity.class);
                    intent.putExtra(SCHOOL_ID, school_id);
                    intent.putExtra(SCHOOL_TYPE, school_type);
                    // The edit screen receives the whole row serialized to JSON by Gson, together
                    // with the school id and type. It is started for a result so a saved change
                    // reloads the list.
                    intent.putExtra("class_space_info", new Gson().toJson(classEntityList.get(i)));
                    startActivityForResult(intent, ADD_EDIT_CLASS_SPACE_REQUEST_CODE);
                } else if (view.getId() == R.id.see_qrcode_view) {
                    // space_id is joined with "" so it is passed as a String whatever its declared
                    // type.
                    getClassSpaceQRcode(classEntityList.get(i).space_id + "");
                } else if (view.getId() == R.id.see_goods_view) {
                    Intent intent = new Intent(ClassListForSchoolActivity.this, ClassGoodsListActivity.class);
                    intent.putExtra("space_id", classEntityList.get(i).space_id + "");
                    intent.putExtra("space_name", classEntityList.get(i).space_name + "");
                    startActivity(intent);
                } else if (view.getId() == R.id.publish_message_view) {
                    // 班级空间发布信息
                    Intent intent = new Intent(ClassListForSchoolActivity.this, SendMessageActivity.class);
                    intent.putExtra("space_id", classEntityList.get(i).space_id + "");
                    startActivity(intent);
                }
            }
        });
        classListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The same is_franch check guards the row click, which opens the space's content
                // screen with the space id, space name and school name.
                if (!classEntityList.get(position).is_franch) {
                    ToastUtils.showToast(ClassListForSchoolActivity.this, "无法操作该班级空间！");
                    return;
                }

                Intent intent = new Intent(ClassListForSchoolActivity.this, SpaceContentInfoActivity.class);
                intent.putExtra("space_id", classEntityList.get(position).space_id + "");
                intent.putExtra("space_name", classEntityList.get(position).space_name);
                intent.putExtra("school_name", school_name);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化没有数据的UI
     */
    private void initNoDataView() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        View empty = getLayoutInflater().inflate(R.layout.common_no_data_empty_view, (ViewGroup) findViewById(android.R.id.content), false);
        classListAdapter.setEmptyView(empty);
    }

    /**
     * Builds a year-only picker dialog, since only the first of the six type flags is true. It is
     * docked at the screen bottom, full width and 400dp tall. A selection sets one year filter
     * chosen by timeType, resets the other label and reloads page 1. The local selectedDate here
     * is separate from the field with the same name.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 23);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the year of the chosen date is kept; a date in 2018 yields "2018", which is
                // sent as-is in the request.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                String selectYear = simpleDateFormat.format(date);
                // The row's click handler has already cleared the other year field, so only the
                // chosen year filter applies; any keyword stays and combines with it.
                if (timeType == 1) {
                    entrance_year = selectYear;
                    tv_entrance_year.setText(entrance_year + "年");
                    tv_graduate_year.setText("按照毕业年份");
                } else {
                    graduation_year = selectYear;
                    tv_entrance_year.setText("按照入学年份");
                    tv_graduate_year.setText(graduation_year + "年");
                }

                // A new year filter starts again from page 1.
                page = 1;
                getClassList();
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .setSubmitColor(getResources().getColor(R.color.base_color))//确定按钮文字颜色
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(getResources().getColor(R.color.base_color))
                .setTitleText("选择年份")
                .isAlphaGradient(true)
                .setDate(selectedDate)
                .setCancelColor(getResources().getColor(R.color.base_hui_txt))
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Bottom gravity with zero side margins makes the picker content span the dialog's
            // width.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            // Width is the screen width in pixels, and height is 400dp converted through
            // CommonUtils.dp2px.
            window.setLayout(CommonUtils.getScreenWidth(this), CommonUtils.dp2px(this, 400));
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Pull-to-refresh is disabled here, so onRefresh runs only if refresh is enabled again.
     * Load-more advances page before calling getClassList, and the error path in getClassList
     * steps it back.
     */
    private void listener() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getClassList();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getClassList();
            }
        });

        // 添加班级空间
        iv_add_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassListForSchoolActivity.this, AddClassSpaceActivity.class);
                intent.putExtra(SCHOOL_ID, school_id);
                intent.putExtra(SCHOOL_TYPE, school_type);
                startActivityForResult(intent, ADD_EDIT_CLASS_SPACE_REQUEST_CODE);
            }
        });

        enrollment_year_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing an entrance year drops any graduation year filter, so the two never
                // apply together; the picker is reset to the current date each time it opens.
                graduation_year = "";
                timeType = 1;
                selectedDate = Calendar.getInstance();
                pvTime.setDate(selectedDate);
                pvTime.show();
            }
        });

        graduate_year_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mirror of the entrance-year row: any entrance year filter is dropped and
                // timeType 2 routes the selection to graduation_year.
                entrance_year = "";
                timeType = 2;
                selectedDate = Calendar.getInstance();
                pvTime.setDate(selectedDate);
                pvTime.show();
            }
        });
    }

    /**
     * 获取班级空间列表
     */
    private void getClassList() {
        Map<String, String> params = new HashMap<>();
        params.put("school_id", school_id);
        params.put("page", page + "");
        if (!TextUtils.isEmpty(keyword)) {
            params.put("space_name", keyword);
        }
        if (!TextUtils.isEmpty(graduation_year)) {
            params.put("graduation_year", graduation_year + "");
        }
        if (!TextUtils.isEmpty(entrance_year)) {
            params.put("entrance_year", entrance_year + "");
        }
        newGsonRequest<ClassListEntity> classListEntityRequest = new newGsonRequest<ClassListEntity>(
                this, "/franchisee/school/classspace", ClassListEntity.class, params,
                classListEntity -> {
                    // A non-"200" response keeps the current rows, and the empty view appears only
                    // when nothing is shown yet.
                    if ("200".equals(classListEntity.code)) {
                        if (page == 1) {
                            classEntityList.clear();
                            // An empty first page shows the empty view and stops load-more.
                            if (classListEntity.data.list.size() == 0) {
                                initNoDataView();
                                refreshLayout.setEnableLoadMore(false);
                            } else if (classListEntity.data.list.size() < classListEntity.data.pagesize) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            // finishRefresh is called only for page 1; finishLoadMore below is
                            // called for every successful response.
                            refreshLayout.finishRefresh();
                        } else {
                            if (classListEntity.data.list.size() == 0) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                if (classListEntity.data.list.size() < classListEntity.data.pagesize) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        }

                        // For page 1 this runs after the clear above, so page 1 replaces the rows
                        // and later pages extend them; notifyDataSetChanged then redraws every
                        // row.
                        classEntityList.addAll(classListEntity.data.list);
                        classListAdapter.notifyDataSetChanged();
                    } else {
                        if (classListAdapter.getData().size() == 0) {
                            refreshLayout.setEnableLoadMore(false);
                            initNoDataView();
                        }
                    }

                    refreshLayout.finishLoadMore();
                },
                error -> {
                    // With no rows shown, the empty view replaces the list. Otherwise a failed
                    // page 3 sets page back to 2, so the next load-more asks for page 3 again; a
                    // failure on page 1 leaves page at 1.
                    if (classListAdapter.getData().size() == 0) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                        initNoDataView();
                    } else {
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.finishLoadMore();
                    }
                }
        );
        Application.volleyQueue.add(classListEntityRequest);
    }

    /**
     * 获取班级空间二维码
     */
    private void getClassSpaceQRcode(String space_id) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("space_id", space_id);
        newGsonRequest<BaseModel> classSpaceQRcodeRequest = new newGsonRequest<BaseModel>(
                this, "/franchisee/school/getqrcode", true, BaseModel.class, params,
                baseModel -> {
                    if ("200".equals(baseModel.code)) {
                        userViewInfos.clear();
                        // replaceFirst takes a regex and "." matches any character, so the first
                        // character of the path is dropped whatever it is: "./qr/a.png" becomes
                        // "/qr/a.png" before the base URL is prepended.
                        String photo_url = baseModel.data.replaceFirst(".", "");
                        userViewInfos.add(new ContentImageViewInfo(Constant.getBaseRequestUrl() + photo_url));
                        GlobalConfig.setIs_Normal_Image(true);
                        // The preview starts at index 0 of the single-item list and uses a numeric
                        // indicator.
                        GPreviewBuilder.from(ClassListForSchoolActivity.this)
                                .to(ImageLoadActivity.class)
                                .setData(userViewInfos)
                                .setCurrentIndex(0)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    } else {
                        ToastUtils.showToast(ClassListForSchoolActivity.this, baseModel.message);
                    }
                },
                error -> dialogShow(ClassListForSchoolActivity.this));
        Application.volleyQueue.add(classSpaceQRcodeRequest);
    }

    @Override
    public void to_next() {
        super.to_next();
    }

    /**
     * Only the shared add/edit request code with RESULT_OK reloads page 1; a cancelled return
     * leaves the rows and filters unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_EDIT_CLASS_SPACE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                page = 1;
                getClassList();
            }
        }
    }

    /**
     * Back and the toolbar arrow both go through finishPage.
     */
    @Override
    public void onBackPressed() {
        finishPage();
    }

    /**
     * With a keyword set, back clears the search and both year filters and reloads page 1 instead
     * of closing. Only with no keyword does it finish, so year filters alone do not block closing.
     */
    private void finishPage() {
        if (!TextUtils.isEmpty(keyword)) {
            ll_sort_view.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            entrance_year = "";
            graduation_year = "";
            seaarchEdit.setText("");
            keyword = "";
            page = 1;
            getClassList();
        } else {
            finish();
        }
    }
}
