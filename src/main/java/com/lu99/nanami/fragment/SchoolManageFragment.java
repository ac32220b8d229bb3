/*
 * Lists schools page by page from one of two endpoints chosen by the type argument, and opens a
 * school's class list when a row is tapped or its edit screen from the edit icon. onCreateView
 * binds the views, requests page 1 when type is non-zero, then builds the adapter and the refresh
 * handlers; the request's callbacks run later, after the adapter exists. Every load goes through
 * getSchoolList with the shared page and keyword fields, and a successful return from the edit
 * screen reloads from page 1. Load-more is turned on or off by comparing the size of each page
 * with the page size the server reports.
 */
package com.lu99.nanami.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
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
import com.lu99.nanami.activity.AddSchoolActivity;
import com.lu99.nanami.activity.ClassListForSchoolActivity;
import com.lu99.nanami.adapter.SchoolListAdapter;
import com.lu99.nanami.bean.SchoolEntity;
import com.lu99.nanami.bean.SchoolListEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.base.BaseFragment;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolManageFragment extends BaseFragment {
  /**
   * Bundle key for the list type: 1 selects createList and 2 selects joinList; the same value is
   * also handed to SchoolListAdapter.
   */
  private static final String ARG_PARAM_TYPE = "type";
  @BindView(R.id.school_recy)
  RecyclerView recyclerView;
  @BindView(R.id.ptrl_content)
  SmartRefreshLayout ptrlContent;
  EditText seaarchEdit;
  private int page = 1;
  /**
   * Sent as school_name on every request, even when it is empty.
   */
  private String keyword = "";
  /**
   * The adapter holds this list by reference, so responses clear it and append to it in place.
   */
  List<SchoolEntity> schoolEntityList = new ArrayList<>();
  private SchoolListAdapter schoolListAdapter;
  private int type;
  /**
   * Request code for AddSchoolActivity; onActivityResult reloads only when this code comes back
   * together with RESULT_OK.
   */
  public static final int ADD_EDIT_SCHOOL_REQUEST_CODE = 10001;

  public static SchoolManageFragment newInstance(int type) {
    SchoolManageFragment fragment = new SchoolManageFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_PARAM_TYPE, type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      type = getArguments().getInt(ARG_PARAM_TYPE);
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_school_manage, container, false);
    ButterKnife.bind(this, view);
    QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
    init_data();
    init_view();
    return view;
  }

  private void init_view() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
        getActivity(), RecyclerView.VERTICAL, false);
    linearLayoutManager.setSmoothScrollbarEnabled(true);
    //构建recycleview
    recyclerView.setLayoutManager(linearLayoutManager);
    // 创建adapter并绑定数据
    schoolListAdapter = new SchoolListAdapter(R.layout.item_school_manage_view,
        schoolEntityList, type);
    schoolListAdapter.setNewInstance(schoolEntityList);
    recyclerView.setAdapter(schoolListAdapter);
    // Registering the edit icon's id sends taps on it to the child-click listener instead of the
    // row's item listener.
    schoolListAdapter.addChildClickViewIds(R.id.iv_edit_school);
    schoolListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.iv_edit_school) {
          if (!ButtonClickUtils.notTwoClick()) {
            return;
          }
          Intent intent = new Intent(getActivity(), AddSchoolActivity.class);
          intent.putExtra("type", 1);//1为编辑学校
          // The selected school is sent as Gson JSON under school_info.
          intent.putExtra("school_info", new Gson().toJson(schoolEntityList.get(position)));
          startActivityForResult(intent, ADD_EDIT_SCHOOL_REQUEST_CODE);
        }
      }
    });
    schoolListAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (!ButtonClickUtils.notTwoClick()) {
          return;
        }
        Intent intent = new Intent(getActivity(), ClassListForSchoolActivity.class);
        intent.putExtra("school_id", schoolEntityList.get(position).id + "");
        intent.putExtra("school_type", schoolEntityList.get(position).school_type);
        intent.putExtra("school_name", schoolEntityList.get(position).school_name);
        startActivity(intent);
      }
    });
    // Pull-to-refresh starts disabled; page-1 loads come from init_data and onActivityResult.
    ptrlContent.setEnableRefresh(false);
    ptrlContent.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getSchoolList();
      }
    });
    ptrlContent.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getSchoolList();
      }
    });
  }

  private void init_data() {
    // Only a non-zero type triggers the first load; with type 0 the list stays empty until a
    // reload.
    if (type != 0) {
      getSchoolList();
    }
  }

  private void getSchoolList() {
    Map<String, String> paramMap = new HashMap<>();
    paramMap.put("school_name", keyword);
    paramMap.put("page", "" + page);
    // '申请类型 1创建 2申请加入',
    String url = null;
    if (type == 1) {//创建的学校
      url = "/franchisee/school/createList";
    } else if (type == 2) {//加入的学校
      url = "/franchisee/school/joinList";
    }
    newGsonRequest<SchoolListEntity> searchRequest =
        new newGsonRequest<SchoolListEntity>(getActivity(), url, isFirstLoad,
            SchoolListEntity.class, paramMap,
            response -> {
              // isFirstLoad is cleared on any response, including one whose code is not 200, while
              // an error leaves it set.
              isFirstLoad = false;
              if ("200".equals(response.code)) {
                if (page == 1) {
                  schoolEntityList.clear();
                  if (response.data.list.size() == 0) {
                    initNoDataView();
                    ptrlContent.setEnableLoadMore(false);
                  }else {
                    // A short page is taken as the last one: with pagesize 10, a page of 7 rows
                    // turns load-more off, while exactly 10 keeps it on, and if the next pull
                    // returns 0 rows load-more goes off.
                    if(response.data.list.size() < response.data.pagesize) {
                      ptrlContent.setEnableLoadMore(false);
                    }else{
                      ptrlContent.setEnableLoadMore(true);
                    }
                  }
                  ptrlContent.finishRefresh();
                } else {
                  if(response.data.list.size() == 0) {
                    ptrlContent.setEnableLoadMore(false);
                  }else{
                    if(response.data.list.size() < response.data.pagesize) {
                      ptrlContent.setEnableLoadMore(false);
                    }else{
                      ptrlContent.setEnableLoadMore(true);
                    }
                  }
                }
                // Rows are appended after the page-1 clear, so page 1 replaces the list and later
                // pages extend it.
                schoolEntityList.addAll(response.data.list);
                schoolListAdapter.notifyDataSetChanged();
              }else{
                // A failed code shows the empty view only when there are no rows yet; rows that
                // are already loaded stay visible.
                if(schoolEntityList.size() == 0){
                  ptrlContent.setEnableLoadMore(false);
                  initNoDataView();
                }
              }
              // finishLoadMore runs for every response, including page-1 responses, so the footer
              // stops whatever the result.
              ptrlContent.finishLoadMore();
            },
            error -> {
              // page steps back, for example from 3 to 2, so the next load-more asks for page 3
              // again; page 1 stays at 1. Load-more is turned back on so that pull can happen.
              if (page > 1) {
                page--;
              }
              ptrlContent.setEnableLoadMore(true);
              ptrlContent.finishLoadMore();
              initNoDataView();
            });
    Application.volleyQueue.add(searchRequest);
  }

  /**
   * The empty view is inflated against the activity's content root only for layout params and is
   * not attached to it. Nothing is inflated when getActivity() is null.
   */
  private void initNoDataView() {
    // Both finish calls stop any running header or footer animation before the empty view is set.
    ptrlContent.finishRefresh();
    ptrlContent.finishLoadMore();
    if (getActivity() == null) {
      return;
    }
    View emptyView = LayoutInflater.from(getActivity())
        .inflate(R.layout.common_no_data_empty_view,
            (ViewGroup) getActivity().findViewById(android.R.id.content), false);
    schoolListAdapter.setEmptyView(emptyView);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A successful add or edit reloads from page 1, which clears the old rows before the fresh
    // list arrives.
    if (requestCode == ADD_EDIT_SCHOOL_REQUEST_CODE &&
        resultCode == Activity.RESULT_OK) {
      page = 1;
      getSchoolList();
    }
  }

  /**
   * 是否为首次请求
   */
  private boolean isFirstLoad = true;

}
