// Stand-in for the host app's extended mic core (user infos of the mic-queue members).
package com.yymobile.core.mic;

import com.yymobile.core.user.UserInfo;

import java.util.Map;

public interface IMicCoreExt extends IMicCore {
    Map<Long, UserInfo> getMicUserInfos();
}
