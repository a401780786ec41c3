// Stand-in for the host's bus event args of IChannelLinkClient.onCurrentMultiKick().
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onCurrentMultiKick_EventArgs {
    private final Object kick;

    public IChannelLinkClient_onCurrentMultiKick_EventArgs(Object kick) {
        this.kick = kick;
    }

    public Object getKick() {
        return kick;
    }
}
