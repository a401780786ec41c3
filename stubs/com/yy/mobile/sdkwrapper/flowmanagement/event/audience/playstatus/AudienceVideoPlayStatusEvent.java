// Stand-in for the host media SDK wrapper's event: the play status of a video stream changed.
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;

public class AudienceVideoPlayStatusEvent {
    public final VideoPlayInfo videoPlayInfo;
    public final VideoPlayStatus playStatus;

    public AudienceVideoPlayStatusEvent(VideoPlayInfo videoPlayInfo, VideoPlayStatus playStatus) {
        this.videoPlayInfo = videoPlayInfo;
        this.playStatus = playStatus;
    }

    @Override
    public String toString() {
        return "AudienceVideoPlayStatusEvent{" + playStatus + ", " + videoPlayInfo + "}";
    }
}
