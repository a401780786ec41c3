// Stand-in for the host app's reload (load failed) page status fragment.
package com.yy.mobile.ui.common;

public class ReloadFragment extends AbsStatusFragment {

    public static ReloadFragment newInstance(int icon, int text) {
        ReloadFragment fragment = new ReloadFragment();
        fragment.setArguments(args(icon, text, null));
        return fragment;
    }

    @Override
    protected CharSequence defaultText() {
        return "加载失败，点击重试";
    }
}
