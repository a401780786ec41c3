// Stand-in for the host's bus event args of IMobileLiveReplayClient.updateReplayCurrentMessage().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelMessage;
import java.util.List;

/**
 * Holds the time and message list passed in, returned by getters.
 */
public class IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs {
    private final int time;
    private final List<ChannelMessage> channelMessagesList;

    public IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs(int time, List<ChannelMessage> channelMessagesList) {
        this.time = time;
        this.channelMessagesList = channelMessagesList;
    }

    public int getTime() {
        return time;
    }

    public List<ChannelMessage> getChannelMessagesList() {
        return channelMessagesList;
    }
}
