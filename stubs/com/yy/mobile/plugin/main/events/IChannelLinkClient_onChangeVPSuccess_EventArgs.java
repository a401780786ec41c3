// Stand-in for the host's bus event args of IChannelLinkClient.onChangeVPSuccess().
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onChangeVPSuccess_EventArgs {
    public IChannelLinkClient_onChangeVPSuccess_EventArgs() {
    }
}
