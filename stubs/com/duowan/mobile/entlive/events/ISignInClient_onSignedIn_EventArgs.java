// Stand-in for the host's bus event args of ISignInClient.onSignedIn().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.signin.info.SignInRespInfo;
import java.util.Map;

public class ISignInClient_onSignedIn_EventArgs {
    public final boolean mResult;
    public final SignInRespInfo mResp;
    public final Map<String, String> mExtendInfo;

    public ISignInClient_onSignedIn_EventArgs(boolean result, SignInRespInfo resp, Map<String, String> extendInfo) {
        this.mResult = result;
        this.mResp = resp;
        this.mExtendInfo = extendInfo;
    }
}
