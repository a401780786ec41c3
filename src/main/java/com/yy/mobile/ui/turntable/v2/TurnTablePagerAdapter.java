/*
 * Serves the panel's pages to a ViewPager from the caller's fragment list, so the list's order is
 * the page order and its size is the page count.
 */
package com.yy.mobile.ui.turntable.v2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The pages of the turntable panel: the turntable and Big Winner. */
public class TurnTablePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public TurnTablePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so each index is inside the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
