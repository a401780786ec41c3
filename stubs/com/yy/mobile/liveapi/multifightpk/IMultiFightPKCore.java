// Stand-in for the host app's multi-team fight PK core.
package com.yy.mobile.liveapi.multifightpk;

import com.yymobile.core.IBaseCore;

public interface IMultiFightPKCore extends IBaseCore {
    String findTeamNameByUid(long uid);
}
