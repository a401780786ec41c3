// Stand-in for the host's bus event args of IChannelTurntableClient.onJsCallCloseWeb().
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onJsCallCloseWeb_EventArgs {
    public IChannelTurntableClient_onJsCallCloseWeb_EventArgs() {
    }
}
