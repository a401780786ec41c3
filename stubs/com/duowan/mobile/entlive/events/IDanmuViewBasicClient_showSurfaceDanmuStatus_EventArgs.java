// Stand-in for the host's bus event args of IDanmuViewBasicClient.showSurfaceDanmuStatus().
package com.duowan.mobile.entlive.events;

public class IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs {
    public final boolean mOpen;

    public IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs(boolean open) {
        this.mOpen = open;
    }
}
