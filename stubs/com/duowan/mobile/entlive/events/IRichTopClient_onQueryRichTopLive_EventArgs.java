// Stand-in for the host's bus event args of IRichTopClient.onQueryRichTopLive().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.richtop.core.RichTopInfo;
import java.util.List;

public class IRichTopClient_onQueryRichTopLive_EventArgs {
    public final long mTopCid;
    public final long mSubCid;
    public final List<RichTopInfo> mRichTopInfoList;

    public IRichTopClient_onQueryRichTopLive_EventArgs(long topCid, long subCid, List<RichTopInfo> richTopInfoList) {
        this.mTopCid = topCid;
        this.mSubCid = subCid;
        this.mRichTopInfoList = richTopInfoList;
    }
}
