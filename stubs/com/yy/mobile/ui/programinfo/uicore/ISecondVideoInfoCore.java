// Stand-in for the host app's second-video info core: where the second video's info card is placed.
package com.yy.mobile.ui.programinfo.uicore;

import android.widget.RelativeLayout;

import com.yymobile.core.IBaseCore;

public interface ISecondVideoInfoCore extends IBaseCore {
    RelativeLayout.LayoutParams getLayoutParams();
}
