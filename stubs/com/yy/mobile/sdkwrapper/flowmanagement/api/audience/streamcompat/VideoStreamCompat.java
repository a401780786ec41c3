// Stand-in for the host media SDK wrapper's list of the channel's video streams (by the uid that streams).
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat;

import java.util.ArrayList;
import java.util.List;

public class VideoStreamCompat {
    private static final VideoStreamCompat INSTANCE = new VideoStreamCompat();

    private final List<Long> streamUids = new ArrayList<>();

    public static VideoStreamCompat getInstance() {
        return INSTANCE;
    }

    public void setVideoStreamUids(List<Long> uids) {
        streamUids.clear();
        if (uids != null) {
            streamUids.addAll(uids);
        }
    }

    public int getVideoStreamListSize() {
        return streamUids.size();
    }

    public long getFirstVideoStreamUid() {
        return streamUids.size() > 0 ? streamUids.get(0) : 0L;
    }

    public long getSecondVideoStreamUid() {
        return streamUids.size() > 1 ? streamUids.get(1) : 0L;
    }
}
