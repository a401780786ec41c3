// Stand-in for the host media SDK wrapper's dispatcher of video play status: keeps each stream's status and tells the listeners.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoPlayStatusEventHandler {
    private static final VideoPlayStatusEventHandler INSTANCE = new VideoPlayStatusEventHandler();

    private final List<VideoPlayStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Long, VideoPlayStatus> statusByUid = new HashMap<>();

    public static VideoPlayStatusEventHandler getInstance() {
        return INSTANCE;
    }

    public void addVideoPlayStatusListener(VideoPlayStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addVideoPlayStatusListenerToHead(VideoPlayStatusListener listener) {
        if (listener != null) {
            listeners.remove(listener);
            listeners.add(0, listener);
        }
    }

    public void removeVideoPlayStatusListener(VideoPlayStatusListener listener) {
        listeners.remove(listener);
    }

    /** Play status of the stream of the given user; STOP when nothing is known. */
    public VideoPlayStatus getVideoPlayStatus(long uid) {
        VideoPlayStatus status = statusByUid.get(uid);
        return status == null ? VideoPlayStatus.STOP : status;
    }

    public void onPlayStatusChanged(VideoPlayInfo info, VideoPlayStatus status) {
        if (info != null) {
            statusByUid.put(info.uid, status);
        }
        for (VideoPlayStatusListener l : listeners) {
            l.onPlayStatusChanged(info, status);
        }
    }
}
