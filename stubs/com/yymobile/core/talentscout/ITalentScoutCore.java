// Stand-in for the host app's talent-scout core interface.
package com.yymobile.core.talentscout;

import com.yymobile.core.IBaseCore;

public interface ITalentScoutCore extends IBaseCore {
    boolean isTalentScoutMode();
}
