// Stand-in for the sniper bus registry: one named bus (an RxBus) per name.
package com.yy.android.sniper.api.event;

import com.yy.mobile.RxBus;

import java.util.HashMap;
import java.util.Map;

public final class EventApi {
    private static final Map<String, RxBus> BUSES = new HashMap<>();

    private EventApi() {
    }

    /** The bus of this name, created on first use. */
    public static synchronized Object getPluginBus(String name) {
        RxBus bus = BUSES.get(name);
        if (bus == null) {
            bus = new RxBus();
            BUSES.put(name, bus);
        }
        return bus;
    }
}
