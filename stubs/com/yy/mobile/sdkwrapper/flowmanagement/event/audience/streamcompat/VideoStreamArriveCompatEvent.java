// Stand-in for the host media SDK wrapper's event: a video stream arrived on a mic position.
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat;

public class VideoStreamArriveCompatEvent {
    private final long uid;
    private final int micNo;

    public VideoStreamArriveCompatEvent(long uid, int micNo) {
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
        return "VideoStreamArriveCompatEvent{uid=" + uid + ", micNo=" + micNo + "}";
    }
}
