package com.yy.mobile.ui.turntable.v2.event;

/**
 * Event passed on the RxBus between the turntable pages.
 * type 0: bottom container visibility (object: Boolean), 1: lucky lottery click, 2: close.
 */
public class TurnTableCommonEvent {
    private int type;
    private Object object;

    public TurnTableCommonEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
