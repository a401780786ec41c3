// Stand-in for the host app's view pager that tells its PagerSelectedAdapter which page is selected.
package com.yy.mobile.ui.widget.pager;

import android.content.Context;
import android.util.AttributeSet;

public class SelectedViewPager extends android.support.v4.view.ViewPager {

    public SelectedViewPager(Context context) {
        super(context);
        init();
    }

    public SelectedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (getAdapter() instanceof PagerSelectedAdapter) {
                    ((PagerSelectedAdapter) getAdapter()).onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
