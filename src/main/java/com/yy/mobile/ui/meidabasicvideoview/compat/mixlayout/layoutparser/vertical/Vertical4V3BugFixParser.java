/*
 * Handles vertical-orientation streams whose frame is exactly one of three listed sizes. It gives
 * them a full-width 4:3 band with CLIP_TO_BOUNDS scaling. The band starts DEFAULT_VIDEO_TOP dp
 * below the top and is 0.75 of the parent width tall. The sites split that band into one or two
 * columns.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class Vertical4V3BugFixParser extends AbsVideoLayoutParser {

    private static final String TAG = "Vertical4V3BugFixParser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo videoSizeInfo) {
        // Only exact width and height matches count. Each listed size is taller than wide, so
        // these sizes also pass VerticalFullParser.intercept.
        return videoSizeInfo.isVerticalOrientation &&
                ((videoSizeInfo.width == 400 && videoSizeInfo.height == 608) ||
                        (videoSizeInfo.width == 368 && videoSizeInfo.height == 544) ||
                        (videoSizeInfo.width == 320 && videoSizeInfo.height == 480));
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo videoSizeInfo) {
        VideoRect videoViewSize = new VideoRect();
        // Every matched size is clipped; unlike Vertical4V3Parser, there is no per-size scale mode
        // choice here.
        videoViewSize.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        videoViewSize.left = 0;
        videoViewSize.top = (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context);
        videoViewSize.width = videoSizeInfo.parentWidth;
        // Height is tied to width alone: a parent 1080 wide gives a band 810 tall.
        videoViewSize.height = (int) (0.75 * videoViewSize.width);
        return videoViewSize;
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo videoSizeInfo) {
        List<MediaVideoViewSite> startXYList = new ArrayList<>();

        // The empty list avoids dividing parentWidth by zero below.
        if (videoSizeInfo.videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return startXYList;
        }

        // The first column starts at x 0 and is parentWidth/videoCount wide with the band's
        // height, so 1080 wide with two videos gives 540x810.
        MediaVideoViewSite site = createMediaVideoViewSite(0, (int)ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context),
                videoSizeInfo.parentWidth / videoSizeInfo.videoCount,
                (int) (0.75 * videoSizeInfo.parentWidth), 1);
        startXYList.add(site);

        // Only one more site can be added, placed at the horizontal midpoint, so at most two sites
        // come back.
        if (videoSizeInfo.videoCount > 1) {
            MediaVideoViewSite secondSite = createMediaVideoViewSite(videoSizeInfo.parentWidth / 2,
                    (int)ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context),
                    videoSizeInfo.parentWidth / videoSizeInfo.videoCount,
                    (int) (0.75 * videoSizeInfo.parentWidth), 1);
            startXYList.add(secondSite);
        }
        return startXYList;
    }
}
