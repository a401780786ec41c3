// Stand-in for the host media module's core: where the first mic's video sits, the mic card shown over the video, the video stopped flag and line-change loading.
package com.yy.mobile.ui.meidabasicvideoview.uicore;

import android.widget.ImageView;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yymobile.core.IBaseCore;

public interface IMediaVideoBasicCore extends IBaseCore {
    MediaVideoViewSite getFirstVideoViewFrame();

    void setFirstVideoViewFrame(MediaVideoViewSite site);

    void setMicCardUrl(String portraitUrl, String landscapeUrl, ImageView.ScaleType scaleType);

    String getMicCardUrl(boolean isPortrait);

    ImageView.ScaleType getMicCardScaleType();

    boolean getVideoStopFlag();

    void showLineChangeVideoLoading(boolean show);
}
