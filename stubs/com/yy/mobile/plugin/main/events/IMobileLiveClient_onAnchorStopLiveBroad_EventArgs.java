// Stand-in for the host's bus event args of IMobileLiveClient.onAnchorStopLiveBroad().
package com.yy.mobile.plugin.main.events;

public class IMobileLiveClient_onAnchorStopLiveBroad_EventArgs {
    public IMobileLiveClient_onAnchorStopLiveBroad_EventArgs() {
    }
}
