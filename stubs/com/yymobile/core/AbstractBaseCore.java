// Stand-in for the host app's base class of core implementations.
package com.yymobile.core;

import com.yy.android.sniper.api.event.EventCompat;

import io.reactivex.Flowable;

public abstract class AbstractBaseCore implements IBaseCore, EventCompat {

    /** Subclasses bind their generated $$EventBinder here. */
    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    /** Sends a protobuf request to the ent service through the ent core. */
    protected <T> Flowable<T> sendEntRequest(Class<T> rspClass, Object request) {
        return ICoreManagerBase.getEntCore().sendPbRequest(rspClass, request);
    }
}
