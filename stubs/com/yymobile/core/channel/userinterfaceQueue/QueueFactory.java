// Stand-in for the host app's registry of named UI message queues.
package com.yymobile.core.channel.userinterfaceQueue;

import java.util.HashMap;
import java.util.Map;

public class QueueFactory {
    private static final Map<String, QueueManager> MANAGERS = new HashMap<>();

    public static synchronized QueueManager createQueueManager(String name) {
        QueueManager manager = MANAGERS.get(name);
        if (manager == null) {
            manager = new QueueManager(name);
            MANAGERS.put(name, manager);
        }
        return manager;
    }

    public static synchronized void destory() {
        for (QueueManager manager : MANAGERS.values()) {
            manager.setStop(true);
            manager.clear();
        }
        MANAGERS.clear();
    }
}
