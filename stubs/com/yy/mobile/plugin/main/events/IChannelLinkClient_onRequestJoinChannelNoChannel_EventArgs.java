// Stand-in for the host's bus event args of IChannelLinkClient.onRequestJoinChannelNoChannel().
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs {
    public IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs() {
    }
}
