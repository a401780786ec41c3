// Stand-in for the host's bus event args of ISubscribeClient.onChannelPreviewCount().
package com.yy.mobile.plugin.main.events;

public class ISubscribeClient_onChannelPreviewCount_EventArgs {
    public ISubscribeClient_onChannelPreviewCount_EventArgs() {
    }
}
