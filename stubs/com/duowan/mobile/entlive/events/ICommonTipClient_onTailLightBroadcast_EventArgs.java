// Stand-in for the host's bus event args of ICommonTipClient.onTailLightBroadcast().
package com.duowan.mobile.entlive.events;

public class ICommonTipClient_onTailLightBroadcast_EventArgs {
    public ICommonTipClient_onTailLightBroadcast_EventArgs() {
    }
}
