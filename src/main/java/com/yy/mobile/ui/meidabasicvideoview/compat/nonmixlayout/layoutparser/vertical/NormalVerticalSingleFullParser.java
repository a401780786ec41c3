/*
 * Fills the whole parent with one portrait-shaped stream in portrait mode. intercept accepts
 * vertical layouts with one video that is taller than it is wide. Both methods return the full
 * parent bounds with clip-to-bounds scaling, as a VideoRect and as a one-element site list.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏模式，单人全屏非混排
 *
 */
public class NormalVerticalSingleFullParser extends AbsVideoLayoutParser {
    @Override
    public String getLogTag() {
        return "NormalVerticalSingleFullParser";
    }

    @Override
    public boolean intercept(VideoSizeInfo videoSizeInfo) {
        // The comparison is strict, so a square stream fails here and also fails the 4:3 parser's
        // wider-than-tall check.
        return videoSizeInfo.isVerticalOrientation
                && (videoSizeInfo.videoCount == 1) && (videoSizeInfo.width < videoSizeInfo.height);
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo videoSizeInfo) {
        VideoRect deliver = new VideoRect();
        deliver.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        deliver.left = 0;
        deliver.top = 0;
        deliver.width = videoSizeInfo.parentWidth;
        deliver.height = videoSizeInfo.parentHeight;
        return deliver;
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo videoSizeInfo) {
        // No videoCount guard appears here because nothing divides by it, so the list always holds
        // exactly one site.
        List<MediaVideoViewSite> deliver = new ArrayList<MediaVideoViewSite>();
        MediaVideoViewSite mediaVideoViewSite = createMediaVideoViewSite(
            0,
            0,
            videoSizeInfo.parentWidth,
            videoSizeInfo.parentHeight,
            0);
        deliver.add(mediaVideoViewSite);
        return deliver;
    }
}
