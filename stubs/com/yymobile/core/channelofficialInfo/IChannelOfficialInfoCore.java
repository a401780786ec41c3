// Stand-in for the host app's official-channel (programme) core interface.
package com.yymobile.core.channelofficialInfo;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.IBaseCore;

import java.util.List;

public interface IChannelOfficialInfoCore extends IBaseCore {
    boolean isOfficialProgram(long topSid);

    OfficialInfo getOfficialProgramInfo(long topSid);

    void reqAnchorList(long topSid, long subSid);

    void requestProgramPreList();

    int getPreviewExpandPos();

    void setPreviewExpandPos(int position);

    void reserveProgramPreResult(int eventId, Uint32 act);

    void isReserveProgramPreState(List<Integer> eventIds);
}
