// Stand-in for the host app's event asking to show the contribution rank of a multi-team fight PK.
package com.yy.mobile.liveapi.multifightpk;

public class MultiFightPK_OnShowContRankNotify_EventArgs {
    private final int type;
    private final long uid;

    public MultiFightPK_OnShowContRankNotify_EventArgs(int type, long uid) {
        this.type = type;
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }
}
