// Stand-in for the host's bus event args of IDanmuViewBasicClient.switchShowDanmuStatus().
package com.duowan.mobile.entlive.events;

public class IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs {
    public final boolean mStatus;

    public IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(boolean status) {
        this.mStatus = status;
    }
}
