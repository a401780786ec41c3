// Stand-in for the host's bus event args of IChannelTurntableClient.requestOpenTurnTable().
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_requestOpenTurnTable_EventArgs {
    public IChannelTurntableClient_requestOpenTurnTable_EventArgs() {
    }
}
