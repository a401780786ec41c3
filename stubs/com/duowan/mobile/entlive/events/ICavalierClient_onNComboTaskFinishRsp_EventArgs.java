// Stand-in for the host's bus event args of ICavalierClient.onNComboTaskFinishRsp().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.cavalier.NTCommonInfo;

public class ICavalierClient_onNComboTaskFinishRsp_EventArgs {
    public final NTCommonInfo mInfo;

    public ICavalierClient_onNComboTaskFinishRsp_EventArgs(NTCommonInfo info) {
        this.mInfo = info;
    }
}
