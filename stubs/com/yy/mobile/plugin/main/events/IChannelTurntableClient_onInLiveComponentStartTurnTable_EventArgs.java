// Stand-in for the host's bus event args of IChannelTurntableClient.onInLiveComponentStartTurnTable().
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs {
    public IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs() {
    }
}
