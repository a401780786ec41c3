// Stand-in for the host app's shared state of scene gifts (first charge, "shenyou" shown).
package com.yy.mobile.liveapi.necklace.scene;

import io.reactivex.subjects.BehaviorSubject;

public class SceneState {
    public static final BehaviorSubject<Integer> observableIsFirstCharge = BehaviorSubject.create();
    public static final BehaviorSubject<Boolean> observableIsShenyouShow = BehaviorSubject.createDefault(false);

    private SceneState() {
    }
}
