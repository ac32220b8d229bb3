/*
 * Pager adapter over a fixed list of fragments: position n returns the nth fragment, and the count
 * is the list size. The list is kept by reference, not copied.
 */
package com.lu99.nanami.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class xPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public xPagerAdapter(FragmentManager fm, List<Fragment> fragments, int behavior) {
        // behavior is passed through unchanged and decides how FragmentStatePagerAdapter resumes
        // offscreen fragments.
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
