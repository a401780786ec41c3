package com.yy.mobile.ui.profile.ui;

/**
 * 横竖屏切换挂件的上下文
 */
public interface RotationContext extends InteractiveExpandContext {

    boolean checkActivityValid();

    /** 当前直播间 Activity 的标识（与强制横竖屏事件里的 context 比较） */
    int getActivityContext();
}
