/*
 * Holds one mutable width value for the danmaku area, read through a getter and replaced through a
 * setter.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.model.android;

/**
 * 弹幕视图的上下文: 弹幕区域的宽度.
 */
public class DanmakuContext {
    private int danmuWidth;

    public DanmakuContext(int danmuWidth) {
        this.danmuWidth = danmuWidth;
    }

    public int getDanmuWidth() {
        return danmuWidth;
    }

    public void setDanmuWidth(int danmuWidth) {
        this.danmuWidth = danmuWidth;
    }
}
