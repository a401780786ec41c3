// Stand-in for the host app's profile core interface.
package com.yymobile.core.profile;

import com.yymobile.core.IBaseCore;

import io.reactivex.Observable;

public interface IProfileCore extends IBaseCore {
    /** The profile already loaded for uid, or null. */
    EntUserInfo getCachedProfileInfo(long uid);

    void requestProfile(long uid);

    Observable<EntUserInfo> requestProfileObservable(long uid);

    void queryFansNum(long uid);
}
