/*
 * Adds a toast that takes a resource id to the shared context.
 */
package com.yy.mobile.ui.profile.ui;

/**
 * 弹幕挂件的上下文
 */
public interface DanmuContext extends InteractiveExpandContext {

    void toast(int resId);
}
