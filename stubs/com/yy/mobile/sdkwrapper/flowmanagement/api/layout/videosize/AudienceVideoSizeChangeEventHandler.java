// Stand-in for the host media SDK wrapper's API of video size change listeners.
package com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize;

import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl;

public abstract class AudienceVideoSizeChangeEventHandler {

    public static AudienceVideoSizeChangeEventHandler getInstance() {
        return AudienceVideoSizeChangeEventHandlerImpl.getInstance();
    }

    public abstract void addListener(VideoSizeChangeListener listener);

    public abstract void removeListener(VideoSizeChangeListener listener);
}
