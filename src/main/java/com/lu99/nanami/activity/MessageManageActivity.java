/*
 * Hosts two message pages, sent messages and system messages, in a ViewPager driven by a QMUI tab
 * strip. onCreate builds two bold-titled tabs and two MessageFragment instances created with 0 and
 * 1. It puts the fragments in a pager adapter, links tabs and pager, and opens the page whose
 * index came in the intent. setCurrent lets other code move the pager and reload the first
 * fragment's list.
 */
package com.lu99.nanami.activity;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lu99.nanami.R;
import com.lu99.nanami.adapter.xPagerAdapter;
import com.lu99.nanami.fragment.MessageFragment;
import com.lu99.nanami.fragment.OrderFragment;
import com.lu99.nanami.tools.StatusBarUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class MessageManageActivity extends FragmentActivity implements OrderFragment.OnFragmentInteractionListener {


    @BindView(R.id.tabs)
    QMUITabSegment tabs;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<Fragment> fragmentList;

    QMUITabSegment.Tab tab1;
    QMUITabSegment.Tab tab2;

    public final static String CURRENT_INDEX = "current_index";
    int currentIndex ;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout _BackBtn = findViewById(R.id.toolbar_arrow);
        TextView _Title = findViewById(R.id.toolbar_title);
        _Title.setText("消息管理");

        _BackBtn.setOnClickListener(v -> {
            finish();
        });
        tabs.setDefaultNormalColor(getResources().getColor(R.color.text_hui));
        tabs.setDefaultSelectedColor(getResources().getColor(R.color.tab_base_color));
        // Defaults to 0, the sent-messages page, when the extra is absent. ViewPager clamps any
        // out-of-range index to the first or last page.
        currentIndex = getIntent().getIntExtra(CURRENT_INDEX,0);
        SpannableString options1 = new SpannableString("已发消息");
        // The end index 4 is the title's length, so the whole label is bold. An end past the
        // string's length makes setSpan throw.
        options1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString options2 = new SpannableString("系统消息");
        options2.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tab1 = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(this, R.drawable.index_ellipse_icon_nomal),
                ContextCompat.getDrawable(this, R.drawable.index_ellipse_icon),
                options1,
                false
        );
        tab2 = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(this, R.drawable.index_ellipse_icon_nomal),
                ContextCompat.getDrawable(this, R.drawable.index_ellipse_icon),
                options2,
                false
        );
        // Tabs are added in the same order as fragmentList, so tab position and page position
        // refer to the same fragment.
        tabs.addTab(tab1).addTab(tab2);
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(MessageFragment.newInstance("已发消息",0));
        fragmentList.add(MessageFragment.newInstance("系统消息",1));
        FragmentManager fm = getSupportFragmentManager();
        xPagerAdapter viewPagerAdapter = new xPagerAdapter(fm, fragmentList,1);
        viewpager.setAdapter(viewPagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either fragment
        // or its loaded list.
        viewpager.setOffscreenPageLimit(2);
        // The false argument keeps these hand-built tabs rather than taking titles from the
        // adapter.
        tabs.setupWithViewPager(viewpager,false);

        viewpager.setCurrentItem(currentIndex);

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Moves the pager to page i, selects tab 0, and calls getMessageList(0) on the first fragment.
     * The cast holds because onCreate puts a MessageFragment at index 0.
     */
    public void setCurrent(int i) {
        viewpager.setCurrentItem(i);
        tabs.selectTab(0);
        ((MessageFragment)fragmentList.get(0)).getMessageList(0);
    }
}
