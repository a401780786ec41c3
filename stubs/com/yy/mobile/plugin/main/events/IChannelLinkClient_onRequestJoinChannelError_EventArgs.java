// Stand-in for the host's bus event args of IChannelLinkClient.onRequestJoinChannelError().
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onRequestJoinChannelError_EventArgs {
    public IChannelLinkClient_onRequestJoinChannelError_EventArgs() {
    }
}
