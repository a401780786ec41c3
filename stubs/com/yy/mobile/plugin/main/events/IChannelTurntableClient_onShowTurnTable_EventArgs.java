// Stand-in for the host's bus event args of IChannelTurntableClient.onShowTurnTable().
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onShowTurnTable_EventArgs {
    private final String filePath;

    public IChannelTurntableClient_onShowTurnTable_EventArgs(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
