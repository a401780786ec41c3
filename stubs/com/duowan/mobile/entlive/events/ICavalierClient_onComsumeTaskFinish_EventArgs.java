// Stand-in for the host's bus event args of ICavalierClient.onComsumeTaskFinish().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.cavalier.ComsumeTaskFinishInfo;

public class ICavalierClient_onComsumeTaskFinish_EventArgs {
    public final ComsumeTaskFinishInfo mInfo;

    public ICavalierClient_onComsumeTaskFinish_EventArgs(ComsumeTaskFinishInfo info) {
        this.mInfo = info;
    }
}
