// Stand-in for the host's bus event args of IChannelLinkClient.onTimestamp().
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onTimestamp_EventArgs {
    private final String timestamp;

    public IChannelLinkClient_onTimestamp_EventArgs(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
