/*
 * Right-to-left scrolling item: each layout call moves x left by offset, starting from the
 * displayer's right edge, and fixes y only when the item first becomes shown. All bounds derive
 * from x, y and the measured paint size.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.Bean;

import com.yy.mobile.ui.basicgunview.danmucanvas.model.IDisplayer;

/**
 * 从右到左滚动的弹幕
 *
 */
public class R2LDanmaku extends BaseDanmaku {

    /**
     * x of 0 means not yet placed, so getAccurateLeft starts from the displayer width.
     */
    protected float x = 0;
    protected float y = -1;

    public R2LDanmaku(Duration duration) {
    }

    public R2LDanmaku() {
    }

    @Override
    public void layout(IDisplayer displayer, float left, float top, float offset, float lineHeight) {
        this.x = getAccurateLeft(displayer, offset);
        if(!isShown()) {
            // Aligns the item's bottom with the row's bottom, e.g. top 40, line height 30 and
            // paint height 24 give y 46. This only runs before the first show, so y stays fixed
            // while x keeps moving.
            this.y = top + lineHeight - paintHeight;
            setVisibility(true);
        }
    }

    protected float getAccurateLeft(IDisplayer disp, float offset) {
        if(x == 0) {
            // First placement: with width 1080 and offset 5, x becomes 1075.
            return disp.getWidth() - offset;
        }
        return x - offset;
    }

    @Override
    public float getLeft() {
        return x;
    }

    @Override
    public float getTop() {
        return y;
    }

    @Override
    public void setTop(float top) {
        y = top;
    }

    @Override
    public float getRight() {
        return x + paintWidth;
    }

    @Override
    public float getBottom() {
        return y + paintHeight;
    }

    @Override
    public void measure(IDisplayer disp, boolean fromWorkerThread) {
        super.measure(disp, fromWorkerThread);
    }

}
