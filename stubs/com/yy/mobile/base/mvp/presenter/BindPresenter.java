// Stand-in for the host's simple presenter bound to one view; binds its bus events while the view is attached.
package com.yy.mobile.base.mvp.presenter;

import com.yy.android.sniper.api.event.EventCompat;

public class BindPresenter<V> implements EventCompat {
    protected V mView;

    public void attachView(V view) {
        mView = view;
        onEventBind();
    }

    public void detachView() {
        onEventUnBind();
        mView = null;
    }

    /** Subclasses bind their generated $$EventBinder here. */
    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
