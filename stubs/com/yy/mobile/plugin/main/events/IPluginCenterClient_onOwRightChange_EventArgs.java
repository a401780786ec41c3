// Stand-in for the host's bus event args of IPluginCenterClient.onOwRightChange().
package com.yy.mobile.plugin.main.events;

/**
 * Holds four constructor values in final fields for getters.
 */
public class IPluginCenterClient_onOwRightChange_EventArgs {
    private final long uid;
    private final long topCid;
    private final long subCid;
    private final boolean owRights;

    public IPluginCenterClient_onOwRightChange_EventArgs(long uid, long topCid, long subCid, boolean owRights) {
        this.uid = uid;
        this.topCid = topCid;
        this.subCid = subCid;
        this.owRights = owRights;
    }

    public long getUid() {
        return uid;
    }

    public long getTopCid() {
        return topCid;
    }

    public long getSubCid() {
        return subCid;
    }

    public boolean getOwRights() {
        return owRights;
    }
}
