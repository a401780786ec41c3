// Stand-in for the host's performance SDK: measures start-to-end time per (app id, name).
package com.yy.mobile.perf;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class PerfSDK {
    private static final PerfSDK INSTANCE = new PerfSDK();

    private final Map<String, Long> started = new HashMap<>();
    private final Map<String, Long> costs = new HashMap<>();

    public static PerfSDK instance() {
        return INSTANCE;
    }

    public synchronized void start(int appId, String name) {
        started.put(appId + "/" + name, SystemClock.elapsedRealtime());
    }

    public synchronized void end(int appId, String name) {
        Long begin = started.remove(appId + "/" + name);
        if (begin != null) costs.put(appId + "/" + name, SystemClock.elapsedRealtime() - begin);
    }

    /** Last measured time in ms, or -1. */
    public synchronized long getCost(int appId, String name) {
        Long cost = costs.get(appId + "/" + name);
        return cost == null ? -1 : cost;
    }
}
