// Stand-in for the host app's parameter of channel sliding: the channels one can slide through.
package com.yymobile.core.channel.slipchannel;

import java.util.ArrayList;
import java.util.List;

public class SlipParam {
    private final List<SlipChannelInfo> channelInfoList;

    public SlipParam(List<SlipChannelInfo> channelInfoList) {
        this.channelInfoList = channelInfoList == null ? new ArrayList<SlipChannelInfo>() : channelInfoList;
    }

    public List<SlipChannelInfo> getChannelInfoList() {
        return channelInfoList;
    }
}
