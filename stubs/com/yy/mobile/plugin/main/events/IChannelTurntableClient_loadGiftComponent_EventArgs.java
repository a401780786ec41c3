// Stand-in for the host's bus event args of IChannelTurntableClient.loadGiftComponent().
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_loadGiftComponent_EventArgs {
    public IChannelTurntableClient_loadGiftComponent_EventArgs() {
    }
}
