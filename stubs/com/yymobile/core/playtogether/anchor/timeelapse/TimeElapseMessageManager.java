// Stand-in for the host app's manager of "time elapse" messages of play-together rooms.
package com.yymobile.core.playtogether.anchor.timeelapse;

import java.util.ArrayList;
import java.util.List;

public final class TimeElapseMessageManager {
    public static final TimeElapseMessageManager INSTANCE = new TimeElapseMessageManager();

    private final List<String> messages = new ArrayList<>();

    private TimeElapseMessageManager() {
    }

    public synchronized void add(String message) {
        messages.add(message);
    }

    public synchronized void clear() {
        messages.clear();
    }

    @Override
    public synchronized String toString() {
        return "TimeElapseMessageManager{messages=" + messages.size() + "}";
    }
}
