package com.yy.mobile.ui.turntable;

/**
 * Turntable state shared outside the live room: whether the stand-alone turntable page is open
 * (a second request to open it is then ignored).
 */
public class TurnTableDataHolder {
    public static boolean isCreateTurnTableAttachedActivity = false;
}
