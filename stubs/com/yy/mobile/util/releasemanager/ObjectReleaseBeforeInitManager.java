// Stand-in for the host app's "release the previous one before the next inits" manager.
package com.yy.mobile.util.releasemanager;

import java.util.ArrayList;
import java.util.List;

public class ObjectReleaseBeforeInitManager {
    public interface ReleaseBeforeInitObject {
        void onInit();

        void onRelease();
    }

    private static final ObjectReleaseBeforeInitManager INSTANCE = new ObjectReleaseBeforeInitManager();

    private final List<ReleaseBeforeInitObject> live = new ArrayList<>();

    public static ObjectReleaseBeforeInitManager getInstance() {
        return INSTANCE;
    }

    /** Releases every other live object, then inits this one. */
    public void callInit(ReleaseBeforeInitObject object) {
        List<ReleaseBeforeInitObject> previous;
        synchronized (this) {
            previous = new ArrayList<>(live);
            previous.remove(object);
            live.clear();
            live.add(object);
        }
        for (ReleaseBeforeInitObject o : previous) o.onRelease();
        object.onInit();
    }

    /** Releases the object unless it was already released. */
    public void callRelease(ReleaseBeforeInitObject object) {
        boolean wasLive;
        synchronized (this) {
            wasLive = live.remove(object);
        }
        if (wasLive) object.onRelease();
    }
}
