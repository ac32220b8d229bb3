package com.lu99.nanami.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.codingending.popuplayout.PopupLayout;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.activity.OrderDetailActivity;
import com.lu99.nanami.activity.OrdertListActivity;
import com.lu99.nanami.adapter.OrderAdapter;
import com.lu99.nanami.adapter.OrderPopviewAdapter;
import com.lu99.nanami.entity.OrderListEntity;
import com.lu99.nanami.entity.OrderNoReadNumEntity;
import com.lu99.nanami.modle.OrderPopviewModle;
import com.lu99.nanami.tools.base.BaseFragment;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged order list filtered by the type argument, which is sent as "status". Also shows a
 * mark-all-read button driven by unread counts.
 */
public class OrderFragment extends BaseFragment {
    private static final String ARG_PARAM_TITLE = "title";
    private static final String ARG_PARAM_TYPE = "type";

    private String title;
    private int type;
    private OnFragmentInteractionListener mListener;
    /**
     * 1-based page. Refresh resets it and load-more increments it before fetching.
     */
    private int page=1;

    @BindView(R.id.order_recy)
    RecyclerView orderRecy;
    @BindView(R.id.refreshLayout)
    com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @BindView(R.id.all_read_btn)
    LinearLayout all_read_btn;
    OrderAdapter orderAdapter;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int ORDER_DETAIL_REQUEST_CODE = 10001;

    private PopupLayout popupLayout;

    OrderPopviewAdapter pop_adapter;

    private TextView txt_title, txt_btn;
    private RecyclerView recy1;
    private View view1;
    private static String partnerId = "YOUR_PARTNER_ID";

    private static String wxappid = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;


    private List<OrderListEntity.OrderEntity> orderList=new ArrayList<>();
    private boolean is_first = true;

    private List<OrderPopviewModle> list_zf = new ArrayList<>();

    /**
     * Passed to newGsonRequest for the list. It is cleared on any response, even a non-200 one.
     */
    private boolean isFirst=true;

    public OrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param title Parameter 1.
     * @return A new instance of fragment OrderFragment.
     */
    public static OrderFragment newInstance(String title, int type) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_TITLE, title);
        args.putInt(ARG_PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, type is 0 and "0" is sent as the status.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM_TITLE);
            type = getArguments().getInt(ARG_PARAM_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());

        initView();
        initListener();
        // Unread counts are always requested with status 0. The button's visibility changes only
        // for types 2 and 3.
        getOrderNoReadNum(0);
        getOrderList();
        return view;
    }

    private void initListener() {

        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            page = 1;
            this.getOrderList();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            getOrderList();
        });
        all_read_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks all orders read, using this fragment's type as the status.
                oneKeyRead(type);
            }
        });
    }

    /**
     * On code 200, every loaded order is marked read locally, the host and own counts are
     * refetched, and the button is hidden. Errors change nothing.
     */
    private void oneKeyRead(int status) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status + "");

        newGsonRequest<OrderNoReadNumEntity> request = new newGsonRequest<>(getActivity(), "/franchisee/Order/oneKeyRead", false, OrderNoReadNumEntity.class, params,
                response -> {
                    // Here code is compared as a number, while getOrderList compares it with the
                    // string "200".
                    if (response.code == 200) {
                        for (OrderListEntity.OrderEntity orderEntity:orderList){
                            orderEntity.isRead=1;
                        }
                        orderAdapter.notifyDataSetChanged();
                        // The host must be an OrdertListActivity for this cast.
                        OrdertListActivity orders= (OrdertListActivity) getActivity();
                        orders.getAllOrderNoReadNum(0);
                        getOrderNoReadNum(0);
                        all_read_btn.setVisibility(View.GONE);
                    }
                }, (VolleyError error) -> {

        });

        Application.volleyQueue.add(request);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Page 1 replaces the list, and later pages append. Unlike the first page, a short later page
     * keeps load-more on. Only an empty later page turns it off.
     */
    private void getOrderList() {
        Map<String, String> params = new HashMap<>();
        params.put("status", type + "");
        params.put("page", page + "");
        newGsonRequest<OrderListEntity> request = new newGsonRequest<>(getActivity(), "/franchisee/order/list", isFirst, OrderListEntity.class, params,
                response -> {
                    isFirst = false;
                    if ("200".equals(response.code)) {
                        if (page == 1) {
                            orderList.clear();
                            if (response.data.list.size() == 0) {
                                if (response.data.list.size()==0){
                                    initNoDataView();
                                }
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(false);

                            } else if (response.data.list.size() < response.data.pagesize) {
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(false);

                            } else {
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(true);

                            }
                            refreshLayout.finishRefresh();
                        } else {
                            if (response.data.list.size() == 0) {
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                                refreshLayout.finishLoadMore();
                            }
                        }
                        orderList.addAll(response.data.list);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        if (page > 1) {
                            page -= 1;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();

                    }
                }, (VolleyError error) -> {
            // Any error, on any page, disables load-more and installs the empty view. Items
            // already loaded stay in the list.
            initNoDataView();
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        });

        Application.volleyQueue.add(request);
    }

    private void initNoDataView() {

        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        if (getActivity() == null) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.base_nodata, orderRecy, false);
        ((ImageView) view.findViewById(R.id.nodata_image)).setImageDrawable(getResources().getDrawable(R.drawable.home_no_order));
        orderAdapter.setEmptyView(view);
    }

    private void initView() {
        orderRecy.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        orderAdapter = new OrderAdapter(R.layout.order_item_view, orderList);

        orderRecy.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The order is marked read locally before opening its detail, so the row updates
            // without a refetch.
            orderList.get(position).isRead=1;
            orderAdapter.notifyDataSetChanged();
            Intent intent=new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("order_id",orderList.get(position).id);
            startActivityForResult(intent,ORDER_DETAIL_REQUEST_CODE);
        });
    }
    /**
     * Only type 2 reads payReadNum and only type 3 reads sendReadNum. Other types never change the
     * button here.
     */
    public  void getOrderNoReadNum(int orderStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("status", orderStatus + "");


        newGsonRequest<OrderNoReadNumEntity> request = new newGsonRequest<>(getActivity(), "/franchisee/Order/readOrderNum", false, OrderNoReadNumEntity.class, params,
                response -> {
                    if (response.code==200){
                        if (type==2){
                            if (response.data.payReadNum>0){
                                all_read_btn.setVisibility(View.VISIBLE);
                            }else {
                                all_read_btn.setVisibility(View.GONE);
                            }
                        }
                        if (type==3){
                            if (response.data.sendReadNum>0){
                                all_read_btn.setVisibility(View.VISIBLE);
                            }else {
                                all_read_btn.setVisibility(View.GONE);
                            }
                        }
                    }
                }, (VolleyError error) -> {

        });

        Application.volleyQueue.add(request);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from detail refreshes the unread counts here and in the host, but not the
        // list.
        if (requestCode==ORDER_DETAIL_REQUEST_CODE){
            if (resultCode==Activity.RESULT_OK){
                getOrderNoReadNum(0);
                OrdertListActivity orders= (OrdertListActivity) getActivity();
                orders.getAllOrderNoReadNum(0);

            }
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnFragmentInteractionListener throws at
        // attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment holds no reference to the former host.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
