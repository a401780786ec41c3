// Stand-in for the host app's sign-in core interface.
package com.yymobile.core.signin;

import com.yymobile.core.IBaseCore;

public interface ISignInCore extends IBaseCore {
    void reqSignHistory(long uid);

    void reqSignDetailsToday(long uid);

    void signIn(long uid, String serverTime, String sign);
}
