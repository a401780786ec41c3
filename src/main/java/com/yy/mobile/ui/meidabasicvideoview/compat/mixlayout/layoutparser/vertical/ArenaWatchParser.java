/*
 * Lays out the audience view when AudienceMetadataManager reports arena live or the frame is
 * exactly 688x704, sizing one 4:3 area. In landscape that area fills the parent height and is
 * centred horizontally. In portrait it spans the parent width, starting DEFAULT_VIDEO_TOP dp below
 * the top. calculateMediaVideoViewSiteCompat splits the same area into one or two side-by-side
 * sites. Both layout methods read orientation from YYActivityManager's current activity, not from
 * the passed context.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 观众看竞技视频的特殊处理
 */
public class ArenaWatchParser extends AbsVideoLayoutParser {
    private static final String TAG = "ArenaWatchParser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo videoSizeInfo) {
        // Either condition alone is enough, and orientation and video count are not checked here,
        // so this parser accepts landscape and portrait streams alike.
        boolean isArenaLive = AudienceMetadataManager.getInstance().isArenaLive();
        boolean isExactPixel = videoSizeInfo.width == 688 && videoSizeInfo.height == 704;
        MLog.info(TAG, "intercept: isArenaLive=" + isArenaLive
                + ", isExactPixel=" + isExactPixel
                + ", videoSizeInfo:" + videoSizeInfo.toString());
        return isArenaLive || isExactPixel;
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo videoSizeInfo) {
        VideoRect videoViewSize = new VideoRect();
        // Orientation comes from the current activity; the context argument is only used for the
        // dp conversion in the portrait branch.
        if (ActivityUtilKt.isLandScape(YYActivityManager.INSTANCE.getCurrentActivity())) {
            videoViewSize.videoScaleMode = VideoScaleMode.ASPECT_FIT;

            videoViewSize.top = 0;
            videoViewSize.height = videoSizeInfo.parentHeight;
            // Width is height divided by 0.75, so the area is 4:3 wide: parentHeight 1080 gives
            // 1440, and with parentWidth 2340 the left edge is (2340-1440)/2 = 450. Left turns
            // negative when the parent is narrower than this width.
            videoViewSize.width = (int) (videoViewSize.height / 0.75);
            videoViewSize.left = (videoSizeInfo.parentWidth - videoViewSize.width) / 2;
        } else {
            videoViewSize.videoScaleMode = VideoScaleMode.ASPECT_FIT;
            videoViewSize.left = 0;
            videoViewSize.top = (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context);
            videoViewSize.width = videoSizeInfo.parentWidth;
            videoViewSize.height = (int) (0.75 * videoViewSize.width);
        }
        return videoViewSize;
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo videoSizeInfo) {
        List<MediaVideoViewSite> startXYList = new ArrayList<>();
        // Returning the empty list here keeps the later integer divisions by videoCount from
        // throwing ArithmeticException.
        if (videoSizeInfo.videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return startXYList;
        }
        if (ActivityUtilKt.isLandScape(YYActivityManager.INSTANCE.getCurrentActivity())) {
            int top = 0;
            int height = videoSizeInfo.parentHeight;
            // The cast applies before the multiply, so every site gets the same truncated 4:3
            // width. With parentHeight 1080, two videos and parentWidth 2340, the total is 2880,
            // left is (2340-2880)/2 = -270, and the sites start at -270 and 1170.
            int width = (int) (height / 0.75) * videoSizeInfo.videoCount;
            int left = (videoSizeInfo.parentWidth - width) / 2;
            MediaVideoViewSite site = createMediaVideoViewSite(left, top,
                    width / videoSizeInfo.videoCount, height, 1);
            startXYList.add(site);

            // Only this one extra site can be added, so at most two sites are returned for any
            // count.
            if (videoSizeInfo.videoCount > 1) {
                MediaVideoViewSite secondSite = createMediaVideoViewSite(left + width / videoSizeInfo.videoCount, top,
                        width / videoSizeInfo.videoCount, height, 1);
                startXYList.add(secondSite);
            }
        } else {
            MediaVideoViewSite site = createMediaVideoViewSite(0,
                    (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context),
                    videoSizeInfo.parentWidth / videoSizeInfo.videoCount,
                    (int) (0.75 * videoSizeInfo.parentWidth), 1);
            startXYList.add(site);

            if (videoSizeInfo.videoCount > 1) {
                // The second site starts at the horizontal midpoint whatever the count, which
                // lines up with the first site's width only when videoCount is 2.
                MediaVideoViewSite secondSite = createMediaVideoViewSite(videoSizeInfo.parentWidth / 2,
                        (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context),
                        videoSizeInfo.parentWidth / videoSizeInfo.videoCount,
                        (int) (0.75 * videoSizeInfo.parentWidth), 1);
                startXYList.add(secondSite);
            }
        }
        return startXYList;
    }
}
