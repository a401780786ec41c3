// Stand-in for the host's bus event args of IChannelOfficialInfoClient.OnReqAnchorListRsp().
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.ui.channelofficialInfo.AnchorInfo;
import java.util.List;

public class IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs {
    private final List<AnchorInfo> anchorList;

    public IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs(List<AnchorInfo> anchorList) {
        this.anchorList = anchorList;
    }

    public List<AnchorInfo> getAnchorList() {
        return anchorList;
    }
}
