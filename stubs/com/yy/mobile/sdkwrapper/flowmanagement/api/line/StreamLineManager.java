// Stand-in for the host media SDK wrapper's video line manager: tells its listeners when the current line breaks.
package com.yy.mobile.sdkwrapper.flowmanagement.api.line;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StreamLineManager {
    private static final StreamLineManager INSTANCE = new StreamLineManager();

    private final List<StreamLineBrokenListener> listeners = new CopyOnWriteArrayList<>();

    public static StreamLineManager getInstance() {
        return INSTANCE;
    }

    public void addLineBrokenListener(StreamLineBrokenListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLineBrokenListener(StreamLineBrokenListener listener) {
        listeners.remove(listener);
    }

    public void notifyLineBroken(int brokenLine) {
        for (StreamLineBrokenListener l : listeners) {
            l.onCurrentLineBroken(brokenLine);
        }
    }
}
