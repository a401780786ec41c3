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

    boolean getProgramInfoClickable();

    void setProgramInfoClickable(boolean clickable);

    boolean getIsShowAnchorInfo();

    void setIsShowAnchorInfo(boolean show);

    boolean getProfileLayoutHidden();

    void setProfileLayoutHidden(boolean hidden);

    void setFansCountHidden(boolean hidden);

    void setNickName(String nickName);

    void setOfficialInfoShow(boolean show);

    void clearOfficialInfo();

    boolean getJoinChannelError();

    /** The anchor's follow state as last learnt (from a subscribe result or a follow query). */
    void setProfileInfo(long uid, boolean isSubscribeResult, boolean isFollowed);

    interface OnContributionListener {
        void setContributionNms(long sid, long subSid, String contributionNms);
    }
}
