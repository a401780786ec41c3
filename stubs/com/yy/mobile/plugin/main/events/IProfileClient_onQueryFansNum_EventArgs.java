// Stand-in for the host's bus event args of IProfileClient.onQueryFansNum().
package com.yy.mobile.plugin.main.events;

/**
 * Holds three constructor values in final fields for getters.
 */
public class IProfileClient_onQueryFansNum_EventArgs {
    private final int result;
    private final long anchorUid;
    private final int count;

    public IProfileClient_onQueryFansNum_EventArgs(int result, long anchorUid, int count) {
        this.result = result;
        this.anchorUid = anchorUid;
        this.count = count;
    }

    public int getResult() {
        return result;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public int getCount() {
        return count;
    }
}
