/*
 * Defines the contract every video layout rule follows, for both the mixed-stream and the
 * per-stream parser lists. A caller asks each rule whether it intercepts a VideoSizeInfo, and the
 * first rule that does computes the video view's VideoRect and the on-screen MediaVideoViewSite of
 * each stream. The subclasses hold no shared state here; all they inherit is the helper that
 * builds sites.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

import java.util.List;

/**
 * 视频布局规则：判断是否处理某种视频大小信息，并算出视频 view 的位置和视频占据的区域.
 */
public abstract class AbsVideoLayoutParser {

    public abstract String getLogTag();

    /**
     * @return 该规则是否处理这种视频大小信息.
     */
    public abstract boolean intercept(VideoSizeInfo videoSizeInfo);

    /**
     * 视频 view 应在的位置、大小和缩放模式.
     */
    public abstract VideoRect calculateVideoViewRect(Context context, VideoSizeInfo videoSizeInfo);

    /**
     * 各路视频在屏幕上占据的区域（第一个为一麦，第二个为二麦）.
     */
    public abstract List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context,
                                                                              VideoSizeInfo videoSizeInfo);

    /**
     * Builds a new site and copies the five values in as given, with no clamping, scaling or
     * validation. Callers must convert them to the units and ranges the site expects first.
     */
    protected MediaVideoViewSite createMediaVideoViewSite(int viewX, int viewY, int videoWidth, int videoHeight,
                                                          int style) {
        MediaVideoViewSite site = new MediaVideoViewSite();
        site.setViewX(viewX);
        site.setViewY(viewY);
        site.setVideoWidth(videoWidth);
        site.setVideoHeight(videoHeight);
        site.setStyle(style);
        return site;
    }
}
