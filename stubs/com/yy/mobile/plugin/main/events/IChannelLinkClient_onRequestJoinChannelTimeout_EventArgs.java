// Stand-in for the host's bus event args of IChannelLinkClient.onRequestJoinChannelTimeout().
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs {
    public IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs() {
    }
}
