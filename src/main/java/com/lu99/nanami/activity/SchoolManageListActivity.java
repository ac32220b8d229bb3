/*
 * Shows a searchable, paged list of schools with pull-to-refresh and load-more, all feeding one
 * list shared with the adapter. getSchoolList is the only loader: onCreate, search submit, the
 * close button, refresh, load-more and an OK result from add/edit each set page or keyword and
 * call it. Page 1 replaces the rows and later pages append to them. When nothing is found,
 * initNoDataView swaps the list for a no-data image and turns off both gestures until rows come
 * back.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.SchoolListAdapter;
import com.lu99.nanami.bean.SchoolEntity;
import com.lu99.nanami.bean.SchoolListEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolManageListActivity extends BaseActivity {
    @BindView(R.id.search_root_view)
    CardView search_root_view;
    @BindView(R.id.school_recy)
    RecyclerView recyclerView;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.content_view)
    LinearLayout content_view;
    @BindView(R.id.right_view)
    TextView right_view;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    /**
     * 1-based page for the next request. Refresh and search reset it to 1, load-more raises it,
     * and a failed later page lowers it back.
     */
    private int page = 1;
    /**
     * Sent as school_name. It is empty at start and after the close button is used.
     */
    private String keyword = "";
    /**
     * Shared with schoolListAdapter by reference, so it is changed in place.
     */
    List<SchoolEntity> schoolEntityList = new ArrayList<>();
    private SchoolListAdapter schoolListAdapter;
    /**
     * Request code for edits in AddSchoolActivity. A RESULT_OK reply reloads page 1.
     */
    public static final int ADD_EDIT_SCHOOL_REQUEST_CODE = 10001;
    /**
     * The search box's inner text field, kept so the close button can empty it.
     */
    EditText seaarchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_manage);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout back_btn = findViewById(R.id.toolbar_arrow);
        TextView tv = findViewById(R.id.toolbar_title);
        tv.setText("学校管理");
        back_btn.setOnClickListener(view -> {
            finish();
        });

        // initView creates the adapter that the first reply from getSchoolList writes through, so
        // it must run before that call.
        init_search_view();
        initView();
        listener();
        getSchoolList();

    }

    private void init_search_view() {
        // Keeps the search field expanded, swaps its icons, removes the search plate background
        // and sets the hint.
        searchView.setIconifiedByDefault(false);
        ImageView iconS = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        ImageView iconC = searchView.findViewById(R.id.search_close_btn);
        iconS.setImageResource(R.drawable.search_icon);
        iconC.setImageResource(R.drawable.quxiao_icon);
        searchView.findViewById(androidx.appcompat.R.id.search_plate).setBackground(null);
        searchView.setQueryHint("搜索你想要找的学校");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting drops focus and restarts from page 1 with the typed text.
                searchView.clearFocus();
                page = 1;
                keyword = s;
                getSchoolList();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Emptying the text only drops focus and does not reload. Returning false leaves
                // the default handling to SearchView.
                if (TextUtils.isEmpty(newText)) {
                    searchView.clearFocus();
                }
                return false;
            }
        });

        ImageView closeBtn = searchView.findViewById(R.id.search_close_btn);
        seaarchEdit = searchView.findViewById(R.id.search_src_text);
        seaarchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        seaarchEdit.setTextColor(getResources().getColor(R.color.base_txt_color));
        seaarchEdit.setHintTextColor(getResources().getColor(R.color.base_hui_txt));
        // Replaces the close button's listener so that clearing also resets page to 1 with no
        // keyword and reloads.
        if (closeBtn.isClickable()) {
            closeBtn.setOnClickListener(v -> {
                searchView.clearFocus();
                seaarchEdit.setText("");
                page = 1;
                keyword = "";
                getSchoolList();
            });
        }
    }

    private void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter uses schoolEntityList itself, so click positions index straight into it.
        schoolListAdapter = new SchoolListAdapter(R.layout.item_school_manage_view, schoolEntityList, 1);
        schoolListAdapter.setNewInstance(schoolEntityList);
        recyclerView.setAdapter(schoolListAdapter);
        // Only the edit icon raises child clicks. It opens AddSchoolActivity with type 1 and the
        // row serialized to JSON, for a result handled in onActivityResult.
        schoolListAdapter.addChildClickViewIds(R.id.iv_edit_school);
        schoolListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_edit_school:
                        // A repeated tap returns early when notTwoClick reports false.
                        if (!ButtonClickUtils.notTwoClick()) {
                            return;
                        }
                        Intent intent = new Intent(SchoolManageListActivity.this, AddSchoolActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("school_info", new Gson().toJson(schoolEntityList.get(position)));
                        startActivityForResult(intent, ADD_EDIT_SCHOOL_REQUEST_CODE);
                        break;
                }

            }
        });
        schoolListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                // A row tap opens the class list with the school id as a string and its name.
                Intent intent = new Intent(SchoolManageListActivity.this, ClassListForSchoolActivity.class);
                intent.putExtra("school_id", "" + schoolEntityList.get(position).id);
                intent.putExtra("school_name", schoolEntityList.get(position).school_name);
                startActivity(intent);
            }
        });
    }

    /**
     * Hides the list and shows the no-data image; the search bar stays only while a keyword is
     * set, for the next search. Both gestures are turned off, so the user cannot pull to reload
     * from this state.
     */
    private void initNoDataView() {

        search_root_view.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        iv_no_data.setVisibility(View.VISIBLE);
        content_view.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    private void listener() {
        // Pull-to-refresh reloads page 1 and keeps the current keyword.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getSchoolList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Raises page before the request. The error handler lowers it if the request fails.
            page++;
            getSchoolList();
        });

        right_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened with startActivity, so its return does not reload this list.
                Intent intent = new Intent(SchoolManageListActivity.this, SchoolAuditListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests one page for keyword and page. The callbacks branch on the page field as it is when
     * the reply arrives.
     */
    private void getSchoolList() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("school_name", keyword);
        params.put("page", "" + page);

        final String requestUrl = "/franchisee/school/list";
        newGsonRequest<SchoolListEntity> request = new newGsonRequest<SchoolListEntity>(this, requestUrl, SchoolListEntity.class, params,
                response -> {
                    if ("200".equals(response.code)) {
                        if (page == 1) {
                            // An empty first page switches to the no-data state, and the old rows
                            // are then cleared.
                            if (response.data.list.size() == 0) {
                                initNoDataView();
                            }
                            schoolEntityList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        schoolEntityList.addAll(response.data.list);
                        // Shows the search bar and list again once any rows exist, undoing
                        // initNoDataView.
                        if (schoolEntityList.size() > 0) {
                            search_root_view.setVisibility(View.VISIBLE);
                            iv_no_data.setVisibility(View.GONE);
                            content_view.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableRefresh(true);
                        }
                        schoolListAdapter.notifyDataSetChanged();


                        // Load-more is set only from the first page, judged by total count:
                        // count 7 with pagesize 10 disables it. Later pages never change it.
                        if (page == 1) {
                            refreshLayout.setEnableLoadMore(response.data.count >= response.data.pagesize);
                        }
                    } else {
                        // A non-200 reply on page 1 ends the refresh and shows the no-data state.
                        // On later pages the reply is ignored.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                            initNoDataView();
                        }
                    }

                }, error -> {

            // Any network error shows a toast. On page 1 the screen falls back to the no-data
            // state. On a later page the spinner ends and page steps back, for example from 3 to
            // 2, so the next load-more asks for page 3 again.
            ToastUtils.showToast(this, "网络异常，请先检查网络");
            if (page == 1) {
                refreshLayout.finishRefresh();
                initNoDataView();
            } else {
                refreshLayout.finishLoadMore();
                page--;
            }
        });
        Application.volleyQueue.add(request);

    }

    @Override
    public void to_next() {
        super.to_next();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add or edit result reloads, from page 1 with the current keyword kept.
        if (requestCode == ADD_EDIT_SCHOOL_REQUEST_CODE && resultCode == RESULT_OK) {
            page = 1;
            getSchoolList();
        }
    }
}
