// Stand-in for the host media SDK wrapper's audience video view: keeps the stream it was started on and its settings (no decoding).
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

import android.content.Context;
import android.widget.FrameLayout;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.VideoId;

public class AudienceVideoView extends FrameLayout {
    private VideoId videoId;
    private boolean videoEnable = true;
    private boolean zOrderMediaOverlay;
    private boolean released;
    private VideoScaleMode scaleMode = VideoScaleMode.CLIP_TO_BOUNDS;

    public AudienceVideoView(Context context) {
        super(context);
    }

    public void start(VideoId videoId) {
        this.videoId = videoId;
        this.released = false;
    }

    public VideoId getVideoId() {
        return videoId;
    }

    public void setVideoEnable(boolean enable) {
        this.videoEnable = enable;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public void setScaleMode(VideoScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public VideoScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        this.zOrderMediaOverlay = isMediaOverlay;
    }

    public boolean isZOrderMediaOverlay() {
        return zOrderMediaOverlay;
    }

    /** Stops showing the stream. */
    public void release() {
        released = true;
        videoId = null;
    }

    public boolean isReleased() {
        return released;
    }
}
