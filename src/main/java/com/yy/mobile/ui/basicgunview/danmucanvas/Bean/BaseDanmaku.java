/*
 * Holds the state of one on-screen comment item (text, row, measured size, cached bitmap) and
 * hands drawing and measuring to an IDisplayer. Visibility is tied to the shared GlobalFlagValues:
 * setVisibility(true) stores the current visibleRestFlag, and isShown holds only while that global
 * flag is unchanged, so changing it hides every item at once. Subclasses supply the position
 * through layout and the edge getters. flags must be set before measure, isShown or
 * setVisibility(true) are called.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.Bean;

import android.graphics.Bitmap;

import com.yy.mobile.ui.basicgunview.danmucanvas.model.GlobalFlagValues;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.IDisplayer;

public abstract class BaseDanmaku {

    // 弹幕所在行的序号，通过 getYByPos 换算成Y坐标
    public int yPosition = 0;

    public String content = "";

    public long gunId;

    //记录统一xid的弹幕在弹幕池中当前pos
    public int poolPos = -1;

    // 表示弹幕队列的索引
    public int index;

    /**
     * 宽和高表示弹幕绘制出来的高度和宽度
     */
    public float paintWidth = -1;

    /**
     * -1 means not measured yet; DanmuViewController keeps a row blocked while its last item still
     * has paintHeight -1.
     */
    public float paintHeight = -1;

    /**
     * 文字的显示出来的时间
     */
    public long time;

    /**
     * 控制绘制是否展示
     */
    public int visibility;

    public int padding = 0;

    /**
     * Copy of flags.measureRestFlag taken at the last measure call.
     */
    public int measureResetFlag = 0;

    public Bitmap cache;

    public GlobalFlagValues flags = null;
    /**
     * Snapshot of flags.visibleRestFlag from the last setVisibility(true); isShown turns false
     * once the global flag moves past it.
     */
    private int visibleResetFlag = 0;


    /**
     * 渲染弹幕
     *
     * @param displayer
     * @return
     */
    public int draw(final IDisplayer displayer) {
        return displayer.draw(this);
    }

    /**
     * 在弹幕显示之前调用，测量尺寸
     *
     * @param displayer
     * @param fromWorkerThread
     */
    public void measure(final IDisplayer displayer, boolean fromWorkerThread) {
        displayer.measure(this, fromWorkerThread);
        // Stamped after the displayer has measured, recording which global measure generation the
        // size belongs to.
        this.measureResetFlag = flags.measureRestFlag;
    }

    /**
     * 弹幕是否展示
     *
     * @return
     */
    public boolean isShown() {
        return visibility == 1 && visibleResetFlag == flags.visibleRestFlag;
    }

    /**
     * 是否已完全移出左边缘
     *
     * @return
     */
    public boolean isTimeOut() {
        // True only when the item lies left of 0 by more than its width: left -120 with width 100
        // is timed out, left -80 is not.
        return getLeft() < 0 && Math.abs(getLeft()) > paintWidth;
    }

    public boolean isOutside() {
        // Same test as isTimeOut, except that an unmeasured item (paintWidth -1) also counts as
        // outside.
        return paintWidth < 0 || getLeft() < 0 && Math.abs(getLeft()) > paintWidth;
    }

    /**
     * 设置展示
     *
     * @param visibility
     */
    public void setVisibility(boolean visibility) {
        if (visibility) {
            this.visibleResetFlag = flags.visibleRestFlag;
            this.visibility = 1;
        } else {
            // Hiding leaves visibleResetFlag as it is; visibility 0 alone makes isShown false.
            this.visibility = 0;
        }
    }

    /**
     * 锁定到一行，设置显示的左、右、上、下 坐标
     *
     * @param displayer  弹幕显示器
     * @param left
     * @param top
     * @param offset
     * @param lineHeight
     *            每行高度
     */
    public abstract void layout(IDisplayer displayer, float left, float top, float offset, float lineHeight);

    /**
     * @return 弹幕显示出来的左边距离
     */
    public abstract float getLeft();

    /**
     * @return 弹幕显示出来的上边缘
     */
    public abstract float getTop();

    public abstract void setTop(float top);

    /**
     * @return 弹幕显示出来的右边缘
     */
    public abstract float getRight();

    /**
     * @return 弹幕显示出来的下边缘
     */
    public abstract float getBottom();

    public void setYPos(int yPos) {
        this.yPosition = yPos;
    }

    public float getYByPos(float density) {
        // Converts the row index to pixels at 26 units per row, so row 2 at density 3 gives 2 * 3
        // * 26 = 156.
        return yPosition * density * 26;
    }
}
