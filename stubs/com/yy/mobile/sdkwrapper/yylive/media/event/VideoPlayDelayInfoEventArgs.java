// Stand-in for the host SDK wrapper's event: the current video play delay in milliseconds.
package com.yy.mobile.sdkwrapper.yylive.media.event;

public class VideoPlayDelayInfoEventArgs {
    public final int playDelay;

    public VideoPlayDelayInfoEventArgs(int playDelay) {
        this.playDelay = playDelay;
    }
}
