// Stand-in for the host app's no live-show data page status fragment.
package com.yy.mobile.ui.common;

public class MobileLiveNoDataFragment extends AbsStatusFragment {

    @Override
    protected CharSequence defaultText() {
        return "暂无数据";
    }
}
