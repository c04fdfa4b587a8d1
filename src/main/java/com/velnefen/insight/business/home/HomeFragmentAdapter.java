/*
 * Pager adapter that serves pages from a fixed fragment list and never reuses page positions after
 * a data change.
 */
package com.velnefen.insight.business.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 首页 Insight 屏幕分页；每次刷新都会换成新的 Fragment 列表，所以页面位置总是重新取。
 */
public class HomeFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragments;

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list is shown as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop every current page and rebuild it through
        // getItem.
        return POSITION_NONE;
    }
}
