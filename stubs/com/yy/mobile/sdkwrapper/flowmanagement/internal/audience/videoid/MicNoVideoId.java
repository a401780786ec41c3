// Stand-in for the host media SDK wrapper's id of the video of one mic position.
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

public class MicNoVideoId extends VideoId {
    private final int micNo;

    public MicNoVideoId(int micNo) {
        this.micNo = micNo;
    }

    public int getMicNo() {
        return micNo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MicNoVideoId && ((MicNoVideoId) o).micNo == micNo;
    }

    @Override
    public int hashCode() {
        return micNo;
    }

    @Override
    public String toString() {
        return "MicNoVideoId{" + micNo + "}";
    }
}
