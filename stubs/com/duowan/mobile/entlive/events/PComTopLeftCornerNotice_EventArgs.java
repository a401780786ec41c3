// Stand-in for the host's bus event PComTopLeftCornerNotice_EventArgs.
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class PComTopLeftCornerNotice_EventArgs {
    public final Map<String, Long> mIntInfo;
    public final Map<String, String> mUrlMap;
    public final Integer isActOpen;
    public final String sChannelInfoStr;
    public final Map<String, String> mData;
    public final String leftTopCombinateActUrl;

    public PComTopLeftCornerNotice_EventArgs(Map<String, Long> intInfo, Map<String, String> urlMap, Integer isActOpen, String sChannelInfoStr, Map<String, String> data, String leftTopCombinateActUrl) {
        this.mIntInfo = intInfo;
        this.mUrlMap = urlMap;
        this.isActOpen = isActOpen;
        this.sChannelInfoStr = sChannelInfoStr;
        this.mData = data;
        this.leftTopCombinateActUrl = leftTopCombinateActUrl;
    }
}
