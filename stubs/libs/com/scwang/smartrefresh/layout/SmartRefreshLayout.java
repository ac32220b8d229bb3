// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no
// registry here serves: the served, jetified 2.x kernel (com.scwang.smart.refresh.layout) does the work.
// Its content wrapper is swapped for one that skips the kernel's CoordinatorLayout/AppBarLayout check,
// whose class needs Material's AppBarLayout (not on the class path) before it can even load on a JVM;
// where the layout holds no header or footer, a spinner serves as each (the kernel refreshes and loads
// more only through them).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.wrapper.RefreshContentWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mRefreshContent != null && mRefreshContent.getClass() == RefreshContentWrapper.class) {
            mRefreshContent = new ContentWrapper(mRefreshContent.getView());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        int height = (int) (60 * getResources().getDisplayMetrics().density);
        if (mRefreshHeader == null) {
            setRefreshHeader(new RefreshHeaderWrapper(new ProgressBar(getContext())), LayoutParams.MATCH_PARENT, height);
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(new RefreshFooterWrapper(new ProgressBar(getContext())), LayoutParams.MATCH_PARENT, height);
        }
        if (mRefreshContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshComponent)) {
                    mRefreshContent = new ContentWrapper(child);
                    break;
                }
            }
        }
        super.onAttachedToWindow();
    }

    private static class ContentWrapper extends RefreshContentWrapper {

        ContentWrapper(View view) {
            super(view);
        }

        @Override
        protected void findScrollableView(View content, RefreshKernel kernel) {
            View scrollable = null;
            while (scrollable == null || (scrollable instanceof NestedScrollingParent
                    && !(scrollable instanceof NestedScrollingChild))) {
                View found = findScrollableViewInternal(content, scrollable == null);
                if (found == scrollable) break;
                content = found;
                scrollable = found;
            }
            if (scrollable != null) mScrollableView = scrollable;
        }
    }
}
