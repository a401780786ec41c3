// Stand-in for the A/B-test SDK; keeps the reported events.
package com.yy.abtest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YYABTestSDK {
    private static final YYABTestSDK INSTANCE = new YYABTestSDK();

    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static YYABTestSDK getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String event) {
        events.add(event);
    }

    public List<String> getReportedEvents() {
        return new ArrayList<>(events);
    }
}
