/*
 * Wraps a danmaku scroll duration in milliseconds as one mutable long.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.Bean;

/**
 * 弹幕在屏幕上滚动的时长, 单位毫秒.
 */
public class Duration {
    public long value;

    public Duration(long value) {
        this.value = value;
    }
}
