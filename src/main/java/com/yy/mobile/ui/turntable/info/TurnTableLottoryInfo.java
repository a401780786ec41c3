package com.yy.mobile.ui.turntable.info;

/**
 * A turntable big-prize broadcast queued for the gift runway: who won which gift,
 * and the treasure box others can grab from it.
 */
public class TurnTableLottoryInfo {
    public String fromName;
    public String giftId;
    public String treasureId;
}
