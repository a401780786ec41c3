// Stand-in for the host app's media (audio/video stream) core interface.
package com.yymobile.core.media;

import android.graphics.Bitmap;

import com.yymobile.core.IBaseCore;

public interface IMediaCore extends IBaseCore {
    boolean channelHasVideo();

    int getStreamListSize();

    long getVideoStreamId();

    long getVideoStreamUid();

    long getVideoStreamSecUid();

    int getVideoAppId();

    /** Snapshot of the video at the index, or null. */
    Bitmap getVideoScreenshot(int videoIndex);

    void switchVoice(boolean open);
}
