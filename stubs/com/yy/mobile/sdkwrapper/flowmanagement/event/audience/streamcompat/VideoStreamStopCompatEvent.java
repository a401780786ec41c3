// Stand-in for the host media SDK wrapper's event: the video stream of a mic position stopped.
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat;

public class VideoStreamStopCompatEvent {
    private final long uid;
    private final int micNo;

    public VideoStreamStopCompatEvent(long uid, int micNo) {
        this.uid = uid;
        this.micNo = micNo;
    }

    public long getUid() {
        return uid;
    }

    public int getMicNo() {
        return micNo;
    }

    @Override
    public String toString() {
        return "VideoStreamStopCompatEvent{uid=" + uid + ", micNo=" + micNo + "}";
    }
}
