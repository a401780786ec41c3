/*
 * Holds one guess result row and builds a list of rows from a result broadcast whose entries are
 * string maps. It implements Serializable, so an ArrayList of results can be written as one
 * serializable value.
 */
package com.yy.mobile.ui.guess.result;

import com.yy.mobile.util.StringUtils;
import com.yymobile.core.guess.protocol.GuessResultProtocolData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 一条竞猜结果：竞猜题目、用户的选项、是否猜中和输赢数量
 */
public class GuessResult implements Serializable {

    public String title;
    public String option;
    public boolean isWin;
    public long amount;

    public GuessResult(String title, String option, boolean isWin, long amount) {
        this.title = title;
        this.option = option;
        this.isWin = isWin;
        this.amount = amount;
    }

    /**
     * 由结果广播生成结果列表，广播为空时返回 null
     */
    public static ArrayList<GuessResult> from(GuessResultProtocolData data) {
        if (data == null) {
            return null;
        }
        ArrayList<GuessResult> results = new ArrayList<>();
        // Each map yields one result, in the broadcast's order.
        for (Map<String, String> item : data.results) {
            // Only the exact string "1" under "win" counts as a win; "0", "true" or a missing key
            // all give false. The amount string goes through StringUtils.safeParseLong.
            results.add(new GuessResult(item.get("title"), item.get("option"),
                    "1".equals(item.get("win")), StringUtils.safeParseLong(item.get("amount"))));
        }
        return results;
    }

    @Override
    public String toString() {
        return "GuessResult{title=" + title + ", option=" + option + ", isWin=" + isWin + ", amount=" + amount + "}";
    }
}
