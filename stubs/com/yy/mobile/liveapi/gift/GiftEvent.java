// Stand-in for the host app's gift-config event (0: config got, 1: config updated).
package com.yy.mobile.liveapi.gift;

public class GiftEvent {
    private final int type;

    public GiftEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
