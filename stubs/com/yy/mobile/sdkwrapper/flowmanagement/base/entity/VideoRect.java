// Stand-in for the host media SDK wrapper's place of a video view (position, size, scale mode).
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class VideoRect {
    public int left;
    public int top;
    public int width;
    public int height;
    public VideoScaleMode videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;

    @Override
    public String toString() {
        return "VideoRect{left=" + left + ", top=" + top + ", width=" + width + ", height=" + height
                + ", videoScaleMode=" + videoScaleMode + "}";
    }
}
