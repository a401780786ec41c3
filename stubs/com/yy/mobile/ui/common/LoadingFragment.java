// Stand-in for the host app's loading page status fragment.
package com.yy.mobile.ui.common;

public class LoadingFragment extends AbsStatusFragment {

    public static LoadingFragment newInstance(int icon, int text) {
        LoadingFragment fragment = new LoadingFragment();
        fragment.setArguments(args(icon, text, null));
        return fragment;
    }

    @Override
    protected CharSequence defaultText() {
        return "加载中...";
    }
}
