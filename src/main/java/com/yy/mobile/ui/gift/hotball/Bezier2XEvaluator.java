/*
 * Supplies animation points along a quadratic Bezier curve bent toward one fixed control point.
 */
package com.yy.mobile.ui.gift.hotball;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 二阶贝塞尔曲线估值器：起点、终点与一个控制点
 */
public class Bezier2XEvaluator implements TypeEvaluator<PointF> {
    private final PointF mControl;

    public Bezier2XEvaluator(PointF control) {
        mControl = control;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        // At t = 0.5 the weights are 0.25 start, 0.5 control and 0.25 end, so the point lies
        // halfway from the start-end midpoint toward the control point; a new PointF is returned
        // on each call.
        float x = u * u * start.x + 2 * t * u * mControl.x + t * t * end.x;
        float y = u * u * start.y + 2 * t * u * mControl.y + t * t * end.y;
        return new PointF(x, y);
    }
}
