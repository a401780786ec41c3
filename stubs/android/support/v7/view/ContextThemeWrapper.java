// Stand-in for the support library's ContextThemeWrapper (Glide wraps a context with a theme in it to load drawables).
package android.support.v7.view;

import android.content.Context;
import android.content.res.Resources;

/**
 * Unlike this stub, the support library's class extends ContextWrapper directly.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
