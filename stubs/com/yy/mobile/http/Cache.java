// Stand-in for the host HTTP layer's response cache (in memory).
package com.yy.mobile.http;

import java.util.HashMap;
import java.util.Map;

public class Cache {
    private final Map<String, String> entries = new HashMap<>();

    public synchronized String get(String key) {
        return entries.get(key);
    }

    public synchronized void put(String key, String value) {
        entries.put(key, value);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
