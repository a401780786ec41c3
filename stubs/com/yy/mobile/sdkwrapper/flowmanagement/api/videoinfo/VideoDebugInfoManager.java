// Stand-in for the host media SDK wrapper's video debug info manager: hands updates to its listeners.
package com.yy.mobile.sdkwrapper.flowmanagement.api.videoinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoDebugInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videoinfo.VideoDebugInfoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoDebugInfoManager {
    private static final VideoDebugInfoManager INSTANCE = new VideoDebugInfoManager();

    private final List<VideoDebugInfoListener> listeners = new CopyOnWriteArrayList<>();

    public static VideoDebugInfoManager getInstance() {
        return INSTANCE;
    }

    public void addVideoDebugInfoUpdateListener(VideoDebugInfoListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeVideoDebugInfoUpdateListener(VideoDebugInfoListener listener) {
        listeners.remove(listener);
    }

    public void updateVideoDebugInfo(List<VideoDebugInfo> infos) {
        for (VideoDebugInfoListener l : listeners) {
            l.onVideoDebugInfoUpdate(infos);
        }
    }
}
