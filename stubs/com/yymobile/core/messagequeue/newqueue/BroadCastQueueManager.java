// Stand-in for the host app's registry of named broadcast queues.
package com.yymobile.core.messagequeue.newqueue;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class BroadCastQueueManager {
    private static final Map<String, ArrayDeque<Object>> QUEUES = new HashMap<>();

    public static synchronized ArrayDeque<Object> getQueue(String name) {
        ArrayDeque<Object> queue = QUEUES.get(name);
        if (queue == null) {
            queue = new ArrayDeque<>();
            QUEUES.put(name, queue);
        }
        return queue;
    }

    /** Drops the named queue and what it still holds. */
    public static synchronized void destroy(String name) {
        ArrayDeque<Object> queue = QUEUES.remove(name);
        if (queue != null) {
            queue.clear();
        }
    }
}
