// Stand-in for the host's web-view title-bar fragment controls.
package com.yy.mobile.ylink.bridge.coreapi;

import android.view.View;

public interface IWebViewTitleFragmentInterface {
    void setTitleText(String title);

    void setBackBtnEnableState(boolean enable);

    void setBackListener(View.OnClickListener listener);
}
