// Stand-in for the host app's receive filter that drops repeated chat messages.
package com.yymobile.core.channel;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

public class ChannelMsgRecvFilter {
    private static final int MAX_KEPT = 50;
    private final ArrayDeque<String> recent = new ArrayDeque<>();
    private final Set<String> keys = new HashSet<>();

    /** Returns false when the same user sent the same text among the last messages. */
    public synchronized boolean accept(ChannelMessage message) {
        String key = message.uid + ":" + message.text;
        if (keys.contains(key)) {
            return false;
        }
        recent.addLast(key);
        keys.add(key);
        if (recent.size() > MAX_KEPT) {
            keys.remove(recent.removeFirst());
        }
        return true;
    }

    public synchronized void clear() {
        recent.clear();
        keys.clear();
    }
}
