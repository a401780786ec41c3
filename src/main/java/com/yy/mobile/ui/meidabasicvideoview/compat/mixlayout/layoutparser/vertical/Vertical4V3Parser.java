/*
 * Lays out vertical-orientation streams whose frame is no taller than wide. It also takes
 * two-video mixed streams, except those with width 544 or height 960. The view rect spans the
 * parent width, and its height follows the source ratio, capped at three quarters of that width.
 * It is shifted down so a flatter frame sits centred inside the 4:3 band that begins at
 * DEFAULT_VIDEO_TOP. The sites ignore that ratio and always split the full 4:3 band into one or
 * two columns.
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

/**
 * 4:3竖屏
 */
public class Vertical4V3Parser extends AbsVideoLayoutParser {
    private static final String TAG = "Vertical4V3Parser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean intercept(VideoSizeInfo videoSizeInfo) {
        // Because && binds tighter than ||, the mixture branch needs all four of its conditions,
        // while height<=width alone is enough; isVerticalOrientation gates both branches.
        return videoSizeInfo.isVerticalOrientation &&
                (videoSizeInfo.height <= videoSizeInfo.width || //包含1:1
                        videoSizeInfo.isMixture && videoSizeInfo.videoCount == 2 &&  //两路混流，排除宽为544或高为960的
                                videoSizeInfo.width != 544 && videoSizeInfo.height != 960);
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo videoSizeInfo) {
        // This is height over width, so 1280x720 gives 0.5625. Square or taller frames are capped
        // at 0.75 so the rect never exceeds the 4:3 band.
        float ratio = (float) videoSizeInfo.height / videoSizeInfo.width;
        if (ratio > 0.75) {
            ratio = 0.75F;
        }
        // The offset is half the unused band height. For parentWidth 1080 and ratio 0.5625 it is
        // (int)(1080*0.1875/2) = 101, and the height becomes (int)(0.5625*1080) = 607; at the cap
        // the offset is 0 and the height 810.
        int verticalOffset = (int) (videoSizeInfo.parentWidth * (0.75 - ratio) / 2);
        VideoRect videoViewSize = new VideoRect();
        videoViewSize.videoScaleMode = getScaleMode(videoSizeInfo);
        videoViewSize.left = 0;
        videoViewSize.top = (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context) + verticalOffset;
        videoViewSize.width = videoSizeInfo.parentWidth;
        videoViewSize.height = (int) (ratio * videoViewSize.width);
        return videoViewSize;
    }

    /**
     * Only the two listed frame sizes use CLIP_TO_BOUNDS; every other size gets ASPECT_FIT.
     */
    private VideoScaleMode getScaleMode(VideoSizeInfo videoSizeInfo) {
        if ((videoSizeInfo.width == 800 && videoSizeInfo.height == 608)
                || (videoSizeInfo.width == 800 && videoSizeInfo.height == 600)) {
            return VideoScaleMode.CLIP_TO_BOUNDS;
        }
        return VideoScaleMode.ASPECT_FIT;
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo videoSizeInfo) {
        List<MediaVideoViewSite> startXYList = new ArrayList<>();

        // The empty list prevents integer division by zero in the site widths.
        if (videoSizeInfo.videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return startXYList;
        }

        // Site height is always 0.75 of the parent width and the top has no vertical offset. For
        // flatter frames the sites are therefore taller than the view rect from
        // calculateVideoViewRect.
        MediaVideoViewSite site = createMediaVideoViewSite(0, (int)ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, context),
                videoSizeInfo.parentWidth / videoSizeInfo.videoCount,
                (int) (0.75 * videoSizeInfo.parentWidth), 1);
        startXYList.add(site);

        // The second site sits at the midpoint, and at most two sites are returned for any count.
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
