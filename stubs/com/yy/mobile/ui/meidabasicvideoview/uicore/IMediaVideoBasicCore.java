// Stand-in for the host app's basic video-view core (video stopped flag, line-change loading).
package com.yy.mobile.ui.meidabasicvideoview.uicore;

import com.yymobile.core.IBaseCore;

public interface IMediaVideoBasicCore extends IBaseCore {

    boolean getVideoStopFlag();

    void showLineChangeVideoLoading(boolean show);
}
