// Stand-in for the host media SDK wrapper's video size dispatcher: keeps the listeners and hands them each size change.
package com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize;

import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudienceVideoSizeChangeEventHandlerImpl extends AudienceVideoSizeChangeEventHandler {
    private static final AudienceVideoSizeChangeEventHandlerImpl INSTANCE = new AudienceVideoSizeChangeEventHandlerImpl();

    private final List<VideoSizeChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static AudienceVideoSizeChangeEventHandlerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void addListener(VideoSizeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(VideoSizeChangeListener listener) {
        listeners.remove(listener);
    }

    public void onVideoSizeChanged(VideoSizeInfo info) {
        for (VideoSizeChangeListener l : listeners) {
            l.onVideoSizeChanged(info);
        }
    }
}
