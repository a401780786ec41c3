// Stand-in for the host app's no live-show page status fragment.
package com.yy.mobile.ui.common;

public class NoMobileLiveFragment extends AbsStatusFragment {

    public static NoMobileLiveFragment newInstance() {
        return new NoMobileLiveFragment();
    }

    @Override
    protected CharSequence defaultText() {
        return "暂无直播";
    }
}
