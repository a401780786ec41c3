// Stand-in for the host app's fragment pager adapter that tells its page fragments when they are (un)selected.
package com.yy.mobile.ui.widget.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.yy.mobile.ui.BaseLinkFragment;

public abstract class PagerSelectedAdapter extends FragmentPagerAdapter {
    private final SparseArray<Fragment> pages = new SparseArray<>();
    private int selectedPosition = -1;

    public PagerSelectedAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            pages.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /** Called by SelectedViewPager when a page becomes the selected one. */
    public void onPageSelected(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old != position && pages.get(old) instanceof BaseLinkFragment) {
            ((BaseLinkFragment<?, ?>) pages.get(old)).onUnSelected(old);
        }
        if (pages.get(position) instanceof BaseLinkFragment) {
            BaseLinkFragment<?, ?> page = (BaseLinkFragment<?, ?>) pages.get(position);
            page.onSelected(position);
            page.onPageScrollComplete(position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
