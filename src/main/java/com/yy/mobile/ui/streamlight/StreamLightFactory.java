/*
 * Lazily creates and caches one stream-light controller per env: 0 gets a GiftComponentController,
 * 1 gets a RecordStreamController, and any other env gets null.
 */
package com.yy.mobile.ui.streamlight;

import android.support.v4.app.FragmentManager;
import android.support.v4.util.SparseArrayCompat;

public class StreamLightFactory {

    static SparseArrayCompat<StreamLightController> mControllers = new SparseArrayCompat<>(2);

    public static StreamLightController createStreamLightController(int env, FragmentManager fragmentManager) {

        if (mControllers.get(env) != null) {
            return mControllers.get(env);
        }

        if (env == 0) {
            mControllers.put(env, new GiftComponentController(fragmentManager));
        } else if (env == 1) {
            mControllers.put(env, new RecordStreamController(fragmentManager));
        }
        return mControllers.get(env);
    }

    public static void removeStreamLightController(StreamLightController streamLightController) {
        // SparseArrayCompat compares values with ==, so only the same controller instance matches,
        // and just the first matching entry is removed.
        int index = mControllers.indexOfValue(streamLightController);
        if (index > -1) {
            mControllers.removeAt(index);
        }

    }
}
