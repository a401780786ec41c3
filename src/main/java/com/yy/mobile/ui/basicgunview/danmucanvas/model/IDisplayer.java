/*
 * Declares the measure and draw contract a danmaku renderer implements, plus the width and height
 * of its drawing area.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.model;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;

/**
 * 弹幕显示器: 测量和绘制弹幕.
 */
public interface IDisplayer {
    /** 绘制弹幕, 返回绘制的结果(1 表示画出) */
    int draw(BaseDanmaku danmaku);

    /** 测量弹幕的宽高(paintWidth, paintHeight) */
    void measure(BaseDanmaku danmaku, boolean fromWorkerThread);

    int getWidth();

    int getHeight();
}
