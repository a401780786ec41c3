/*
 * Appends a tag to the shared static CALLS list for each callback the manager invokes, so a test
 * can compare the exact sequence of calls.
 */
package com.yy.live.basic.module.management;

import com.yy.live.basic.ELBasicModule;

import java.util.ArrayList;
import java.util.List;

/** A module that records the lifecycle calls its manager makes. */
public class RecordingModule extends ELBasicModule<Object> {
    public static final List<String> CALLS = new ArrayList<>();

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        // The base init runs before recording, so the module is set up first.
        super.init(moduleContext, extend);
        CALLS.add("init");
    }

    @Override
    public void onCreateView() {
        CALLS.add("createView");
    }

    @Override
    public void onResume() {
        CALLS.add("resume");
    }

    @Override
    public void onPause() {
        CALLS.add("pause");
    }

    @Override
    public void onDispose() {
        // The base dispose runs before recording, in the same order as init.
        super.onDispose();
        CALLS.add("dispose");
    }

    @Override
    public void onModuleVisible() {
        CALLS.add("visible");
    }

    @Override
    public void onModuleGone() {
        CALLS.add("gone");
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        CALLS.add("landscape=" + isLandscape);
    }
}
