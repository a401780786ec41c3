package com.yy.mobile.ui.turntable.listener;

/** Told when the turntable pointer starts (true) and stops (false) turning. */
public interface TurnListener {
    void onTurnState(boolean isTurn);
}
