package com.yy.mobile.ui.turntable.core;

import com.yymobile.core.IBaseCore;

/**
 * The turntable core of the room: entry info, spins, props and win broadcasts. Answers come back as
 * IChannelTurntableClient_* events.
 */
public interface IChannelTurntableCore extends IBaseCore {

    /** Asks whether the turntable is open in this room (answer: onQueryTurnTableEntry). */
    void queryTurnTableEnterInfo();

    /** Fixes how many spins one press makes and how they are paid (answer: onFastTimes). */
    void setFastTimes(int fastTimes, int moneyNum, int costType);

    /** Spins (answer: onLottery). */
    void queryLottery();

    /** Asks for the props the user holds (answer: onQueryTurnTablePropsList). */
    void queryTools();

    /** Asks for the latest wins to scroll in the broadcast line (answer: onQueryTurnTableWinBroadcast). */
    void queryWinBroadCase();
}
