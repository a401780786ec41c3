// Stand-in for the host app's PK scene-gift core (cross-channel PK AR gifts, crown, scene config).
package com.yy.mobile.liveapi.pk;

import com.yymobile.core.IBaseCore;

public interface IPkScenenGiftCore extends IBaseCore {
    void reqPCrossPKArGiftInfo(long topSid, long subSid, long anchorUid);

    boolean isShowPkCrown();

    PkScenenConfig getPkScenenConfig();
}
