/*
 * Adds an activity validity check to the shared pendant context.
 */
package com.yy.mobile.ui.profile.ui;

/**
 * 菜单（私聊）挂件的上下文
 */
public interface MenuContext extends InteractiveExpandContext {

    boolean checkActivityValid();
}
