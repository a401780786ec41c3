/*
 * Carries one immutable flag, set at construction and read back through isClose.
 */
package com.yy.mobile.ui.anchorInfoCard;

/**
 * 主播名片弹窗事件：isClose 为 true 时关闭名片（如打开真爱宝箱后）
 */
public class AnchorCardDialogEvent {

    private final boolean isClose;

    public AnchorCardDialogEvent(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClose() {
        return isClose;
    }
}
