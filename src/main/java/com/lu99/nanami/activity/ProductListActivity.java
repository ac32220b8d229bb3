/*
 * Lists products in two tabs, self-operated and platform goods. Each tab is a ProductFragment
 * created with type 0 or 1 and shown in a ViewPager that the QMUITabSegment tabs drive. Tabs are
 * added in the same order as the fragments, so tab i shows page i. A RESULT_OK returned under
 * ORDER_LIST_REQUEST_CODE is passed on to this activity's own caller.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lu99.nanami.R;
import com.lu99.nanami.adapter.xPagerAdapter;
import com.lu99.nanami.fragment.ProductFragment;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity {

    @BindView(R.id.tabs)
    QMUITabSegment tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    QMUITabSegment.Tab tab1;
    QMUITabSegment.Tab tab2;

    private List<Fragment> fragmentList;
    /**
     * Request code that onActivityResult matches to decide whether to pass a success result
     * upward.
     */
    public static final int ORDER_LIST_REQUEST_CODE=1005;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);

        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        //标题设置
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("商品列表");
        //标题返回设置
        toolbar_arrow.setOnClickListener(v -> finish());

        initView();
        listener();
    }

    private void initView(){
        tabs.setDefaultNormalColor(getResources().getColor(R.color.text_hui));
        tabs.setDefaultSelectedColor(getResources().getColor(R.color.tab_base_color));
        SpannableString sp1 = new SpannableString("自营商品");
        // The span covers characters 0 to 4, which is the full length of each four-character
        // label, so the whole label is bold. A label of a different length would need different
        // bounds.
        sp1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString sp2 = new SpannableString("平台商品");
        sp2.setSpan(new StyleSpan(Typeface.BOLD), 0, 4,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Each tab uses one drawable when unselected and another when selected.
        tab1 = new QMUITabSegment.Tab(ContextCompat.getDrawable(this,R.drawable.index_ellipse_icon_nomal), ContextCompat.getDrawable(this,R.drawable.index_ellipse_icon), sp1, false);
        tab2 = new QMUITabSegment.Tab(ContextCompat.getDrawable(this,R.drawable.index_ellipse_icon_nomal), ContextCompat.getDrawable(this,R.drawable.index_ellipse_icon), sp2, false);
        tabs.addTab(tab1).addTab(tab2);

        fragmentList = new ArrayList<>();

        // Fragment order must match the tab order above: index 0 is self-operated with type 0, and
        // index 1 is platform with type 1.
        fragmentList.add(ProductFragment.newInstance("自营商品",0));
        fragmentList.add(ProductFragment.newInstance("平台商品",1));

        FragmentManager fragmentManager = getSupportFragmentManager();
        xPagerAdapter pagerAdapter = new xPagerAdapter(fragmentManager, fragmentList, 1);
        viewpager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        viewpager.setOffscreenPageLimit(2);
        // Passing false keeps the two tabs already added instead of building tabs from adapter
        // titles.
        tabs.setupWithViewPager(viewpager, false);
        viewpager.setCurrentItem(0);
    }

    private void listener(){
    }

    @Override
    public void to_next() {
        super.to_next();
    }


    /**
     * For ORDER_LIST_REQUEST_CODE, success is forwarded with setResult(RESULT_OK) so this
     * activity's caller also sees it. Other request codes and non-OK results leave this activity's
     * result unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case ORDER_LIST_REQUEST_CODE:
                if (resultCode==RESULT_OK){
                    setResult(RESULT_OK);
                }

                break;


        }
    }
}
