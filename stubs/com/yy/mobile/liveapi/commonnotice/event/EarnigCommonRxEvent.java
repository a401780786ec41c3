// Stand-in for the host app's event carrying the revenue-area layout requests, keyed by area id.
package com.yy.mobile.liveapi.commonnotice.event;

import java.util.HashMap;

public class EarnigCommonRxEvent {
    private final HashMap<Integer, EarningRxEvent> eventHashMap;

    public EarnigCommonRxEvent(HashMap<Integer, EarningRxEvent> eventHashMap) {
        this.eventHashMap = eventHashMap;
    }

    public HashMap<Integer, EarningRxEvent> getEventHashMap() {
        return eventHashMap;
    }
}
