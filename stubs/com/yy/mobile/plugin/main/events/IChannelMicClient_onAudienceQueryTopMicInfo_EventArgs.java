// Stand-in for the host's bus event args of IChannelMicClient.onAudienceQueryTopMicInfo().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.micinfo.MicTopInfo;
import java.util.List;

public class IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs {
    private final List<MicTopInfo> micTopInfos;

    public IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs(List<MicTopInfo> micTopInfos) {
        this.micTopInfos = micTopInfos;
    }

    public List<MicTopInfo> getMicTopInfos() {
        return micTopInfos;
    }
}
