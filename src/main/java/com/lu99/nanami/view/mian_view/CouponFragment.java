/*
 * Lists shops with free coupons near the user. It registers with EventBus in onCreate and
 * unregisters in onDestroy, so events can arrive while no view exists. onCreateView builds the
 * list, reads a last known location if allowed, then requests /ljj/Voucher/shopList with that
 * position. Tapping a row or its products_btn opens CouponInforActivity with the shop item and the
 * coordinates and address used. An event with code C.EventCode.A fetches the list again.
 */
package com.lu99.nanami.view.mian_view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.CouponAdapter;
import com.lu99.nanami.modle.CouponModel;
import com.lu99.nanami.tools.base.BaseFragment;
import com.lu99.nanami.tools.eventbus.C;
import com.lu99.nanami.tools.eventbus.Event;
import com.lu99.nanami.tools.eventbus.EventBusUtil;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.view.coupon.CouponInforActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 免费券页：用户附近的商家及其免费券，点击进入 CouponInforActivity；领取成功（事件 C.EventCode.A）后刷新。
 * 没有定位时用默认位置（西安市）。
 */
public class CouponFragment extends BaseFragment {
    public static final String TAG = "CouponFragment";

    private CouponAdapter couponAdapter;
    private List<CouponModel.DataBean> couponList = new ArrayList<>();
    /**
     * Default coordinates and city, used when readLocation finds no location; it overwrites all
     * three otherwise.
     */
    private double longitude = 108.891624;
    private double latitude = 34.236298;
    private String address = "西安市";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        RecyclerView couponRecy = view.findViewById(R.id.coupon_recy);
        couponRecy.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        couponAdapter = new CouponAdapter(R.layout.coupon_item, couponList);
        couponRecy.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener((adapter, v, position) -> openShop(position));
        couponAdapter.addChildClickViewIds(R.id.products_btn);
        couponAdapter.setOnItemChildClickListener((adapter, v, position) -> openShop(position));
        // The location is read first because getCouponList copies latitude and longitude into the
        // request as soon as it is called.
        readLocation();
        getCouponList();
        return view;
    }

    private void openShop(int position) {
        Intent intent = new Intent(getActivity(), CouponInforActivity.class);
        Bundle bundle = new Bundle();
        // Passed with putSerializable, so DataBean must implement Serializable.
        bundle.putSerializable("collectionBean", couponList.get(position));
        bundle.putDouble("longitude", longitude);
        bundle.putDouble("latitude", latitude);
        bundle.putString("address", address);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /*最近一次已知位置；未授权或没有位置时保留默认值*/
    private void readLocation() {
        // Only checks for coarse location permission; it is not requested here, so without it the
        // defaults stay.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are checked; the first one with a non-null last known location
        // wins and the loop stops.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // The address is emptied because the real position has no name here, so the
                // default city is never sent with real coordinates.
                address = "";
                return;
            }
        }
    }

    private void getCouponList() {
        Map<String, String> params = new HashMap<>();
        // The doubles become strings by concatenation, for example 34.236298 becomes "34.236298";
        // the longitude is sent under "lnt".
        params.put("lat", "" + latitude);
        params.put("lnt", "" + longitude);
        newGsonRequest<CouponModel> request = new newGsonRequest<>(getActivity(), "/ljj/Voucher/shopList", false, CouponModel.class, params, response -> {
            // A failed response or a null data list keeps the current rows.
            if ("1".equals(response.code) && response.data != null) {
                couponList.clear();
                couponList.addAll(response.data);
                couponAdapter.notifyDataSetChanged();
            }
            // Checked after each response, so a first load with no shops shows the empty view.
            if (couponList.isEmpty()) {
                couponAdapter.setEmptyView(R.layout.home_coupon_empty_view);
            }
        }, error -> {
            // A network error shows the empty view only when nothing was loaded before.
            if (couponList.isEmpty()) {
                couponAdapter.setEmptyView(R.layout.home_coupon_empty_view);
            }
        });
        Application.volleyQueue.add(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        // couponAdapter is null until onCreateView runs, and the fragment is registered from
        // onCreate, so an early event is ignored.
        if (event != null && event.code == C.EventCode.A && couponAdapter != null) {
            // The refresh reuses the stored coordinates; the location is not read again.
            getCouponList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so events stop once the
        // fragment is destroyed.
        EventBusUtil.unregister(this);
    }
}
