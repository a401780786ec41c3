// Stand-in for the host SDK wrapper's event: the channel's media link (audio) state.
package com.yy.mobile.sdkwrapper.yylive.media.event;

public class MediaLinkInfoEventArgs {
    public final int state;

    public MediaLinkInfoEventArgs(int state) {
        this.state = state;
    }
}
