// Stand-in for the host app's event posted when a user was removed from the IM black list.
package com.yymobile.core.im.event;

public class RemoveOutBlackListEventArgs {
    private final long uid;

    public RemoveOutBlackListEventArgs(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
