// Stand-in for the host's bus event args of ISecondVideoInfoClient.onSetSecondVideoMeasureUILocation().
package com.duowan.mobile.entlive.events;

import android.widget.RelativeLayout;

public class ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs {
    public final RelativeLayout.LayoutParams mLayoutParams;

    public ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs(RelativeLayout.LayoutParams layoutParams) {
        this.mLayoutParams = layoutParams;
    }
}
