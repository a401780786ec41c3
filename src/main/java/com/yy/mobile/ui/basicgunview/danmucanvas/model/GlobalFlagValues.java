/*
 * Holds two counters that callers increment to mark earlier measurements or visibility decisions
 * as stale.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.model;

/**
 * 弹幕全局标记: 改变后, 之前测量或设为可见的弹幕需要重新测量/显示.
 */
public class GlobalFlagValues {
    public int measureRestFlag = 0;
    public int visibleRestFlag = 0;

    public void updateMeasureFlag() {
        measureRestFlag++;
    }

    public void updateVisibleFlag() {
        visibleRestFlag++;
    }
}
