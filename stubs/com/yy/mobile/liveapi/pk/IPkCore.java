// Stand-in for the host app's channel PK core.
package com.yy.mobile.liveapi.pk;

import com.yymobile.core.IBaseCore;

public interface IPkCore extends IBaseCore {
    boolean isPkShow();

    boolean isInPKing();

    boolean isMvpMode();

    void setLandScapeMode(boolean landScapeMode);
}
