// Stand-in for the preview library's com.previewlibrary.GPreviewActivity: a full-screen pager of the
// given pictures (one BasePhotoFragment each) starting at the given index. A subclass's layout
// (setContentLayout) is laid over the pager, or holds the ViewPager itself.
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends FragmentActivity {

    static final String KEY_DATA = "previewlibrary.data";
    static final String KEY_POSITION = "previewlibrary.position";

    protected int currentIndex;
    private final List<BasePhotoFragment> fragments = new ArrayList<>();
    private ViewPager viewPager;

    /**
     * Pages open and close without the library's zoom from and to the thumbnail bounds, and
     * getBounds is not read anywhere in this stub.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<IThumbViewInfo> data = getIntent().getParcelableArrayListExtra(KEY_DATA);
        if (data == null) data = new ArrayList<>();
        int position = Math.max(0, Math.min(getIntent().getIntExtra(KEY_POSITION, 0), data.size() - 1));
        if (!data.isEmpty()) iniFragment(data, position, BasePhotoFragment.class);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        View overlay = setContentLayout() == 0 ? null
                : LayoutInflater.from(this).inflate(setContentLayout(), root, false);
        viewPager = overlay == null ? null : findPager(overlay);
        if (viewPager == null) {
            viewPager = new ViewPager(this);
            root.addView(viewPager, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (viewPager.getId() == View.NO_ID) viewPager.setId(View.generateViewId());
        if (overlay != null) {
            root.addView(overlay);
        } else if (fragments.size() > 1) {
            // IndicatorType.Number: "n/N" at the bottom
            TextView indicator = new TextView(this);
            indicator.setTextColor(Color.WHITE);
            root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            indicator.setText((currentIndex + 1) + "/" + fragments.size());
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.setText((position + 1) + "/" + fragments.size());
                }
            });
        }
        setContentView(root);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setCurrentItem(currentIndex, false);
    }

    /** Makes one page of class clz for each picture; the pager starts at position. */
    protected void iniFragment(List<IThumbViewInfo> imgUrls, int position, Class<? extends BasePhotoFragment> clz) {
        fragments.clear();
        for (IThumbViewInfo info : imgUrls) {
            fragments.add(BasePhotoFragment.newInstance(clz, info));
        }
        currentIndex = position;
    }

    /** The layout laid over the pictures; 0 for none. */
    public int setContentLayout() {
        return 0;
    }

    public List<BasePhotoFragment> getFragments() {
        return fragments;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDestroy() {
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
        super.onDestroy();
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
