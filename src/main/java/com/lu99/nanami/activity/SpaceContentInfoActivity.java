/*
 * Shows one space in two swipeable tabs: its feed and its member list. onCreate reads the space
 * id, space name and school name from the launching intent and sets the title to the school name
 * followed by the space name. It then builds the tabs, creating both tab fragments with the same
 * space id. initData must run before initTab so that space_id is set when the fragments are made.
 */
package com.lu99.nanami.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lu99.nanami.R;
import com.lu99.nanami.adapter.xPagerAdapter;
import com.lu99.nanami.fragment.HomeListFragment;
import com.lu99.nanami.fragment.SpaceUserListFragment;
import com.lu99.nanami.tools.StatusBarUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class SpaceContentInfoActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_content_info);
        ButterKnife.bind(this);

        //设置透明状态栏
        StatusBarUtil.fullScreen(this);
        //设置状态栏黑色字体
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout headleft_ll =  findViewById(R.id.toolbar_arrow);
        // Looked up by hand before initData runs, because initData writes the title into it.
        toolbar_title = findViewById(R.id.toolbar_title);
        headleft_ll.setOnClickListener(v -> finish());

        initData();
        initTab();
        initListener();
    }

    //空间id
    public static final String SPACE_ID = "space_id";
    private String space_id;
    //空间名称
    public static final String SPACE_NAME = "space_name";
    private String space_name;
    //学校名称
    public static final String SCHOOL_NAME = "school_name";
    private String school_name;
    private TextView toolbar_title;
    private void initData() {
        space_id = getIntent().getStringExtra(SPACE_ID);
        space_name = getIntent().getStringExtra(SPACE_NAME);
        school_name = getIntent().getStringExtra(SCHOOL_NAME);

        String title = school_name + space_name;
        toolbar_title.setText(title);
    }

    QMUITabSegment.Tab tab1;
    QMUITabSegment.Tab tab2;
    @BindView(R.id.tabs)
    QMUITabSegment tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private void initTab() {
        tabs.setDefaultNormalColor(getResources().getColor(R.color.base_hui_txt));
        tabs.setDefaultSelectedColor(getResources().getColor(R.color.base_color));
        SpannableString first_ss = new SpannableString("空间动态");
        // The bold span covers characters 0 to 4, which is the full length of each four-character
        // label.
        first_ss.setSpan(new StyleSpan(Typeface.BOLD),0,4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString second_ss = new SpannableString("成员列表");
        second_ss.setSpan(new StyleSpan(Typeface.BOLD),0,4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        tab1 = new QMUITabSegment.Tab(first_ss);
        tab2 = new QMUITabSegment.Tab(second_ss);

        tabs.addTab(tab1);
        tabs.addTab(tab2);

        fragmentList.add(HomeListFragment.newInstance(space_id));
        fragmentList.add(SpaceUserListFragment.newInstance(space_id));
        FragmentManager fm = getSupportFragmentManager();
        xPagerAdapter adapter = new xPagerAdapter(fm, fragmentList, 1);
        viewpager.setAdapter(adapter);
        // With only two pages, this limit keeps both fragments alive once created, so switching
        // tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(2);
        // The false argument tells QMUITabSegment not to take tab titles from the adapter, so the
        // two bold tabs added above are kept.
        tabs.setupWithViewPager(viewpager, false);

    }

    private void initListener() {

    }

}
