package com.yy.mobile.ui.turntable;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onShowTurnTable_EventArgs;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.util.log.MLog;

/**
 * Opens the turntable once its resources are at hand: tells the room to show it with the folder of
 * the resources the entry info named.
 */
public class TurnTableController {
    private static final String TAG = "TurnTableController";

    public void loadTurnTable() {
        String filePath = TurnTableManager.turnTableEntryInfo.filePath;
        MLog.info(TAG, "loadTurnTable filePath=" + filePath);
        RxBus.getDefault().post(new IChannelTurntableClient_onShowTurnTable_EventArgs(filePath));
    }
}
