// Stand-in for the host app's event: a multi-team fight PK game started or ended.
package com.yy.mobile.liveapi.multifightpk;

public class MultiFightPK_OnGameStartChanged_EventArgs {
    private final boolean isStart;

    public MultiFightPK_OnGameStartChanged_EventArgs(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean isStart() {
        return isStart;
    }
}
