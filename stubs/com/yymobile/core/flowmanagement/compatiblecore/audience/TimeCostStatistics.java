// Stand-in for the host app's time-cost statistics (remembers when named tasks started).
package com.yymobile.core.flowmanagement.compatiblecore.audience;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimeCostStatistics {
    public static final Companion Companion = new Companion();
    private static final Map<String, Long> START_TIMES = new ConcurrentHashMap<>();

    public static void startTask(String name) {
        Companion.startTask(name);
    }

    public static final class Companion {
        private Companion() {
        }

        public void startTask(String name) {
            START_TIMES.put(name, SystemClock.elapsedRealtime());
        }

        /** Milliseconds since startTask(name), or -1 if it was not started. */
        public long getCost(String name) {
            Long start = START_TIMES.get(name);
            return start == null ? -1 : SystemClock.elapsedRealtime() - start;
        }
    }
}
