/*
 * An event holding the uid of the PK anchor newly chosen in the gift panel, fixed once it is
 * built.
 */
package com.yy.live.module.giftmodule.event;

/**
 * 礼物面板里 pk 收礼主播换了人.
 */
public class NewPkCurrentPersonChooseChangeEvent {

    public final long uid;

    public NewPkCurrentPersonChooseChangeEvent(long uid) {
        this.uid = uid;
    }
}
