package com.yy.mobile.ui.turntable.core;

import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;

/**
 * Holds the turntable entry state of the current room, shared by the turntable pages.
 */
public class TurnTableManager {
    public static TurnTableEntryInfo turnTableEntryInfo = new TurnTableEntryInfo();

    /** Red-diamond recharge page for the anchor on mic in the given top channel. */
    public static String getDiamondUrl(String anchorUid, String topSid) {
        return "https://web.yy.com/big_wheel/recharge.html?anchorUid=" + anchorUid + "&sid=" + topSid;
    }
}
