package com.lu99.nanami.activity;

import android.graphics.Typeface;
import android.net.Uri;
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

import com.android.volley.Response;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.xPagerAdapter;
import com.lu99.nanami.entity.OrderNoReadNumEntity;
import com.lu99.nanami.fragment.OrderFragment;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 订单列表
 */
public class OrdertListActivity extends FragmentActivity implements OrderFragment.OnFragmentInteractionListener{

    @BindView(R.id.tabs)
    QMUITabSegment tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragmentList;
    int currentIndex;
    public static final String CURRENT_INDEX = "current_index";
    QMUITabSegment.Tab tab1;
    QMUITabSegment.Tab tab2;
    QMUITabSegment.Tab tab3;
    QMUITabSegment.Tab tab4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordert_list);		ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);

        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("订单列表");

        toolbar_arrow.setOnClickListener(view -> {
            finish();
        });


        tabs.setDefaultNormalColor(getResources().getColor(R.color.base_txt_color));
        tabs.setDefaultSelectedColor(getResources().getColor(R.color.base_color));


        currentIndex = getIntent().getIntExtra(CURRENT_INDEX,0);

        SpannableString spannableString = new SpannableString("全部");
        StyleSpan tagSpan = new StyleSpan(Typeface.NORMAL);
        spannableString.setSpan(tagSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString("已付款");
        StyleSpan tagSpan2 = new StyleSpan(Typeface.NORMAL);
        spannableString2.setSpan(tagSpan2, 0, spannableString2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableString3 = new SpannableString("已发货");
        StyleSpan tagSpan3 = new StyleSpan(Typeface.NORMAL);
        spannableString3.setSpan(tagSpan3, 0, spannableString3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableString4 = new SpannableString("已完成");
        StyleSpan tagSpan4 = new StyleSpan(Typeface.NORMAL);
        spannableString4.setSpan(tagSpan4, 0, spannableString4.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);



        tab1 = new QMUITabSegment.Tab(
                spannableString
        );

        tab2 = new QMUITabSegment.Tab(
                spannableString2
        );

        tab3 = new QMUITabSegment.Tab(
                spannableString3
        );

        tab4 = new QMUITabSegment.Tab(
                spannableString4
        );

        tabs.addTab(tab1)
                .addTab(tab2)
                .addTab(tab3)
                .addTab(tab4);

        fragmentList = new ArrayList<>();


        fragmentList.add(OrderFragment.newInstance("全部",0));
        fragmentList.add(OrderFragment.newInstance("已付款",2));
        fragmentList.add(OrderFragment.newInstance("已发货",3));
        fragmentList.add(OrderFragment.newInstance("已完成",4));

        FragmentManager fm=this.getSupportFragmentManager();

        xPagerAdapter adapter = new xPagerAdapter(fm,fragmentList,1);

        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(4);
        tabs.setupWithViewPager(viewpager,false);
        viewpager.setCurrentItem(currentIndex);

        getOrderNoReadNum(0);
    }

    public void getOrderNoReadNum(int type) {

        Map<String, String> params = new HashMap<>();
        params.put("status",type+"");

        Response.Listener<OrderNoReadNumEntity> listener = entity -> {
            if(entity.code == 200){
                setResult(-1);

                if(entity.data.payReadNum>0){
                    if(entity.data.payReadNum >99){
                        tab2.showSignCountView(this, 99);
                    }else{
                        tab2.showSignCountView(this, entity.data.payReadNum);
                    }
                }else{
                    tab2.hideSignCountView();
                }
                if(entity.data.sendReadNum>0){
                    if(entity.data.sendReadNum >99){
                        tab3.showSignCountView(this, 99);
                    }else{
                        tab3.showSignCountView(this, entity.data.sendReadNum);
                    }
                }else{
                    tab3.hideSignCountView();
                }
                tabs.notifyDataChanged();
            }
        };

        Response.ErrorListener errorListener = volleyError -> {

        };

        newGsonRequest<OrderNoReadNumEntity> request = new newGsonRequest<>(this,"/franchisee/Order/readOrderNum",false, com.lu99.nanami.entity.OrderNoReadNumEntity.class,params, listener, errorListener);

        Application.volleyQueue.add(request);

    }

    public void getAllOrderNoReadNum(int type) {

        Map<String, String> params = new HashMap<>();
        params.put("status",type+"");

        Response.Listener<OrderNoReadNumEntity> listener = entity -> {
            if(entity.code == 200){


                if(entity.data.payReadNum>0){
                    if(entity.data.payReadNum >99){
                        tab2.showSignCountView(this, 99);
                    }else{
                        tab2.showSignCountView(this, entity.data.payReadNum);
                    }
                }else{
                    tab2.hideSignCountView();
                }
                if(entity.data.sendReadNum>0){
                    if(entity.data.sendReadNum >99){
                        tab3.showSignCountView(this, 99);
                    }else{
                        tab3.showSignCountView(this, entity.data.sendReadNum);
                    }
                }else{
                    tab3.hideSignCountView();
                }
                tabs.notifyDataChanged();
                setResult(-1);
            }
        };

        Response.ErrorListener errorListener = volleyError -> {

        };

        newGsonRequest<OrderNoReadNumEntity> request = new newGsonRequest<>(this,"/franchisee/Order/readOrderNum",false, com.lu99.nanami.entity.OrderNoReadNumEntity.class,params, listener, errorListener);

        Application.volleyQueue.add(request);

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
