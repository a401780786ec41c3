// Stand-in for the host app's tips of a bead: creates its quick tip on first show.
package com.yy.mobile.liveapi.necklace;

import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class BeadTips {
    private final Bead bead;
    private final WeakReference<Activity> activity;
    private QuickTip tip;

    public BeadTips(Bead bead, WeakReference<Activity> activity) {
        this.bead = bead;
        this.activity = activity;
    }

    public abstract QuickTip createQuickTip();

    public void show(long durationMs) {
        Activity a = activity == null ? null : activity.get();
        if (a == null || a.isFinishing()) {
            return;
        }
        if (tip == null) {
            tip = createQuickTip();
        }
        if (tip != null) {
            tip.show(durationMs);
        }
    }

    public void dismiss() {
        if (tip != null) {
            tip.dismiss();
        }
    }

    public boolean isShowing() {
        return tip != null && tip.isShowing();
    }

    public Bead getBead() {
        return bead;
    }
}
