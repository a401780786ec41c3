// Stand-in for the host's bus event args of IChannelLinkClient.onChangeSubChannelSuccess().
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onChangeSubChannelSuccess_EventArgs {
    public IChannelLinkClient_onChangeSubChannelSuccess_EventArgs() {
    }
}
