// Stand-in for the host media module's core that keeps where the second mic's video sits.
package com.yy.mobile.ui.meidabasicvideoview;

import com.yymobile.core.IBaseCore;

public interface IMediaAuxiliaryVideoViewFrameCore extends IBaseCore {
    MediaVideoViewSite getAuxiliaryVideoViewFrame();

    void setAuxiliaryVideoViewFrame(MediaVideoViewSite site);
}
