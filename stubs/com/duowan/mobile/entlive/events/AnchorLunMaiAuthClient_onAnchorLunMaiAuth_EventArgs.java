// Stand-in for the host's bus event AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.anchorlunmaiauth.AnchorLunMaiAuthInfo;

public class AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs {
    public final boolean mSuccess;
    public final AnchorLunMaiAuthInfo mAuthInfo;
    public final boolean mIsAuth;

    public AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs(boolean success, AnchorLunMaiAuthInfo authInfo, boolean isAuth) {
        this.mSuccess = success;
        this.mAuthInfo = authInfo;
        this.mIsAuth = isAuth;
    }
}
