package com.yy.mobile.ui.turntable.bigwinner.event;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

/**
 * Lucky-lottery progress of the turntable: how often (seconds) to ask again, the current lucky
 * number (iParam, key 1) and the progress-bar nodes as JSON (sParam, key 2).
 */
public class TurnTable_LuckyLotteryData_EventArgs {
    private final Uint32 interval;
    private final Map<Uint32, Uint32> iParam;
    private final Map<Uint32, String> sParam;

    public TurnTable_LuckyLotteryData_EventArgs(Uint32 interval, Map<Uint32, Uint32> iParam,
                                                Map<Uint32, String> sParam) {
        this.interval = interval;
        this.iParam = iParam;
        this.sParam = sParam;
    }

    public Uint32 getInterval() {
        return interval;
    }

    public Map<Uint32, Uint32> getIParam() {
        return iParam;
    }

    public Map<Uint32, String> getSParam() {
        return sParam;
    }

    @Override
    public String toString() {
        return "TurnTable_LuckyLotteryData_EventArgs{interval=" + interval + ", iParam=" + iParam + ", sParam="
                + sParam + "}";
    }
}
