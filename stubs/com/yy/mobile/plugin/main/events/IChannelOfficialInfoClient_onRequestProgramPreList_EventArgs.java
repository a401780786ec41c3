// Stand-in for the host's bus event args of IChannelOfficialInfoClient.onRequestProgramPreList().
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.ui.channelofficialInfo.ProgramPreItemInfo;
import java.util.ArrayList;

public class IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs {
    private final int code;
    private final ArrayList<ProgramPreItemInfo> data;

    public IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs(int code, ArrayList<ProgramPreItemInfo> data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public ArrayList<ProgramPreItemInfo> getData() {
        return data;
    }
}
