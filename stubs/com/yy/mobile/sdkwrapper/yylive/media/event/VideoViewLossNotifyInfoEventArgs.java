// Stand-in for the host SDK wrapper's event: packet-loss notice of the video (stat map keyed by MediaVideoMsgWrapper keys).
package com.yy.mobile.sdkwrapper.yylive.media.event;

import java.util.Map;

public class VideoViewLossNotifyInfoEventArgs {
    public final Map<Integer, Integer> statMap;

    public VideoViewLossNotifyInfoEventArgs(Map<Integer, Integer> statMap) {
        this.statMap = statMap;
    }
}
