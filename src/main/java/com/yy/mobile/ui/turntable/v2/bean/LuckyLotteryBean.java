package com.yy.mobile.ui.turntable.v2.bean;

/**
 * One node of the lucky-lottery progress bar: at {@link #val} spins the user gets
 * {@link #rewardNum} of the gift {@link #giftId}.
 */
public class LuckyLotteryBean {
    public int val;
    public int giftId;
    public int rewardNum;
}
