/*
 * Pairs an integer event id with an untyped message payload; both are set once in the constructor
 * and only read through getters.
 */
package com.yy.mobile.ui.anchorInfoCard;

public class CardMessageEvent {

    private int eventId;

    private Object message;

    public CardMessageEvent(int eventId, Object message) {
        this.eventId = eventId;
        this.message = message;
    }

    public int getEventId() {
        return eventId;
    }

    public Object getMessage() {
        return message;
    }
}
