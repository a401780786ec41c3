// Stand-in for the host's live-room event bus (a separate RxBus of the media layer).
package com.yymobile.core;

import com.yy.mobile.RxBus;

public final class LiveRxBus {
    private static final RxBus INSTANCE = new RxBus();

    private LiveRxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }
}
