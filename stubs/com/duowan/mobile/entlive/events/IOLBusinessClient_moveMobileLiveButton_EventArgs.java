// Stand-in for the host's bus event args of IOLBusinessClient.moveMobileLiveButton().
package com.duowan.mobile.entlive.events;

public class IOLBusinessClient_moveMobileLiveButton_EventArgs {
    private final boolean restore;
    private final int offset;

    public IOLBusinessClient_moveMobileLiveButton_EventArgs(boolean restore, int offset) {
        this.restore = restore;
        this.offset = offset;
    }

    public boolean getRestore() {
        return restore;
    }

    public int getOffset() {
        return offset;
    }
}
