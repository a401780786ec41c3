// Stand-in for the host app's component behaviour of the mic-queue component.
package com.yymobile.core.mic.uicore;

import android.support.v4.app.Fragment;

public interface IMicBehavior {
    Fragment getComponent();
}
