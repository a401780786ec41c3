// Stand-in for the host app's store request asking to show a user's card (answers whether it was handled).
package com.yymobile.core.rn;

import com.yy.mobile.baseapi.model.store.StoreAction;

public class ShowUserCardAction implements StoreAction<Boolean> {
    private final long uid;

    public ShowUserCardAction(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
