// Stand-in for the host media SDK wrapper's info of a playing video stream (whose, which mic, mixed or not).
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class VideoPlayInfo {
    public long uid;
    public int micPos;
    public boolean isMixLayout;

    public VideoPlayInfo() {
    }

    public VideoPlayInfo(long uid, int micPos, boolean isMixLayout) {
        this.uid = uid;
        this.micPos = micPos;
        this.isMixLayout = isMixLayout;
    }

    @Override
    public String toString() {
        return "VideoPlayInfo{uid=" + uid + ", micPos=" + micPos + ", isMixLayout=" + isMixLayout + "}";
    }
}
