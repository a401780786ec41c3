// Stand-in for the host's bus event args of ICommonTipClient.onJsCallCloseWeb().
package com.duowan.mobile.entlive.events;

public class ICommonTipClient_onJsCallCloseWeb_EventArgs {
    public ICommonTipClient_onJsCallCloseWeb_EventArgs() {
    }
}
