// Stand-in for the host app's second-stream info ui core: where the live template wants the second-stream badge.
package com.yy.mobile.ui.programinfo.uicore;

import android.widget.RelativeLayout;

import com.yymobile.core.IBaseCore;

public interface ISecondVideoInfoCore extends IBaseCore {
    /** The badge's place set by the template, or null for the default place. */
    RelativeLayout.LayoutParams getLayoutParams();

    void setLayoutParams(RelativeLayout.LayoutParams layoutParams);
}
