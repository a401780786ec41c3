// Stand-in for the host's bus event args of IChannelTurntableClient.onFirstLottery().
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onFirstLottery_EventArgs {
    public IChannelTurntableClient_onFirstLottery_EventArgs() {
    }
}
