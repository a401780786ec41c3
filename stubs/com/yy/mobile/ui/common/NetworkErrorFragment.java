// Stand-in for the host app's network error page status fragment.
package com.yy.mobile.ui.common;

public class NetworkErrorFragment extends AbsStatusFragment {

    public static NetworkErrorFragment newInstance() {
        return new NetworkErrorFragment();
    }

    @Override
    protected CharSequence defaultText() {
        return "网络不给力，点击重试";
    }
}
