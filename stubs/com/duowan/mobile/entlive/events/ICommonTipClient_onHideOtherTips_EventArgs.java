// Stand-in for the host's bus event args of ICommonTipClient.onHideOtherTips().
package com.duowan.mobile.entlive.events;

public class ICommonTipClient_onHideOtherTips_EventArgs {
    public final String mCurTips;

    public ICommonTipClient_onHideOtherTips_EventArgs(String curTips) {
        this.mCurTips = curTips;
    }
}
