// Stand-in for the Hiido SDK's event properties (ordered key/value pairs).
package com.yy.hiidostatis.defs.obj;

import java.util.LinkedHashMap;
import java.util.Map;

public class Property {
    private final Map<String, String> values = new LinkedHashMap<>();

    public synchronized void putString(String key, String value) {
        values.put(key, value);
    }

    public synchronized String getString(String key) {
        return values.get(key);
    }

    public synchronized void clear() {
        values.clear();
    }

    @Override
    public synchronized String toString() {
        return values.toString();
    }
}
