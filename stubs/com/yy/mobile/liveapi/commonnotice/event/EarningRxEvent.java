// Stand-in for the host app's layout request of a revenue area (where it sits, whether to hide it).
package com.yy.mobile.liveapi.commonnotice.event;

import android.graphics.Point;
import android.graphics.Rect;

public class EarningRxEvent {
    private final boolean needHiddenRevenueController;
    private final Point point;
    private final Rect rect;

    public EarningRxEvent(boolean needHiddenRevenueController, Point point, Rect rect) {
        this.needHiddenRevenueController = needHiddenRevenueController;
        this.point = point;
        this.rect = rect;
    }

    public boolean isNeedHiddenRevenueController() {
        return needHiddenRevenueController;
    }

    public Point getPoint() {
        return point;
    }

    public Rect getRect() {
        return rect;
    }
}
