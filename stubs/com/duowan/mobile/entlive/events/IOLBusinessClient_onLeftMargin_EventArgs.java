// Stand-in for the host's bus event args of IOLBusinessClient.onLeftMargin().
package com.duowan.mobile.entlive.events;

public class IOLBusinessClient_onLeftMargin_EventArgs {
    public final int mMarginLeft;

    public IOLBusinessClient_onLeftMargin_EventArgs(int marginLeft) {
        this.mMarginLeft = marginLeft;
    }
}
