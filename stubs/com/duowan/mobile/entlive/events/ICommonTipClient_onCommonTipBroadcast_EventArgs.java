// Stand-in for the host's bus event args of ICommonTipClient.onCommonTipBroadcast().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.commontip.core.CommonTipInfo;

public class ICommonTipClient_onCommonTipBroadcast_EventArgs {
    public final CommonTipInfo mInfo;

    public ICommonTipClient_onCommonTipBroadcast_EventArgs(CommonTipInfo info) {
        this.mInfo = info;
    }
}
