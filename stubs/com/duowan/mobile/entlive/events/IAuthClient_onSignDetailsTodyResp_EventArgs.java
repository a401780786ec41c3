// Stand-in for the host's bus event args of IAuthClient.onSignDetailsTodyResp().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.signin.info.SignDetailsTodayRespInfo;
import java.util.Map;

public class IAuthClient_onSignDetailsTodyResp_EventArgs {
    public final boolean mResult;
    public final SignDetailsTodayRespInfo mResp;
    public final Map<String, String> mExtendInfo;

    public IAuthClient_onSignDetailsTodyResp_EventArgs(boolean result, SignDetailsTodayRespInfo resp, Map<String, String> extendInfo) {
        this.mResult = result;
        this.mResp = resp;
        this.mExtendInfo = extendInfo;
    }
}
