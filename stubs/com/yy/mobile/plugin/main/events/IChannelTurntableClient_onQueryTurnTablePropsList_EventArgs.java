// Stand-in for the host's bus event args of IChannelTurntableClient.onQueryTurnTablePropsList().
package com.yy.mobile.plugin.main.events;

import java.util.List;
import java.util.Map;

public class IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs {
    private final long result;
    private final Map<String, String> extendInfo;
    private final List<Map<String, String>> otherList;

    public IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs(long result, Map<String, String> extendInfo, List<Map<String, String>> otherList) {
        this.result = result;
        this.extendInfo = extendInfo;
        this.otherList = otherList;
    }

    public long getResult() {
        return result;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }

    public List<Map<String, String>> getOtherList() {
        return otherList;
    }
}
