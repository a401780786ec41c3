// Stand-in for the host's base of one-time guide overlays: a view built on demand, shown over an anchor view.
package com.yy.mobile.ui.guide;

import android.view.LayoutInflater;
import android.view.View;

public abstract class Guide {

    /** Builds the guide's view. */
    public interface GuideViewBuilder {
        View getView(LayoutInflater inflater);
    }

    /** Told when the guide shows and when it is dismissed. */
    public interface LifeCallback {
        void onShow();

        void onDismiss();
    }

    public abstract void show();

    public abstract void dismiss();

    public abstract boolean isShow();
}
