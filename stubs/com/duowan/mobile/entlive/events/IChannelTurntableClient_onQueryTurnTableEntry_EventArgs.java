// Stand-in for the host's bus event args of IChannelTurntableClient.onQueryTurnTableEntry().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;

public class IChannelTurntableClient_onQueryTurnTableEntry_EventArgs {
    public final int mResult;
    public final TurnTableEntryInfo mTurnTableEntryInfo;

    public IChannelTurntableClient_onQueryTurnTableEntry_EventArgs(int result, TurnTableEntryInfo turnTableEntryInfo) {
        this.mResult = result;
        this.mTurnTableEntryInfo = turnTableEntryInfo;
    }
}
