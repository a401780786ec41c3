// Stand-in for the host's bus event args of IChannelTurntableClient.onLeaveTurnTable().
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onLeaveTurnTable_EventArgs {
    public IChannelTurntableClient_onLeaveTurnTable_EventArgs() {
    }
}
