package com.yy.mobile.ui.turntable.bigwinner.event;

import java.util.List;
import java.util.Map;

/**
 * Past Big Winner games (type 0 all, 1 the user's own). Each game is a map: winnernickname,
 * winnerscore, winnerpos, time (seconds ago), the seats' avatars "1".."9" and scores "1_score"..
 */
public class BigWinner_OnQueryWinnerHistory {
    private final int type;
    private final List<Map<String, String>> list;

    public BigWinner_OnQueryWinnerHistory(int type, List<Map<String, String>> list) {
        this.type = type;
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public List<Map<String, String>> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "BigWinner_OnQueryWinnerHistory{type=" + type + ", list=" + list + "}";
    }
}
