// Stand-in for the host app's anchor "lun mai" authority core interface.
package com.yymobile.core.anchorlunmaiauth;

import com.yymobile.core.IBaseCore;

public interface IAnchorLunMaiAuthCore extends IBaseCore {
    AnchorLunMaiAuthInfo getAnchorLunMaiAuth(long uid, long topSid, long subSid);
}
