// Stand-in for the host app's event posted when a user was added to the IM black list.
package com.yymobile.core.im.event;

public class AddToBlackListEventArgs {
    private final long uid;

    public AddToBlackListEventArgs(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
