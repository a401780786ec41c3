// Stand-in for the sniper base of generated $$EventBinder classes: keeps the subscriptions and routes events.
package com.yy.android.sniper.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class EventProxy<T> implements EventBinder<T> {
    protected final AtomicBoolean invoke = new AtomicBoolean(false);
    protected T target;
    protected final List<Disposable> mSniperDisposableList = new ArrayList<>();

    /** Receives events of the host bus and hands them to {@link #projectEventConsume(Object)}. */
    protected final Consumer<Object> mProjectConsumer = new Consumer<Object>() {
        @Override
        public void accept(Object event) {
            projectEventConsume(event);
        }
    };

    /** Receives events of a named plugin bus and hands them to {@link #pluginEventConsume(Object)}. */
    protected final Consumer<Object> mPluginConsumer = new Consumer<Object>() {
        @Override
        public void accept(Object event) {
            pluginEventConsume(event);
        }
    };

    @Override
    public abstract void bindEvent(T target);

    @Override
    public void unBindEvent() {
        for (Disposable d : mSniperDisposableList) {
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
        }
        mSniperDisposableList.clear();
        invoke.set(false);
        target = null;
    }

    public void projectEventConsume(Object event) {
    }

    public void pluginEventConsume(Object event) {
    }
}
