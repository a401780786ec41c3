package com.yy.mobile.ui.richtop.core;

/**
 * One gift row of the contribution ranking.
 */
public class RichTopGiftInfo {
    public long uid;
    public String name;
    public String contribution;
    public String gitGiftUrl;
    public int gitGiftNum;
    public boolean isFirstCharge;
}
