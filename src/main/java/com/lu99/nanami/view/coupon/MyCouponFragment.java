/*
 * Loads coupon pages from the voucher endpoint into a list that is handed to the adapter, and
 * shows an empty view with a button that closes the host activity. onCreate reads status;
 * onCreateView binds the views and calls init_data and then init_view. getCouponList only queues a
 * Volley request, so its callbacks, which use myCouponAdapter, run after init_view has set it.
 * page is the shared cursor: refresh sets it to 1, load-more raises it, and a failure lowers it
 * again.
 */
package com.lu99.nanami.view.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.MyCouponAdapter;
import com.lu99.nanami.modle.CouponModel;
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

/**
 * Pages coupons into a two-column grid with pull-to-refresh and load-more. status comes from the
 * type argument; it is sent with the request and also passed to the adapter.
 */
public class MyCouponFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM_TYPE = "type";

    private String TAG = "MyCouponFragment";

    @BindView(R.id.ptrl_content)
    SmartRefreshLayout ptrlContent;

    @BindView(R.id.message_recy)
    RecyclerView messageRecy;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private List<CouponModel.DataBean> couponList = new ArrayList<>();
    /**
     * Stays 0 when no arguments are given; with 0 nothing loads on create, though a refresh still
     * requests with status 0.
     */
    private int status = 0;
    private MyCouponAdapter myCouponAdapter;
    /**
     * One-based page number, sent as a string with each request.
     */
    private int page = 1;

    private boolean isFirstLoad = true;

    public static MyCouponFragment newInstance(int type) {
        MyCouponFragment fragment = new MyCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt(ARG_PARAM_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_my, container, false);
        ButterKnife.bind(this, view);

        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        init_data();
        init_view();
        return view;
    }


    private void init_view() {
        if (messageRecy.getLayoutManager() == null) {
            messageRecy.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            messageRecy.setFocusableInTouchMode(false);
        }
        // The adapter gets couponList and status; the request callback changes couponList and then
        // calls notifyDataSetChanged.
        myCouponAdapter = new MyCouponAdapter(R.layout.my_coupon_item, couponList, status);
        messageRecy.setAdapter(myCouponAdapter);

        // Only products_btn is registered, and position indexes couponList to pick the coupon sent
        // to CouponDetailsActivity.
        myCouponAdapter.addChildClickViewIds(R.id.products_btn);
        myCouponAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.products_btn) {
                    Intent intent = new Intent(getContext(), CouponDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // putSerializable needs CouponModel.DataBean to be Serializable.
                    bundle.putSerializable("collectionBean", couponList.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        ptrlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the callback clears the list before adding.
                page = 1;
                getCouponList();
            }
        });

        ptrlContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request is sent; onCouponListFailed lowers it again if this
                // page fails.
                page++;
                getCouponList();
            }
        });

    }

    private void init_data() {
        // A status of 0 skips the first load.
        if(status != 0) getCouponList();
    }

    /**
     * @Description 优惠券列表数据请求
     */
    private void getCouponList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("status", status + "");
        newGsonRequest<CouponModel> request = new newGsonRequest<>(getActivity(), "/ljj/Voucher/index", true, CouponModel.class, params, (CouponModel response) -> {
            isFirstLoad = false;
            // Only the code "1" counts as success.
            if ("1".equals(response.code)) {

                // A first page replaces the list: with 0 items, refresh and load-more are turned
                // off and the empty view is set, then the list is cleared and the refresh ends.
                // Later pages end load-more and append, so page 2 with 10 items grows a 10-item
                // list to 20.
                if (page == 1) {
                    if (response.data.size() == 0) {
                        ptrlContent.setEnableLoadMore(false);
                        ptrlContent.setEnableRefresh(false);
                        initNoDataView();
                    }
                    couponList.clear();
                    ptrlContent.finishRefresh();
                } else {
                    ptrlContent.finishLoadMore();
                }
                couponList.addAll(response.data);
                myCouponAdapter.notifyDataSetChanged();
            } else {
                // A code other than "1" and a network error both fall back to the empty view;
                // refresh and load-more stay on, and a failed page is asked for again.
                onCouponListFailed();
            }
        }, (VolleyError error) -> {
            onCouponListFailed();
        });
        Application.volleyQueue.add(request);
    }

    /**
     * A failed load at page 3 sets page to 2, so the next load-more asks for 3 again; page 1 stays
     * at 1.
     */
    private void onCouponListFailed() {
        if (page > 1) {
            page--;
        }
        initNoDataView();
    }

    /**
     * Ends the spinner and sets the empty view. An empty first page turns off refresh and
     * load-more before calling this, and nothing in this fragment turns them back on.
     */
    private void initNoDataView() {
        // A response can arrive after the fragment is detached; returning early avoids working
        // with a null activity.
        if (getActivity() == null) {
            return;
        }
        ptrlContent.finishRefresh();
        ptrlContent.finishLoadMore();

        // content is passed only to supply layout params; with attachToRoot false, setEmptyView
        // places the view.
        View view = getLayoutInflater().inflate(R.layout.home_coupon_empty_view, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        myCouponAdapter.setEmptyView(view);

        LinearLayout operate_btn = (LinearLayout) view.findViewById(R.id.operate_btn);
        operate_btn.setVisibility(View.VISIBLE);
        // The click casts the host to CouponMyActivity, so this fragment must live in that
        // activity, which then returns RESULT_OK and closes.
        operate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CouponMyActivity) getActivity()).setResult(Activity.RESULT_OK);
                ((CouponMyActivity) getActivity()).finish();
            }
        });
    }
}
