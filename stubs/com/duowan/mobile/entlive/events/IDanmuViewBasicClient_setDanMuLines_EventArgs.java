// Stand-in for the host's bus event args of IDanmuViewBasicClient.setDanMuLines().
package com.duowan.mobile.entlive.events;

import android.graphics.Rect;

public class IDanmuViewBasicClient_setDanMuLines_EventArgs {
    public final int mLines;
    public final Rect mMargin;
    public final boolean mChangeHeight;

    public IDanmuViewBasicClient_setDanMuLines_EventArgs(int lines, Rect margin, boolean changeHeight) {
        this.mLines = lines;
        this.mMargin = margin;
        this.mChangeHeight = changeHeight;
    }
}
