// Stand-in for the host's bus event args of ICavalierClient.onComboTaskBroadcast().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.cavalier.ComboBroadcastInfo;

public class ICavalierClient_onComboTaskBroadcast_EventArgs {
    public final ComboBroadcastInfo mInfo;

    public ICavalierClient_onComboTaskBroadcast_EventArgs(ComboBroadcastInfo info) {
        this.mInfo = info;
    }
}
