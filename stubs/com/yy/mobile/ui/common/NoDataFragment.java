// Stand-in for the host app's no-data status fragment.
package com.yy.mobile.ui.common;

public class NoDataFragment extends AbsStatusFragment {

    public static NoDataFragment newInstance() {
        return new NoDataFragment();
    }

    public static NoDataFragment newInstance(int icon, CharSequence text) {
        NoDataFragment fragment = new NoDataFragment();
        fragment.setArguments(args(icon, 0, text));
        return fragment;
    }

    public static NoDataFragment newInstance(int icon, int text) {
        NoDataFragment fragment = new NoDataFragment();
        fragment.setArguments(args(icon, text, null));
        return fragment;
    }

    @Override
    protected CharSequence defaultText() {
        return "暂无数据";
    }
}
