package com.yy.mobile.ui.turntable.info;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer to a spin: result code (0 ok, 2 short of red diamonds, 12 short of coupons),
 * how it was paid (10 coupons, 20 red diamonds), the prize area the pointer stops on
 * (showId, from 1), the rewards, a lucky gift and the banner to show when the pointer stops.
 */
public class TurnTableLotteryResult {
    public int result;
    public int costType;
    public int showId;
    public int luckyGift;
    public int luckyGiftNum;
    public String banner;
    public Map<String, String> rewardMap = new HashMap<>();

    @Override
    public String toString() {
        return "TurnTableLotteryResult{result=" + result + ", costType=" + costType + ", showId=" + showId
                + ", luckyGift=" + luckyGift + ", luckyGiftNum=" + luckyGiftNum + ", banner=" + banner
                + ", rewardMap=" + rewardMap + "}";
    }
}
