/*
 * Shows the users of one space as a paged list, loading each page from
 * "/franchisee/school/getSpaceUser" through a newGsonRequest added to Application.volleyQueue.
 * newInstance stores space_id in the arguments and onCreate reads it back. onCreateView binds the
 * views, starts the first fetch and then builds the list and adapter. The page field and
 * spaceUserEntityList are shared by the load-more listener, the response handlers and
 * onActivityResult. Page 1 replaces the list and later pages append to it, while the size of each
 * reply against pagesize decides whether load-more stays on.
 */
package com.lu99.nanami.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.SpaceUserListAdapter;
import com.lu99.nanami.entity.SpaceUserEntity;
import com.lu99.nanami.entity.SpaceUserListEntity;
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

public class SpaceUserListFragment extends BaseFragment {
    private static final String ARG_PARAM_SPACE_ID = "space_id";


    @BindView(R.id.main_recy)
    RecyclerView recyclerView;
    @BindView(R.id.ptrl_content)
    SmartRefreshLayout ptrlContent;
    EditText seaarchEdit;


    private SpaceUserListAdapter spaceUserListAdapter;
    private String space_id;
    /**
     * 1-based page number sent to the server; load-more raises it before the request, and a failed
     * request lowers it back.
     */
    private int page = 1;
    private String keyword = "";

    /**
     * Data handed to the adapter; a page-1 success clears it, and every success appends the
     * reply's items to it.
     */
    List<SpaceUserEntity> spaceUserEntityList = new ArrayList<>();


    /**
     * Request code watched by onActivityResult; a RESULT_OK reply carrying it reloads the list
     * from page 1.
     */
    public static final int ADD_EDIT_SCHOOL_REQUEST_CODE = 10001;

    public SpaceUserListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory rather than the constructor so that space_id lives in the arguments Bundle,
     * which Android restores when it recreates the fragment.
     */
    public static SpaceUserListFragment newInstance(String space_id) {
        SpaceUserListFragment fragment = new SpaceUserListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_SPACE_ID, space_id);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            space_id = getArguments().getString(ARG_PARAM_SPACE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_space_user_list_manage, container, false);
        // Binding must come first, because init_view uses recyclerView and ptrlContent.
        ButterKnife.bind(this, v);
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        // The fetch starts before the adapter exists, so this relies on the reply arriving after
        // init_view has run, since both handlers use spaceUserListAdapter and ptrlContent.
        init_data();
        init_view();
        return v;
    }

    private void init_view() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        spaceUserListAdapter = new SpaceUserListAdapter(R.layout.item_space_user_list_view, spaceUserEntityList);
        spaceUserListAdapter.setNewInstance(spaceUserEntityList);
        recyclerView.setAdapter(spaceUserListAdapter);
        spaceUserListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ButtonClickUtils.notTwoClick()) {
                return;
            }
        });
        // Pull-to-refresh is switched off, so paging comes from the first call, load-more and
        // onActivityResult.
        ptrlContent.setEnableRefresh(false);
        ptrlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler clear the list before it adds the new
                // first page.
                page = 1;
                getSpaceUserList();
            }
        });
        ptrlContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request: after page 2 this asks for page 3, and the error
                // handler steps back to 2 if that fails.
                page++;
                getSpaceUserList();
            }
        });
    }

    private void init_data() {
        getSpaceUserList();

    }


    /**
     * Passed to every newGsonRequest and set to false by the first reply that reaches the success
     * handler, so only requests sent before that reply see true.
     */
    private boolean isFirstLoad = true;

    private void getSpaceUserList() {
        // Raw map with string values; page is sent as text, for example "3".
        Map map = new HashMap<>();
        map.put("space_id", space_id);
        map.put("page", page + "");
        newGsonRequest<SpaceUserListEntity> request = new newGsonRequest<>(getActivity(), "/franchisee/school/getSpaceUser", isFirstLoad, SpaceUserListEntity.class, map, spaceUserListEntity -> {
            isFirstLoad = false;
            if ("200".equals(spaceUserListEntity.code)) {
                // With a pagesize of 20, a first page of 20 items keeps load-more on, 7 items turn
                // it off, and 0 items also show the empty view.
                if (page == 1) {
                    spaceUserEntityList.clear();
                    if (spaceUserListEntity.data.list.size() == 0) {
                        initNoDataView();
                        ptrlContent.setEnableLoadMore(false);
                    } else if (spaceUserListEntity.data.list.size() < spaceUserListEntity.data.pagesize) {
                        ptrlContent.setEnableLoadMore(false);
                    } else {
                        ptrlContent.setEnableLoadMore(true);
                    }
                    ptrlContent.finishRefresh();
                } else {
                    // Later pages never clear the list, so a short or empty page only stops
                    // further load-more.
                    if (spaceUserListEntity.data.list.size() == 0) {
                        ptrlContent.setEnableLoadMore(false);
                    } else if (spaceUserListEntity.data.list.size() < spaceUserListEntity.data.pagesize) {
                        ptrlContent.setEnableLoadMore(false);
                    } else {
                        ptrlContent.setEnableLoadMore(true);
                    }
                }
                // On page 1 the list was just cleared, so afterwards it holds exactly this reply's
                // items.
                spaceUserEntityList.addAll(spaceUserListEntity.data.list);
                spaceUserListAdapter.notifyDataSetChanged();
            } else {
                // A non-200 code leaves the rows already loaded in place and shows the empty view
                // only when nothing has been loaded yet.
                if (spaceUserEntityList.size() == 0) {
                    ptrlContent.setEnableLoadMore(false);
                    initNoDataView();
                }
            }
            // Ends the load-more animation after every reply; the refresh animation is ended only
            // in the page-1 branch or in initNoDataView.
            ptrlContent.finishLoadMore();
        }, volleyError -> {
            // Undoes the increment from onLoadMore so that the same page is requested again; page
            // 1 stays at 1.
            if (page > 1) {
                page--;
            }
            // Load-more is turned back on after a failure so the user can retry.
            ptrlContent.setEnableLoadMore(true);
            ptrlContent.finishLoadMore();
            initNoDataView();
        });
        Application.volleyQueue.add(request);
    }

    /**
     * Stops both the refresh and load-more animations, then gives the adapter an empty-state view.
     */
    private void initNoDataView() {
        ptrlContent.finishRefresh();
        ptrlContent.finishLoadMore();
        // A reply can arrive after the fragment has left its activity, and then getActivity
        // returns null.
        if (getActivity() != null) {
            // The content root only supplies layout params; attachToRoot is false, so the view is
            // not added to it.
            View no_data = LayoutInflater.from(getActivity()).inflate(R.layout.common_no_data_empty_view, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
            spaceUserListAdapter.setEmptyView(no_data);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_EDIT_SCHOOL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Same reset as a refresh: the next reply clears the list and reloads it from page 1.
            page = 1;
            getSpaceUserList();


        }
    }
}
