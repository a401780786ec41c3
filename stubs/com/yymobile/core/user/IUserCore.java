// Stand-in for the host app's user core interface.
package com.yymobile.core.user;

import com.yymobile.core.IBaseCore;

import java.util.List;

public interface IUserCore extends IBaseCore {
    /** The logged-in user's info, or null. */
    UserInfo getCacheLoginUserInfo();

    /** The info already loaded for uid, or null. */
    UserInfo getCacheUserInfoByUid(long uid);

    void requestDetailUserInfo(long uid, boolean forceRefresh);

    void requestBasicUserInfo(List<Long> uids, boolean forceRefresh);
}
