// Stand-in for the host app's per-activity multi-window (split screen) state holder.
package com.yy.mobile.ui.activity;

import android.app.Activity;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class MultiWindowViewModel {

    public static class MultiWindowChangeInfo {
        private final boolean multiWindowStatus;
        private final int width;
        private final int height;

        public MultiWindowChangeInfo(boolean multiWindowStatus, int width, int height) {
            this.multiWindowStatus = multiWindowStatus;
            this.width = width;
            this.height = height;
        }

        public boolean getMultiWindowStatus() {
            return multiWindowStatus;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private static final Map<Activity, MultiWindowViewModel> MODELS = new WeakHashMap<>();

    private final BehaviorSubject<MultiWindowChangeInfo> changes = BehaviorSubject.create();
    private boolean multiWindow;
    private int width;
    private int height;

    public static synchronized MultiWindowViewModel get(Activity activity) {
        MultiWindowViewModel model = MODELS.get(activity);
        if (model == null) {
            model = new MultiWindowViewModel();
            if (activity != null) {
                model.multiWindow = activity.isInMultiWindowMode();
                MODELS.put(activity, model);
            }
        }
        return model;
    }

    /** Follows the size of the activity's layout and reports size changes. */
    public void addActivityLayoutChangeLisenter(View layout) {
        if (layout == null) {
            return;
        }
        layout.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            int w = r - l;
            int h = b - t;
            if (w != width || h != height) {
                width = w;
                height = h;
                changes.onNext(new MultiWindowChangeInfo(multiWindow, width, height));
            }
        });
    }

    public void updateMultiWindowModeChanged(boolean isInMultiWindowMode) {
        multiWindow = isInMultiWindowMode;
        changes.onNext(new MultiWindowChangeInfo(multiWindow, width, height));
    }

    public boolean isInMultiWindowMode() {
        return multiWindow;
    }

    /** The multi-window changes from now on (the latest one first, if any). */
    public Observable<MultiWindowChangeInfo> registerV2() {
        return changes.hide();
    }
}
