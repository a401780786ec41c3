// Stand-in for the host's bus event args of IGiftClientExternal.onSendFreeGiftRsp().
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class IGiftClientExternal_onSendFreeGiftRsp_EventArgs {
    private final int resultCode;
    private final Map<String, String> detailInfo;

    public IGiftClientExternal_onSendFreeGiftRsp_EventArgs(int resultCode, Map<String, String> detailInfo) {
        this.resultCode = resultCode;
        this.detailInfo = detailInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Map<String, String> getDetailInfo() {
        return detailInfo;
    }
}
