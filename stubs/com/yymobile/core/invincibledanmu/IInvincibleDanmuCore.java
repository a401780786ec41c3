// Stand-in for the host app's "invincible" bullet-comment core interface.
package com.yymobile.core.invincibledanmu;

import com.yymobile.core.IBaseCore;

public interface IInvincibleDanmuCore extends IBaseCore {
    /** Next bullet comment to show, or null. */
    InvincibleDanmuInfo pollInvincibleDanmu();

    void clearDanmuItem();

    boolean isOpenInvincibleDanmu();

    void invincibleDanmuSwitch(boolean isLandscape);

    void updateLandscapeState(boolean isLandscape);

    /** How many comments one may send per task, -1 when unlimited. */
    int getCanSendDanmu();

    void setCanSendDanmu(int count);
}
