// Stand-in for the host's bus event args of IPluginCenterClient.onSetOwUsers().
package com.yy.mobile.plugin.main.events;

/**
 * Holds five constructor values, status code first, in final fields for getters.
 */
public class IPluginCenterClient_onSetOwUsers_EventArgs {
    private final int statusCode;
    private final String statusMsg;
    private final long uid;
    private final long topCid;
    private final long subCid;

    public IPluginCenterClient_onSetOwUsers_EventArgs(int statusCode, String statusMsg, long uid, long topCid, long subCid) {
        this.statusCode = statusCode;
        this.statusMsg = statusMsg;
        this.uid = uid;
        this.topCid = topCid;
        this.subCid = subCid;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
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
}
