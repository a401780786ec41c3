// Stand-in for the host SDK wrapper's event: why there is no video.
package com.yy.mobile.sdkwrapper.yylive.media.event;

public class NoVideoInfoEventArgs {
    public final int reason;

    public NoVideoInfoEventArgs(int reason) {
        this.reason = reason;
    }
}
