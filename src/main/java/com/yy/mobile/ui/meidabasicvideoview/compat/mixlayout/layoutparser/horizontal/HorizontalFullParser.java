/*
 * Lays out the video for landscape. It accepts any size info not flagged vertical, stretches the
 * video view over the whole parent, and picks the scale mode from the stream count and the
 * anchor's aspect. For mic sites it gives one site the full width, or two side-by-side halves when
 * more than one stream is present.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.horizontal;

import android.content.Context;
import android.view.View;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏的布局.
 */

public class HorizontalFullParser extends AbsVideoLayoutParser {


    @Override
    public String getLogTag() {
        return "HorizontalFullParser";
    }

    @Override
    public boolean intercept(VideoSizeInfo sizeInfo) {
        // Matches whenever isVerticalOrientation is false, which the controller sets for every
        // orientation other than portrait.
        return !sizeInfo.isVerticalOrientation;
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo sizeInfo) {
        VideoRect videoRect = new VideoRect();

        videoRect.videoScaleMode = getScaleMode(sizeInfo);


        videoRect.left = 0;
        videoRect.top = 0;
        videoRect.width = sizeInfo.parentWidth;
        videoRect.height = sizeInfo.parentHeight;
        return videoRect;
    }

    /**
     * 横屏时的缩放模式：视频流变化且有两路流时裁剪填充，
     * 否则主播画面为竖屏时等比适配，横屏时裁剪填充.
     *
     * @param sizeInfo
     * @return
     */
    private VideoScaleMode getScaleMode(VideoSizeInfo sizeInfo) {
        // A stream-count change to exactly two streams always clips. Otherwise a 720x1280 anchor
        // has width < height and is fit, while 1280x720 or a square frame is clipped to fill.
        if (sizeInfo.changeFrom == VideoSizeInfo.ChangeFrom.VIDEO_STREAM && sizeInfo.videoCount == 2) {
            return VideoScaleMode.CLIP_TO_BOUNDS;
        }
        boolean isAnchorVertical = sizeInfo.width < sizeInfo.height;
        return isAnchorVertical ? VideoScaleMode.ASPECT_FIT : VideoScaleMode.CLIP_TO_BOUNDS;
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> sites = new ArrayList<>();
        // This guard prevents the division by videoCount below from dividing by zero, and yields
        // an empty site list.
        if (sizeInfo.videoCount == 0) {
            MLog.error("HorizontalFullParser", "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return sites;
        }

        // With parentWidth 1920 and videoCount 1, site one spans 0..1920. With videoCount 2, site
        // one is 0..960 and site two starts at 960 with width 960.
        MediaVideoViewSite siteOne =
                createMediaVideoViewSite(0, 0, sizeInfo.parentWidth / sizeInfo.videoCount,
                                         sizeInfo.parentHeight, View.VISIBLE);
        sites.add(siteOne);
        if (sizeInfo.videoCount > 1) {
            MediaVideoViewSite siteTwo =
                    createMediaVideoViewSite(sizeInfo.parentWidth / 2, 0, sizeInfo.parentWidth / sizeInfo.videoCount,
                                             sizeInfo.parentHeight, View.VISIBLE);
            sites.add(siteTwo);
        }
        return sites;
    }

}
