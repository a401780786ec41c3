/*
 * Single hook that views implement to fade along with swipe progress.
 */
package com.yy.mobile.ui.basicfunction.behavior;

/**
 * 底层交互按钮（恢复屏幕元素、离开频道）的行为：清屏滑动时按滑动比例调整透明度
 */
public interface IBasicFunctionBehavior {
    void transformSwipeAlpha(float percent);
}
