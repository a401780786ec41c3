/*
 * Lays out a single landscape-shaped stream in portrait mode. intercept accepts vertical layouts
 * with one video that is wider than it is tall. The view spans the full parent width, starts 80 dp
 * from the top and is three quarters of the width tall. It uses ASPECT_FIT, so the stream is shown
 * uncropped inside that 4:3 box. calculateMediaVideoViewSiteCompat returns one site with the same
 * box.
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
 * 竖屏模式，单人4:3非混排
 *
 */
public class NormalVerticalSingle4v3Parser extends AbsVideoLayoutParser {
    @Override
    public String getLogTag() {
        return "NormalVerticalSingle4v3Parser";
    }

    @Override
    public boolean intercept(VideoSizeInfo videoSizeInfo) {
        // The comparison is strict, so square streams are excluded. A 1280x720 stream passes,
        // while a 720x1280 stream matches NormalVerticalSingleFullParser's condition instead; a
        // square stream matches neither.
        return videoSizeInfo.isVerticalOrientation
                && (videoSizeInfo.videoCount == 1) && (videoSizeInfo.width > videoSizeInfo.height);
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo videoSizeInfo) {
        VideoRect deliver = new VideoRect();
        deliver.videoScaleMode = VideoScaleMode.ASPECT_FIT;
        deliver.left = 0;
        deliver.top = (int) ResolutionUtils.convertDpToPixel(80, context);
        deliver.width = videoSizeInfo.parentWidth;
        // The height is derived from the width already set on deliver, so a 1080-wide parent gives
        // an 810-tall view.
        deliver.height = (int) (0.75 * deliver.width);
        return deliver;
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo videoSizeInfo) {
        List<MediaVideoViewSite> deliver = new ArrayList<MediaVideoViewSite>();
        // Guards the division below. With videoCount 1, the site width is the full parentWidth.
        if (videoSizeInfo.videoCount == 0) {
            MLog.error(getLogTag(), "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return deliver;
        }
        MediaVideoViewSite mediaVideoViewSite = createMediaVideoViewSite(0,
                (int) ResolutionUtils.convertDpToPixel(80, context),
                videoSizeInfo.parentWidth / videoSizeInfo.videoCount,
                (int) (0.75 * videoSizeInfo.parentWidth),
                1);
        deliver.add(mediaVideoViewSite);
        return deliver;
    }
}
