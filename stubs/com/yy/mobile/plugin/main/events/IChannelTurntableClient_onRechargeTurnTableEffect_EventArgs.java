// Stand-in for the host's bus event args of IChannelTurntableClient.onRechargeTurnTableEffect().
package com.yy.mobile.plugin.main.events;

import java.util.List;
import java.util.Map;

public class IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs {
    private final long result;
    private final Map<String, String> extendinfo;
    private final List<Map<String, String>> otherList;

    public IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs(long result, Map<String, String> extendinfo, List<Map<String, String>> otherList) {
        this.result = result;
        this.extendinfo = extendinfo;
        this.otherList = otherList;
    }

    public long getResult() {
        return result;
    }

    public Map<String, String> getExtendinfo() {
        return extendinfo;
    }

    public List<Map<String, String>> getOtherList() {
        return otherList;
    }
}
