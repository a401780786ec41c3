// Stand-in for the host's view helper.
package com.yy.mobile.base.utils;

import android.view.View;

public final class ViewUtil {
    private ViewUtil() {
    }

    /** Sets the visibility of a view that may be null. */
    public static void v(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
