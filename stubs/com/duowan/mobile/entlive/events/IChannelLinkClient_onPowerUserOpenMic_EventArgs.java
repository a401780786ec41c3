// Stand-in for the host's bus event args of IChannelLinkClient.onPowerUserOpenMic().
package com.duowan.mobile.entlive.events;

public class IChannelLinkClient_onPowerUserOpenMic_EventArgs {
    public IChannelLinkClient_onPowerUserOpenMic_EventArgs() {
    }
}
