/*
 * Places two unmixed videos side by side in portrait mode, in a band that starts 80 dp below the
 * top and is three quarters of the parent width tall. intercept accepts only vertical layouts with
 * exactly two videos. Both calculation methods use micNo to pick the left or right half and
 * produce the same geometry, once as a VideoRect and once as a one-element site list.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏模式，2人非混排
 *
 */
public class NormalVertical1v1Parser extends AbsVideoLayoutParser {
    @Override
    public String getLogTag() {
        return "NormalVertical1v1Parser";
    }

    @Override
    public boolean intercept(VideoSizeInfo videoSizeInfo) {
        return videoSizeInfo.isVerticalOrientation
                && (videoSizeInfo.videoCount == 2);
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo videoSizeInfo) {
        boolean isLeft = (videoSizeInfo.micNo == 0);
        int width = videoSizeInfo.parentWidth / 2;
        VideoRect deliver = new VideoRect();
        deliver.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        deliver.left = isLeft ? 0 : width;
        // The 80 dp offset is converted to pixels through the context, so the gap stays the same
        // in dp across screen densities; the cast truncates any fractional pixel.
        deliver.top = (int) ResolutionUtils.convertDpToPixel(80, context);
        deliver.width = width;
        // Each half is parentWidth / 2 wide and 0.75 * parentWidth tall, giving each view a 2:3
        // shape; a 1080 parent gives 540 by 810.
        deliver.height = (int) (0.75 * videoSizeInfo.parentWidth);
        return deliver;
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo videoSizeInfo) {
        List<MediaVideoViewSite> deliver = new ArrayList<MediaVideoViewSite>();
        // Protects the parentWidth / videoCount division. An empty list means no site is placed.
        if (videoSizeInfo.videoCount == 0) {
            MLog.error(getLogTag(), "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return deliver;
        }
        final boolean isLeft = (videoSizeInfo.micNo == 0);
        if (isLeft) {
            MediaVideoViewSite mediaVideoViewSite = createMediaVideoViewSite(
                    0,
                    (int) ResolutionUtils.convertDpToPixel(80, context),
                    videoSizeInfo.parentWidth / videoSizeInfo.videoCount,
                    (int) (0.75 * videoSizeInfo.parentWidth),
                    1);
            deliver.add(mediaVideoViewSite);
        } else {
            // The right half starts at parentWidth / 2, and with videoCount 2 the width matches
            // that offset: a 1080 parent gives x 540 and width 540.
            MediaVideoViewSite mediaVideoViewSite = createMediaVideoViewSite(
                    videoSizeInfo.parentWidth / 2,
                    (int) ResolutionUtils.convertDpToPixel(80, context),
                    videoSizeInfo.parentWidth / videoSizeInfo.videoCount,
                    (int) (0.75 * videoSizeInfo.parentWidth),
                    1);
            deliver.add(mediaVideoViewSite);
        }
        return deliver;
    }
}
