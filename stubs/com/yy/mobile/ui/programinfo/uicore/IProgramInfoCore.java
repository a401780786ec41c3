// Stand-in for the host app's program-info ui core: the anchor card's slots (true-love badge, auth V image).
package com.yy.mobile.ui.programinfo.uicore;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.yy.mobile.ui.programinfo.data.ProfileInfo;
import com.yymobile.core.IBaseCore;

public interface IProgramInfoCore extends IBaseCore {
    ProfileInfo getProfileInfo();

    void addRealLoveView(View view);

    void removeRealLoveView();

    void setAuthVImgHidden(boolean hidden);

    void setAuthVBackground(Drawable drawable);

    /** The contribution of the room, told to the programme strip as it changes. */
    void setOnContributionListener(OnContributionListener listener);

    interface OnContributionListener {
        void setContributionNms(long sid, long subSid, String contributionNms);
    }
}
