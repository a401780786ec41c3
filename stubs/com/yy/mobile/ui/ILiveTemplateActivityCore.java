// Stand-in for the host app's core that tracks the current live-room activity.
package com.yy.mobile.ui;

import android.app.Activity;

import com.yymobile.core.IBaseCore;

public interface ILiveTemplateActivityCore extends IBaseCore {
    /** The live-room activity now shown, or null. */
    Activity getActivity();
}
