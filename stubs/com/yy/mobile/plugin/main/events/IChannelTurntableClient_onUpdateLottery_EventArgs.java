// Stand-in for the host's bus event args of IChannelTurntableClient.onUpdateLottery().
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onUpdateLottery_EventArgs {
    public IChannelTurntableClient_onUpdateLottery_EventArgs() {
    }
}
