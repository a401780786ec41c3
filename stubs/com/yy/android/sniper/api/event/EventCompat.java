// Stand-in for the sniper interface of classes that receive bus events through their generated $$EventBinder.
package com.yy.android.sniper.api.event;

public interface EventCompat {
    void onEventBind();

    void onEventUnBind();
}
