// Stand-in for the host's bus event args of IMobileLiveReplayClient.updateReplayCurrentComboFloat().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftProtocol;
import java.util.List;

public class IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs {
    public final int mTime;
    public final List<GiftProtocol.ComboFloatEffectsMobBC> mComboFloatList;

    public IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs(int time, List<GiftProtocol.ComboFloatEffectsMobBC> comboFloatList) {
        this.mTime = time;
        this.mComboFloatList = comboFloatList;
    }
}
