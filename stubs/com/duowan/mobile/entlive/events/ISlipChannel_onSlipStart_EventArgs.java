// Stand-in for the host's bus event args of ISlipChannel.onSlipStart().
package com.duowan.mobile.entlive.events;

public class ISlipChannel_onSlipStart_EventArgs {
    private final long uid;

    public ISlipChannel_onSlipStart_EventArgs(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
