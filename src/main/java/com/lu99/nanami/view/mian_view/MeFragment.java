/*
 * Shows the signed-in user's profile header and a menu of rows that open account screens.
 * onCreateView binds the views and fills the header from the cached UserEntity in GlobalConfig.
 * When that cache is empty, it requests the profile over the network, stores the reply in
 * GlobalConfig and fills the header from it. Menu clicks start other activities, several with
 * request code 99 or 101. onActivityResult reacts to those codes by refetching the profile or by
 * switching MainActivity to its coupon tab.
 */
package com.lu99.nanami.view.mian_view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.MainActivity;
import com.lu99.nanami.R;
import com.lu99.nanami.activity.OrdertListActivity;
import com.lu99.nanami.entity.UserDetailEntity;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseFragment;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.view.coupon.CouponMyActivity;
import com.lu99.nanami.view.goods.MakePictureActivity;
import com.lu99.nanami.view.guanli.SpaceActivity;
import com.lu99.nanami.view.guanli.SpaceManagerListActivity;
import com.lu99.nanami.view.meview.MeActivity;
import com.lu99.nanami.view.meview.SettingActivity;
import com.lu99.nanami.view.meview.childView.ChildListActivity;
import com.lu99.nanami.view.order.AddressActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MeFragment extends BaseFragment {
    public static final String TAG = "MeFragment";
    /**
     * The view fields are filled by MeFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, so they are null before that call and again after the binding is unbound.
     */
    @BindView(R.id.avatar_url)
    QMUIRadiusImageView avatarUrl;
    @BindView(R.id.me_name)
    TextView meName;
    @BindView(R.id.self_space)
    TextView selfSpace;
    @BindView(R.id.me_user_view)
    LinearLayout meUserView;
    @BindView(R.id.ll_my_space)
    RelativeLayout ll_my_space;
    @BindView(R.id.ll_my_order)
    RelativeLayout ll_my_order;
    @BindView(R.id.ll_my_mall)
    RelativeLayout ll_my_mall;
    @BindView(R.id.ll_my_address)
    RelativeLayout ll_my_address;
    @BindView(R.id.ll_my_student_info)
    RelativeLayout ll_my_student_info;
    @BindView(R.id.ll_my_coupon)
    RelativeLayout ll_my_coupon;
    @BindView(R.id.ll_my_setting)
    RelativeLayout ll_my_setting;
    @BindView(R.id.all_view)
    LinearLayout allView;
    @BindView(R.id.me_phone)
    TextView me_phone;
    @BindView(R.id.self_index_view)
    LinearLayout self_index_view;


    public static MeFragment newInstance() {
        // Passes an empty argument bundle, and none of the methods here read any arguments.
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public MeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding must come before initViewData, because that method writes into the bound views.
        ButterKnife.bind(this, view);
        // Both calls act on the host activity's window rather than on this fragment's view: the
        // content is laid out under the status bar and the bar is switched to light mode.
        StatusBarUtil.fullScreen(getActivity());
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        initViewData();
        return view;
    }

    public void onButtonPressed(int i) {
    }
    /**
     * Fills the header from the cached UserEntity (logo, name, contacts_tel) when one exists.
     * Otherwise it falls back to getUserDetailInfo, whose reply carries the same data under
     * different fields (avatar, nickname, mobile).
     */
    private void initViewData() {
        UserEntity userEntity = GlobalConfig.getUserEntity();
        if (userEntity != null){
            GlideApp.with(getActivity()).load(userEntity.data.logo).error(getActivity().getResources().getDrawable(R.drawable.logo_square_gray_orange_bg_icon)).into(avatarUrl);
            meName.setText(userEntity.data.name);
            me_phone.setText(userEntity.data.contacts_tel);
            // An empty or null number hides the phone row instead of leaving a blank line, and the
            // text set just above is cleared.
            if (TextUtils.isEmpty(userEntity.data.contacts_tel)){
                me_phone.setVisibility(View.GONE);
                me_phone.setText("");
            }else {
                me_phone.setVisibility(View.VISIBLE);
                // Keeps the first three and last four digits of an eleven-digit run and masks the
                // middle four, so 12345678901 becomes 123****8901. A value without eleven
                // consecutive digits, such as 0123456789, passes through unchanged.
                String fourDigits = userEntity.data.contacts_tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                me_phone.setText(fourDigits);
            }
        }else {
            getUserDetailInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int i);
    }
    /**
     * Sends a GET to /ljj/home/MyBaseInfo, parsed into UserDetailEntity, on the shared Volley
     * queue and returns at once; the header changes later, in onResponse. It is called from
     * initViewData when nothing is cached, and from onActivityResult after a request-code-99
     * screen returns OK.
     */
    public void getUserDetailInfo() {

        newGsonRequest<UserDetailEntity> request = new newGsonRequest<>(getActivity(), MyHelp.get_type, "/ljj/home/MyBaseInfo", false, UserDetailEntity.class, null, new Response.Listener<UserDetailEntity>() {
            @Override
            public void onResponse(UserDetailEntity response) {
                // Only a code of "1" with non-null data counts as success. Any other reply, like a
                // network error, leaves both the header and the cache as they were.
                if ("1".equals(response.code)) {
                    if (response.data != null){
                        // The reply is cached before the activity check, so the profile is stored
                        // even if the fragment was detached while the request was in flight. The
                        // self-index click path later reads this cache.
                        GlobalConfig.setUserDetailInfo(response);
                        if (getActivity() == null) {
                            return;
                        }
                        GlideApp.with(getActivity()).load(response.data.avatar).error(getActivity().getResources().getDrawable(R.drawable.logo_square_gray_orange_bg_icon)).into(avatarUrl);
                        meName.setText(response.data.nickname);
                        if (TextUtils.isEmpty(response.data.mobile)){
                            me_phone.setVisibility(View.GONE);
                            me_phone.setText("");
                        }else {
                            me_phone.setVisibility(View.VISIBLE);
                            String fourDigits = response.data.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                            me_phone.setText(fourDigits);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Application.volleyQueue.add(request);
    }
    /**
     * One handler serves all nine clickable rows and dispatches on view id. These ids must match
     * the ones wired in MeFragment_ViewBinding.
     */
    @OnClick({R.id.me_user_view, R.id.ll_my_space, R.id.ll_my_order, R.id.ll_my_mall,R.id.ll_my_address, R.id.ll_my_student_info, R.id.ll_my_coupon, R.id.ll_my_setting,R.id.self_index_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Request code 99 is shared by the profile, space, address, student and order screens,
            // so an OK result from any of them triggers a profile refetch in onActivityResult.
            case R.id.me_user_view:
                // 个人信息
                startActivityForResult(new Intent(getActivity(), MeActivity.class), 99);
                break;
            case R.id.self_index_view:
                // 我的主页
                UserEntity cachedUser = GlobalConfig.getUserEntity();
                UserDetailEntity cachedDetail = GlobalConfig.getUserDetailInfo();
                // Does nothing when neither cache holds a profile, for example before the fallback
                // request has answered.
                if (cachedUser == null && (cachedDetail == null || cachedDetail.data == null)) {
                    break;
                }
                Intent intent = new Intent(getActivity(), SpaceActivity.class);
                // The uid comes from the cached user entity, else from the profile the network
                // fallback cached, and is sent as a string extra.
                intent.putExtra("user_id", "" + (cachedUser != null ? cachedUser.data.uid : cachedDetail.data.uid));
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_my_space:
                // 我的空间
                Intent intent1 = new Intent(getActivity(), SpaceManagerListActivity.class);
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 99);
                break;
            case R.id.ll_my_mall:
                // 我的商城
                startActivity(new Intent(getActivity(), MakePictureActivity.class));

                break;
            case R.id.ll_my_address:
                // 收获地址管理
                Intent intent2 = new Intent(getActivity(), AddressActivity.class);
                intent2.putExtra("type", 1);
                startActivityForResult(intent2, 99);
                break;
            case R.id.ll_my_student_info:
                // 学员信息维护
                startActivityForResult(new Intent(getActivity(), ChildListActivity.class), 99);


                break;
            case R.id.ll_my_coupon:
                // 我的优惠券
                startActivityForResult(new Intent(getActivity(), CouponMyActivity.class), 101);
                break;
            case R.id.ll_my_order:
                // 我的订单
                Intent intent3 = new Intent(getActivity(), OrdertListActivity.class);
                intent3.putExtra("type", 99);
                startActivityForResult(intent3, 99);
                break;
            case R.id.ll_my_setting:
                // 设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; for both codes, cancelled or any other results are ignored.
        if (requestCode == 99) {
            if (resultCode == -1) {
                getUserDetailInfo();
            }
        }else if (requestCode == 101){
            // Casts the host to MainActivity, shows the fragment tagged CouponFragment.TAG and
            // checks the coupon radio button so that the bottom tab matches the visible content.
            if (resultCode == -1){
                ((MainActivity)getActivity()).setContent(CouponFragment.TAG);
                ((MainActivity)getActivity()).main_coupon_rb.setChecked(true);

            }
        }
    }
}
