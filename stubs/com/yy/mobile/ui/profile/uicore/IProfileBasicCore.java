// Stand-in for the host app's personal-page ui core (the profile card the host shows over the live room).
package com.yy.mobile.ui.profile.uicore;

import android.view.View;

import com.yymobile.core.IBaseCore;

public interface IProfileBasicCore extends IBaseCore {
    /** Closes the personal page (card) that holds the given view. */
    void hidePersonalPageComponent(View view);
}
