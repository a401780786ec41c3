// Stand-in for the host app's base class of core implementations.
package com.yymobile.core;

import com.yy.android.sniper.api.event.EventCompat;

public abstract class AbstractBaseCore implements IBaseCore, EventCompat {

    /** Subclasses bind their generated $$EventBinder here. */
    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
