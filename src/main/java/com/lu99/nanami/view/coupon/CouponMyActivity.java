/*
 * Hosts the user's own free coupons in three tabs backed by a ViewPager. initTab builds bold tab
 * labels and one MyCouponFragment per tab, created with the codes 1, 2 and 3. The order in which
 * tabs and fragments are added must match, because setupWithViewPager pairs tab i with page i.
 */
package com.lu99.nanami.view.coupon;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lu99.nanami.R;
import com.lu99.nanami.adapter.xPagerAdapter;
import com.lu99.nanami.tools.StatusBarUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class CouponMyActivity extends FragmentActivity {
    /**
     * Tab objects kept as fields, in the same order as the fragments in fragmentList.
     */
    QMUITabSegment.Tab tab1, tab2, tab3;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    QMUITabSegment tabs;
    private List<Fragment> fragmentList = new ArrayList<>(); // fragment列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_my);
        // ButterKnife fills viewpager and tabs through CouponMyActivity_ViewBinding; initTab needs
        // both, so it must run after this call.
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this); // 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout top_left = findViewById(R.id.toolbar_arrow);
        TextView center_txt = findViewById(R.id.toolbar_title);
        center_txt.setText("我的免费券");
        top_left.setOnClickListener(v -> finish());
        initTab();
    }

    private void initTab() {
        tabs.setDefaultNormalColor(getResources().getColor(R.color.base_hui_txt));
        tabs.setDefaultSelectedColor(getResources().getColor(R.color.base_color));
        SpannableString spannableString1 = new SpannableString("未使用");
        // Spans indices 0 to 3, which is the whole three-character label, so the entire tab text
        // is bold.
        spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString("已使用");
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableString3 = new SpannableString("已过期");
        spannableString3.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tab1 = new QMUITabSegment.Tab(spannableString1);
        tab2 = new QMUITabSegment.Tab(spannableString2);
        tab3 = new QMUITabSegment.Tab(spannableString3);

        tabs.addTab(tab1);
        tabs.addTab(tab2);
        tabs.addTab(tab3);

        // The arguments 1, 2 and 3 follow the tab order of "未使用", "已使用" and "已过期".
        MyCouponFragment myCouponFragment1 = MyCouponFragment.newInstance(1);
        MyCouponFragment myCouponFragment2 = MyCouponFragment.newInstance(2);
        MyCouponFragment myCouponFragment3 = MyCouponFragment.newInstance(3);
        fragmentList.add(myCouponFragment1);
        fragmentList.add(myCouponFragment2);
        fragmentList.add(myCouponFragment3);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state, and neighbouring pages stay started.
        xPagerAdapter adapter = new xPagerAdapter(fragmentManager, fragmentList, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewpager.setAdapter(adapter);
        // Passing false keeps the tabs built above rather than taking titles from the adapter; tab
        // selection and page swipes then stay in sync.
        tabs.setupWithViewPager(viewpager, false);
    }
}
