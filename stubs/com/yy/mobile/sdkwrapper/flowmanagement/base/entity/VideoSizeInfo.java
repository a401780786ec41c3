// Stand-in for the host media SDK wrapper's size info of a video stream and of the view that holds it.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class VideoSizeInfo {

    public enum ChangeFrom {
        VIDEO_SIZE, VIDEO_STREAM
    }

    /** Mic position of the stream (0 first mic, 1 second mic). */
    public int micNo;
    /** Video size. */
    public int width;
    public int height;
    /** Size of the container the video is laid out in. */
    public int parentWidth;
    public int parentHeight;
    public int videoCount;
    public boolean isVerticalOrientation = true;
    public boolean isMixture;
    public boolean shouldUpdateUI = true;
    public ChangeFrom changeFrom = ChangeFrom.VIDEO_SIZE;
    public int clientType;

    public VideoSizeInfo() {
    }

    public VideoSizeInfo(int micNo, int width, int height) {
        this.micNo = micNo;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "VideoSizeInfo{micNo=" + micNo + ", width=" + width + ", height=" + height
                + ", parentWidth=" + parentWidth + ", parentHeight=" + parentHeight + ", videoCount=" + videoCount
                + ", isVerticalOrientation=" + isVerticalOrientation + ", isMixture=" + isMixture
                + ", shouldUpdateUI=" + shouldUpdateUI + ", changeFrom=" + changeFrom + ", clientType=" + clientType + "}";
    }
}
