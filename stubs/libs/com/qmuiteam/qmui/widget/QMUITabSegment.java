// Stand-in for QMUI 1.x's com.qmuiteam.qmui.widget.QMUITabSegment (and its Tab), which served QMUI 2.0.1
// no longer has: a row of tabs, each with its text, optional normal/selected icons and a count badge,
// that switches a ViewPager's pages and follows them.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tabs in a list and rebuilds one equally weighted child view per tab on every addTab,
 * then repaints each tab's text color, icon and selected state from the shared selected index and
 * the two colors. selectTab moves that index and turns an attached pager to the same page; the
 * pager's page listener calls selectTab back, and the check that the current item differs ends
 * that round trip.
 */
public class QMUITabSegment extends LinearLayout {

    private final List<Tab> mTabs = new ArrayList<>();
    private int mNormalColor = Color.GRAY;
    private int mSelectedColor = Color.BLACK;
    private int mSelectedIndex = -1;
    private ViewPager mViewPager;

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
        updateTabViews();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        updateTabViews();
    }

    public QMUITabSegment addTab(Tab tab) {
        mTabs.add(tab);
        notifyDataChanged();
        return this;
    }

    /**
     * Tab i shows page i: a click on a tab turns the pager to its page, and turning the pager selects
     * the tab. The tabs keep their own texts (the adapter's titles are not read).
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        mViewPager = viewPager;
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mViewPager == viewPager) selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    public void selectTab(int index) {
        if (index < 0 || index >= mTabs.size()) return;
        mSelectedIndex = index;
        updateTabViews();
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /** Rebuilds the tab views from the tabs (texts, icons, badges). */
    public void notifyDataChanged() {
        removeAllViews();
        if (mSelectedIndex < 0 && !mTabs.isEmpty()) mSelectedIndex = 0;
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            View tabView = mTabs.get(i).createView(getContext());
            tabView.setOnClickListener(v -> selectTab(index));
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabViews();
    }

    private void updateTabViews() {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).update(i == mSelectedIndex, mNormalColor, mSelectedColor);
        }
    }

    public static class Tab {
        private final Drawable mNormalIcon;
        private final Drawable mSelectedIcon;
        private final CharSequence mText;
        private int mSignCount;
        private TextView mTextView;
        private TextView mSignView;

        public Tab(CharSequence text) {
            this(null, null, text, false);
        }

        /** The icon is drawn below the text: normalIcon when unselected, selectedIcon when selected. */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            // dynamicChangeIconColor is not stored, so icons keep their own colors in this stub,
            // unlike QMUI, where true tints them with the tab's normal and selected colors.
            mNormalIcon = normalIcon;
            mSelectedIcon = selectedIcon;
            mText = text;
        }

        /** Shows count on the tab's badge. */
        public void showSignCountView(Context context, int count) {
            mSignCount = count;
            updateSign();
        }

        public void hideSignCountView() {
            mSignCount = 0;
            updateSign();
        }

        View createView(Context context) {
            FrameLayout frame = new FrameLayout(context);
            mTextView = new TextView(context);
            mTextView.setText(mText);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTextView.setCompoundDrawablePadding(QMUIDisplayHelper.dp2px(context, 2));
            frame.addView(mTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            mSignView = new TextView(context);
            mSignView.setTextColor(Color.WHITE);
            mSignView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mSignView.setGravity(Gravity.CENTER);
            int pad = QMUIDisplayHelper.dp2px(context, 4);
            mSignView.setPadding(pad, 0, pad, 0);
            mSignView.setMinWidth(QMUIDisplayHelper.dp2px(context, 16));
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            badge.setCornerRadius(QMUIDisplayHelper.dp2px(context, 8));
            mSignView.setBackground(badge);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    QMUIDisplayHelper.dp2px(context, 16), Gravity.TOP | Gravity.END);
            lp.topMargin = pad;
            lp.rightMargin = pad;
            frame.addView(mSignView, lp);
            updateSign();
            return frame;
        }

        void update(boolean selected, int normalColor, int selectedColor) {
            if (mTextView == null) return;
            mTextView.setTextColor(selected ? selectedColor : normalColor);
            mTextView.setSelected(selected);
            Drawable icon = selected ? mSelectedIcon : mNormalIcon;
            if (icon != null && icon.getBounds().isEmpty()) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
            mTextView.setCompoundDrawables(null, null, null, icon);
        }

        private void updateSign() {
            if (mSignView == null) return;
            mSignView.setText(String.valueOf(mSignCount));
            mSignView.setVisibility(mSignCount > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
