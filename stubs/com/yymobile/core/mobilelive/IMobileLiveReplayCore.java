// Stand-in for the host app's mobile-live replay core interface.
package com.yymobile.core.mobilelive;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yymobile.core.IBaseCore;

public interface IMobileLiveReplayCore extends IBaseCore {
    void initReplayData(String programId, long cid, long sid, long absoluteStartTime, long protocolType, long viewCount);

    void checkReplayData(String programId, long cid, long sid, long absoluteStartTime, long protocolType, long viewCount);

    MediaVideoViewSize getReplayVideoSize();

    void clear();
}
