// Stand-in for the host's bus event args of IMobileLiveReplayClient.onReplayVideoSize().
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;

/**
 * Holds one final constructor value for its getter.
 */
public class IMobileLiveReplayClient_onReplayVideoSize_EventArgs {
    private final MediaVideoViewSize videoViewSize;

    public IMobileLiveReplayClient_onReplayVideoSize_EventArgs(MediaVideoViewSize videoViewSize) {
        this.videoViewSize = videoViewSize;
    }

    public MediaVideoViewSize getVideoViewSize() {
        return videoViewSize;
    }
}
