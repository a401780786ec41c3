// Stand-in for the host app's necklace bead: one function button whose lifecycle the necklace drives.
package com.yy.mobile.liveapi.necklace;

import android.view.View;

public abstract class Bead {
    private final NecklaceContext necklace;
    private View view;

    public Bead(NecklaceContext necklace) {
        this.necklace = necklace;
    }

    public NecklaceContext getNecklace() {
        return necklace;
    }

    /** Creates the bead, then its view; returns the view (null if the bead has none). */
    public final View performCreate() {
        onCreate();
        onEventBind();
        view = onCreateView();
        if (view != null) {
            onViewCreated(view);
        }
        return view;
    }

    public final void performDestroy() {
        onEventUnBind();
        onDestroy();
        view = null;
    }

    public View getView() {
        return view;
    }

    public void onCreate() {
    }

    public View onCreateView() {
        return null;
    }

    public void onViewCreated(View view) {
    }

    public void onOrientationChange(boolean isLandscape) {
    }

    public void onVisibleChange(boolean visible, int position) {
    }

    public void onDestroy() {
    }

    public void onEventBind() {
    }

    public void onEventUnBind() {
    }
}
