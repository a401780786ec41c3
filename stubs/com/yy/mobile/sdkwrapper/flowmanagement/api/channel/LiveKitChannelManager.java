// Stand-in for the host media SDK wrapper's live-kit channel manager (in or out of the media channel).
package com.yy.mobile.sdkwrapper.flowmanagement.api.channel;

public class LiveKitChannelManager {
    private static final LiveKitChannelManager INSTANCE = new LiveKitChannelManager();

    private boolean inChannel;

    public static LiveKitChannelManager getInstance() {
        return INSTANCE;
    }

    public void join() {
        inChannel = true;
    }

    public void leave() {
        inChannel = false;
    }

    public boolean isInChannel() {
        return inChannel;
    }
}
