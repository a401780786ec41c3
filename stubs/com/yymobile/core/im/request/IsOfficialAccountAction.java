// Stand-in for the host app's store request asking whether a user is an official account (answers Boolean).
package com.yymobile.core.im.request;

import com.yy.mobile.baseapi.model.store.StoreAction;

public class IsOfficialAccountAction implements StoreAction<Boolean> {
    private final long uid;

    public IsOfficialAccountAction(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
