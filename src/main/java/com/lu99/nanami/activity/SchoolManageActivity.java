/*
 * Manages schools on one screen in two modes: a tabbed pager of two SchoolManageFragment lists
 * (types 1 and 2) with an audit button, and a paged search list that replaces them while the
 * search box holds text. Typing resets the shared page counter and result list, stores the keyword
 * and calls getSearchSchoolList, and load-more raises page and calls it again. Each search reply
 * is checked against the keyword it was sent with, so replies for an older keyword are dropped.
 * getShenheCount fetches a number shown as a badge on the audit button, and fetches it again when
 * the audit screen returns RESULT_OK.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.SchoolSearchListAdapter;
import com.lu99.nanami.adapter.xPagerAdapter;
import com.lu99.nanami.bean.SchoolEntity;
import com.lu99.nanami.bean.SchoolListEntity;
import com.lu99.nanami.entity.ShenheCountEntity;
import com.lu99.nanami.fragment.SchoolManageFragment;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolManageActivity extends FragmentActivity {

    @BindView(R.id.school_recy)
    RecyclerView recyclerView;
    @BindView(R.id.ptrl_content)
    SmartRefreshLayout ptrlContent;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tabs)
    QMUITabSegment tabs;
    @BindView(R.id.shenhe_btn)
    FrameLayout shenhe_btn;
    @BindView(R.id.tv_message_num)
    TextView tv_message_num;


    @BindView(R.id.search_view)
    EditText search_view;
    @BindView(R.id.content_view)
    LinearLayout content_view;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;


    /**
     * The two tab fragments in tab order, filled once by initTab.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * 1-based page of the current search. Every new keyword resets it to 1, load-more raises it,
     * and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Latest trimmed search text. Each reply compares its own copy of the keyword with this one to
     * drop stale results.
     */
    private String keyword = "";
    /**
     * Shared with schoolListAdapter by reference, so it is cleared and filled in place, each time
     * followed by notifyDataSetChanged.
     */
    List<SchoolEntity> schoolEntityList = new ArrayList<>();
    private SchoolSearchListAdapter schoolListAdapter;
    /**
     * Request code for opening AddSchoolActivity to edit a school.
     */
    public static final int ADD_EDIT_SCHOOL_REQUEST_CODE = 10001;
    EditText seaarchEdit;
    /**
     * Request code for SchoolAuditListActivity. On RESULT_OK, onActivityResult refreshes the badge
     * and the list.
     */
    public static final int SCHOOL_AUDIT_PAGE_REQUEST_CODE =10002;

    /**
     * Stays true until the first search reply reaches the success callback. Until then it is
     * passed into each search request's constructor, and after that false is passed.
     */
    private boolean isFirstLoad = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_manage_new);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout back_btn = findViewById(R.id.toolbar_arrow);
        TextView tv = findViewById(R.id.toolbar_title);
        tv.setText("学校管理");
        back_btn.setOnClickListener(view -> {
            finish();
        });
        // The watcher set up here uses schoolListAdapter, which init_view creates next. That
        // adapter must exist before any text change reaches the watcher.
        init_search_view();
        init_view();
        initTab();
        // Fetches the audit badge count once, on entry.
        getShenheCount();
        initListener();
    }

    private void init_search_view() {
        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text switches to search mode: the tabs and audit button are hidden
                // and the result list and clear icon are shown. Each keystroke restarts from page
                // 1 with an emptied list, so results follow the full current text.
                if (editable.toString().length()>0)
                {
                    content_view.setVisibility(View.GONE);
                    ptrlContent.setVisibility(View.VISIBLE);
                    iv_clear.setVisibility(View.VISIBLE);
                    shenhe_btn.setVisibility(View.GONE);
                    schoolEntityList.clear();
                    schoolListAdapter.notifyDataSetChanged();
                    page = 1;
                    keyword = editable.toString().trim();
                    getSearchSchoolList();
                }else
                {
                   // Empty text returns to the tabbed view.
                   resetView();
                }
            }
        });

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetView restores the tabbed view. Setting the text to empty then fires
                // afterTextChanged, which calls resetView once more through its empty branch.
                resetView();
                search_view.setText("");
            }
        });

    }

    /**
     * Returns to tabbed mode, resets page to 1 and empties the search results. The keyword field
     * is not changed here.
     */
    private void resetView()
    {
        page = 1;
        iv_clear.setVisibility(View.GONE);
        content_view.setVisibility(View.VISIBLE);
        ptrlContent.setVisibility(View.GONE);
        shenhe_btn.setVisibility(View.VISIBLE);
        schoolEntityList.clear();
        schoolListAdapter.notifyDataSetChanged();
    }

    private void init_view() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given schoolEntityList itself, so positions in the click callbacks index
        // straight into that list.
        schoolListAdapter = new SchoolSearchListAdapter(R.layout.item_school_manage_view, schoolEntityList,true);
        schoolListAdapter.setNewInstance(schoolEntityList);
        recyclerView.setAdapter(schoolListAdapter);
        // Only iv_edit_school inside a row raises child clicks. It opens AddSchoolActivity with
        // type 1 and the row's school serialized to JSON.
        schoolListAdapter.addChildClickViewIds(R.id.iv_edit_school);
        schoolListAdapter.setOnItemChildClickListener(new OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_edit_school:
                        // A repeated tap returns early when notTwoClick reports false.
                        if (!ButtonClickUtils.notTwoClick()) {
                            return;
                        }
                        Intent intent = new Intent(SchoolManageActivity.this, AddSchoolActivity.class);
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
                // A tap on the row opens its class list, passing the id as a string along with the
                // school type and name.
                Intent intent = new Intent(SchoolManageActivity.this, ClassListForSchoolActivity.class);
                intent.putExtra("school_id", "" + schoolEntityList.get(position).id);
                intent.putExtra("school_type", schoolEntityList.get(position).school_type);
                intent.putExtra("school_name", schoolEntityList.get(position).school_name);
                startActivity(intent);
            }
        });

        // Pull-to-refresh is off for search results, because a new keyword already restarts from
        // page 1. Only load-more is used here.
        ptrlContent.setEnableRefresh(false);
        ptrlContent.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances page before the request. The error handler in getSearchSchoolList
                // undoes this if that page fails.
                page++;
                getSearchSchoolList();
            }
        });

    }

    private void initTab() {
        //设置正常和选中颜色
        tabs.setDefaultNormalColor(getResources().getColor(R.color.base_hui_txt));
        tabs.setDefaultSelectedColor(getResources().getColor(R.color.base_color));

        // Each label is six characters, so the span from 0 to 6 makes the whole label bold.
        SpannableString ss1 = new SpannableString("我创建的学校");
        StyleSpan s1 = new StyleSpan(Typeface.BOLD);
        ss1.setSpan(s1, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString ss2 = new SpannableString("我关联的学校");
        StyleSpan s2 = new StyleSpan(Typeface.BOLD);
        ss2.setSpan(s2, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tab1 = new QMUITabSegment.Tab(
                ss1
        );

        tab2 = new QMUITabSegment.Tab(
                ss2
        );
        tabs.addTab(tab1);
        tabs.addTab(tab2);


        // newInstance(1) backs the first tab and newInstance(2) the second, so the list order must
        // match the order of addTab.
        fragmentList.add(SchoolManageFragment.newInstance(1));
        fragmentList.add(SchoolManageFragment.newInstance(2));


        FragmentManager fragmentManager = getSupportFragmentManager();
        xPagerAdapter xpagerAdapter = new xPagerAdapter(fragmentManager, fragmentList, 1);
        viewpager.setAdapter(xpagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down when switching tabs.
        viewpager.setOffscreenPageLimit(2);


        // Links the tabs and the pager so that selecting one moves the other.
        tabs.setupWithViewPager(viewpager, false);
    }


    QMUITabSegment.Tab tab1;
    QMUITabSegment.Tab tab2;

    private void initListener()
    {
        shenhe_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                Intent intent = new Intent(SchoolManageActivity.this, SchoolAuditListActivity.class);
                startActivityForResult(intent, SCHOOL_AUDIT_PAGE_REQUEST_CODE);
            }
        });
    }

    /**
     * Requests the pending count and shows it on tv_message_num when it is above zero; for
     * example, data 3 shows "3". Zero or less hides the badge, and a non-200 code or a network
     * error leaves it as it was.
     */
    public void getShenheCount()
    {
        Class cls = ShenheCountEntity.class;
        Map<String, String> params = new HashMap<String, String>();
        final String requestUrl = "/franchisee/school/applyCount";
        newGsonRequest<ShenheCountEntity> request = new newGsonRequest<ShenheCountEntity>(this, requestUrl, false, cls, params,
                response ->
                {
                    if (response.code == 200)
                    {
                        if (response.data > 0) {
                            tv_message_num.setVisibility(View.VISIBLE);
                            tv_message_num.setText("" + response.data);
                        } else {
                            tv_message_num.setVisibility(View.GONE);
                        }
                    }
                }, error ->
        {

        });
        Application.volleyQueue.add(request);
    }

    /**
     * Requests one page of results for the current keyword and page. Both are copied into finals
     * so the callbacks can tell whether the user typed again or paged while the request was in
     * flight.
     */
    private void getSearchSchoolList()
    {

        Map<String, String> params = new HashMap<String, String>();
        params.put("school_name", keyword);
        params.put("page", "" + page);
        final String requestKeyword = keyword;
        final int requestPage = page;

        final String requestUrl = "/franchisee/school/list";
        newGsonRequest<SchoolListEntity> request = new newGsonRequest<SchoolListEntity>(this, requestUrl, isFirstLoad,SchoolListEntity.class, params,
                response ->
                {
                    // Cleared on the first successful reply, so every later search passes false
                    // into the request.
                    isFirstLoad = false;
                    // A reply for an older keyword is ignored. For example, after typing "ab" and
                    // then "abc", a late "ab" reply is dropped and does not mix into the "abc"
                    // list.
                    if (!requestKeyword.equals(keyword))
                    {
                        return;
                    }
                    // The code is compared as a string here, unlike in getShenheCount.
                    if ("200".equals(response.code))
                    {
                        // Load-more stays on only when a full page came back. With pagesize 10, 10
                        // rows keep it on and 7 turn it off, while 0 also sets the empty view.
                        if (page == 1)
                        {
                            schoolEntityList.clear();
                            if(response.data.list.size()==0)
                            {
                                initNoDataView();
                                ptrlContent.setEnableLoadMore(false);
                            }else if(response.data.list.size()<response.data.pagesize)
                            {
                                ptrlContent.setEnableLoadMore(false);
                            }else
                            {
                                ptrlContent.setEnableLoadMore(true);
                            }
                            ptrlContent.finishRefresh();
                        }else
                        {
                            // Later pages use the same rule but never set the empty view, since
                            // earlier rows are already listed.
                            if(response.data.list.size()==0)
                            {
                                ptrlContent.setEnableLoadMore(false);
                            }else if(response.data.list.size()<response.data.pagesize)
                            {
                                ptrlContent.setEnableLoadMore(false);
                            }else
                            {
                                ptrlContent.setEnableLoadMore(true);
                            }
                        }

                        schoolEntityList.addAll(response.data.list);
                        schoolListAdapter.notifyDataSetChanged();
                    } else {
                        // A non-200 reply sets the empty view only when no rows are listed yet;
                        // rows already shown stay.
                        if (schoolEntityList.size() == 0) {
                            ptrlContent.setEnableLoadMore(false);
                            initNoDataView();
                        }
                    }
                    // Reached by every reply that passes the keyword check, so the load-more
                    // spinner is ended in each of those cases.
                    ptrlContent.finishLoadMore();
                }, error ->
        {
            // Rolls back a failed load-more only if it is still the latest request. A failed page
            // 3 moves page from 3 to 2, so the next load-more asks for page 3 again. Page 1 is
            // never rolled back.
            if (requestPage > 1 && page == requestPage && requestKeyword.equals(keyword))
            {
                page--;
            }
            // Load-more is turned back on so the user can retry, and the adapter's empty view is
            // set.
            ptrlContent.setEnableLoadMore(true);
            ptrlContent.finishLoadMore();
            initNoDataView();
        });
        Application.volleyQueue.add(request);

    }

    /**
     * Ends both spinners and installs a newly inflated empty layout as the adapter's empty view.
     * It is inflated against the content root with attach set to false, so that root only supplies
     * layout params.
     */
    private void initNoDataView()
    {
        ptrlContent.finishRefresh();
        ptrlContent.finishLoadMore();

        View empty = LayoutInflater.from(this).inflate(R.layout.common_no_data_empty_view, (ViewGroup) findViewById(android.R.id.content), false);
        schoolListAdapter.setEmptyView(empty);

        LinearLayout operate_btn = empty.findViewById(R.id.operate_btn);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the audit screen is handled. The badge is fetched again and the
        // search restarts from page 1 with an empty keyword.
        if(requestCode == SCHOOL_AUDIT_PAGE_REQUEST_CODE && resultCode == RESULT_OK)
        {
            getShenheCount();
            page = 1;
            keyword = "";
            getSearchSchoolList();
        }
    }
}
