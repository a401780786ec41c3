// Stand-in for the sniper event binder: binds a target's @BusEvent methods to the buses and unbinds them.
package com.yy.android.sniper.api.event;

public interface EventBinder<T> {
    void bindEvent(T target);

    void unBindEvent();
}
