// Stand-in for the host's bus event args of ITrueLoveClient.onQueryLumMaiPushRsp().
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * Holds three longs and a string map for getters.
 */
public class ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs {
    private final long result;
    private final long topcid;
    private final long subcid;
    private final Map<String, String> extendInfo;

    public ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs(long result, long topcid, long subcid, Map<String, String> extendInfo) {
        this.result = result;
        this.topcid = topcid;
        this.subcid = subcid;
        this.extendInfo = extendInfo;
    }

    public long getResult() {
        return result;
    }

    public long getTopcid() {
        return topcid;
    }

    public long getSubcid() {
        return subcid;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
}
