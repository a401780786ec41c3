/*
 * Gives each pendant the host activity and the host's child fragment manager.
 */
package com.yy.mobile.ui.profile.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * 互动扩展区（挂件串）给各个挂件提供的上下文
 */
public interface InteractiveExpandContext {

    FragmentActivity getActivity();

    FragmentManager getChildFragmentManager();
}
