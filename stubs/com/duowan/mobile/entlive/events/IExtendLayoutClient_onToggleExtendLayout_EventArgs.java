// Stand-in for the host's bus event args of IExtendLayoutClient.onToggleExtendLayout().
package com.duowan.mobile.entlive.events;

public class IExtendLayoutClient_onToggleExtendLayout_EventArgs {
    public final boolean mShow;

    public IExtendLayoutClient_onToggleExtendLayout_EventArgs(boolean show) {
        this.mShow = show;
    }
}
