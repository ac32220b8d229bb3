/*
 * Shows one destination on an AMap map and lets the user hand a route off to an installed
 * navigation app. onCreate binds the views and creates the MapView, then initData copies the start
 * point, destination, name and distance from the intent extras into fields. initView then uses
 * those fields to set the header text, center the camera and drop a marker. The MapView is tied to
 * the activity by forwarding each lifecycle callback to it. The go-there button collects the
 * installed apps and opens a bottom popup whose rows pass the stored start and destination to
 * GoMap, and the back button finishes the activity.
 */
package com.lu99.nanami.view.coupon;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.codingending.popuplayout.PopupLayout;
import com.lu99.nanami.R;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.ui.GoMap;

import java.util.ArrayList;
import java.util.List;

public class MapViewActivity extends BaseActivity {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Created in onCreate and given every lifecycle callback below; aMap is taken from it in
     * initView.
     */
    MapView mMapView = null;
    AMap aMap;
    MyLocationStyle myLocationStyle;

    /**
     * Destination coordinates: they center the camera, place the marker and are the route end
     * passed to GoMap.
     */
    private Double latitude;
    private Double longitude;

    private String address;
    /**
     * Route start point, read from the extras and used only when handing off to a navigation app.
     */
    private Double from_latitude;
    private Double from_longitude;
    private String from_address;
    private String name;

    /**
     * Shown in kilometres in tvContent; Bundle.getDouble yields 0.0 when the extra is absent.
     */
    private Double distance;

    /**
     * Both are rebuilt on each showDialogWin call, and the row listeners dismiss the popupLayout
     * current at click time.
     */
    private View location_bottom_view;

    private PopupLayout popupLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        ButterKnife.bind(this);

        mMapView = findViewById(R.id.map);
        // MapView must receive onCreate with the saved state before getMap is used, and initData
        // must run before initView because initView reads the fields it fills.
        mMapView.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // getDouble returns a primitive, so a missing key becomes 0.0 rather than null, while
            // getString gives null for a missing address or name.
            latitude = bundle.getDouble("latitude");
            longitude = bundle.getDouble("longitude");
            address = bundle.getString("address");

            from_latitude = bundle.getDouble("from_latitude");
            from_longitude = bundle.getDouble("from_longitude");
            from_address = bundle.getString("from_address");

            name = bundle.getString("name");
            distance = bundle.getDouble("distance");
        }
    }

    private void initView() {
        tvName.setText(name);
        // The distance is printed as Double.toString gives it, so 1.5 shows as 1.5km followed by
        // the separator and the address.
        tvContent.setText("距离" + distance + "km · " + address);

        if (aMap == null) {
            //初始化地图控制器对象
            aMap = mMapView.getMap();
        }

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位

        // Zoom 16 with tilt 0 and bearing 0 gives a close, top-down view centered on the
        // destination; moveCamera jumps there without animation.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 16, 0, 0)));

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latitude, longitude));
        markerOption.title("西安市").snippet(address);
        markerOption.draggable(false);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_icon_blue)));
        // 将Marker设置为贴地显示，可以双指下拉看效果
        markerOption.setFlat(true);

        LatLng logMarkLate = new LatLng(latitude, longitude);
        // showInfoWindow opens the marker's title and address bubble at once instead of waiting
        // for a tap.
        aMap.addMarker(markerOption).showInfoWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AMap's MapView relies on the host forwarding these lifecycle calls; onDestroy releases
        // the map along with the activity.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets MapView put its own state into the same bundle that later comes back to onCreate.
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * Both buttons share this handler, which dispatches on the view id.
     */
    @OnClick({R.id.iv_gothere, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_gothere:
                // The label strings added here are the keys that showDialogWin compares against,
                // so the two sets must match exactly.
                List<String> maplist = new ArrayList<>();
                if (GoMap.isGdMapInstalled()) {
                    maplist.add("高德地图");
                }
                if (GoMap.isBdMapInstalled()) {
                    maplist.add("百度地图");
                }
                if (GoMap.isTcMapInstalled()) {
                    maplist.add("腾讯地图");
                }
                // If no app is found, no popup is built and only a toast is shown.
                if (maplist.size() < 1) {
                    showToast("您还未安装第三方地图应用");
                } else {
                    showDialogWin(maplist);
                }

                break;
        }
    }

    private void showDialogWin(List<String> maplist) {
        // A new view and popup are made on every tap, so the listeners below always refer to this
        // popupLayout.
        location_bottom_view = View.inflate(this, R.layout.coupon_location_bottom_view, null);
        popupLayout = PopupLayout.init(this, location_bottom_view);

        LinearLayout gaode_map = location_bottom_view.findViewById(R.id.view1);
        LinearLayout baidu_map = location_bottom_view.findViewById(R.id.view2);
        LinearLayout tencent_map = location_bottom_view.findViewById(R.id.view3);
        LinearLayout btn_cancel = location_bottom_view.findViewById(R.id.view4);

        // Only rows whose label is in maplist are made visible here; the others keep the
        // visibility set by the layout. For example, a list holding only the second label shows
        // view2 plus the cancel row.
        for (int i = 0; i < maplist.size(); i++) {
            if(maplist.get(i).equals("高德地图")){
                gaode_map.setVisibility(View.VISIBLE);
            }else if (maplist.get(i).equals("百度地图")) {
                baidu_map.setVisibility(View.VISIBLE);
            }else if (maplist.get(i).equals("腾讯地图")) {
                tencent_map.setVisibility(View.VISIBLE);
            }
        }
        // Each row passes the start (the from_ fields) and then the destination to GoMap before
        // closing the popup.
        gaode_map.setOnClickListener(v -> {
            GoMap.openGaoDeNavi(MapViewActivity.this, from_latitude, from_longitude, from_address ,latitude, longitude,  address);
            popupLayout.dismiss();
        });

        baidu_map.setOnClickListener(v -> {
            GoMap.openBaiDuNavi(MapViewActivity.this, from_latitude, from_longitude, from_address, latitude, longitude,  address);
            popupLayout.dismiss();
        });

        tencent_map.setOnClickListener(v -> {
            GoMap.openTencentMap(MapViewActivity.this, from_latitude, from_longitude, from_address ,latitude, longitude,  address);
            popupLayout.dismiss();
        });

        btn_cancel.setOnClickListener(v -> {
            popupLayout.dismiss();
        });

        popupLayout.show();
    }
}
