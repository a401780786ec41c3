// Stand-in for the host's bus event args of IDanmuViewBasicClient.setDanMuAlpha().
package com.duowan.mobile.entlive.events;

public class IDanmuViewBasicClient_setDanMuAlpha_EventArgs {
    public final int mAlpha;

    public IDanmuViewBasicClient_setDanMuAlpha_EventArgs(int alpha) {
        this.mAlpha = alpha;
    }
}
