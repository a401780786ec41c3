// Stand-in for the host media module's place of a mic's video on screen (position, size, style).
package com.yy.mobile.ui.meidabasicvideoview;

public class MediaVideoViewSite {
    /** Style of a video that fills the screen; any other style is a video in a part of it. */
    public static final int FULLSCREEN = 0;

    private int viewX;
    private int viewY;
    private int videoWidth;
    private int videoHeight;
    private int style;
    public int clientType;

    public int getViewX() {
        return viewX;
    }

    public void setViewX(int viewX) {
        this.viewX = viewX;
    }

    public int getViewY() {
        return viewY;
    }

    public void setViewY(int viewY) {
        this.viewY = viewY;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public String toString() {
        return "MediaVideoViewSite{viewX=" + viewX + ", viewY=" + viewY + ", videoWidth=" + videoWidth
                + ", videoHeight=" + videoHeight + ", style=" + style + ", clientType=" + clientType + "}";
    }
}
