/*
 * Lays out a single unmixed video that fills the whole parent in landscape mode. intercept accepts
 * only horizontal layouts with exactly one video. calculateVideoViewRect chooses the scale mode
 * from the stream's own shape, and calculateMediaVideoViewSiteCompat returns one site covering the
 * parent.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.horizontal;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏模式，1人非混排
 *
 */
public class NormalHorizontalSingleParser extends AbsVideoLayoutParser {
    @Override
    public String getLogTag() {
        return "NormalHorizontalSingleParser";
    }

    @Override
    public boolean intercept(VideoSizeInfo videoSizeInfo) {
        return !videoSizeInfo.isVerticalOrientation
                && (videoSizeInfo.videoCount == 1);
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo videoSizeInfo) {
        VideoRect deliver = new VideoRect();
        // A portrait stream such as 720x1280 gets ASPECT_FIT, so it is fitted rather than cropped
        // into the landscape parent. A landscape stream is clipped to fill. A square stream also
        // clips, because the comparison is strict.
        final boolean anchorVertical = videoSizeInfo.width < videoSizeInfo.height;
        deliver.videoScaleMode = anchorVertical ? VideoScaleMode.ASPECT_FIT : VideoScaleMode.CLIP_TO_BOUNDS;
        deliver.left = 0;
        deliver.top = 0;
        deliver.width = videoSizeInfo.parentWidth;
        deliver.height = videoSizeInfo.parentHeight;
        return deliver;
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo videoSizeInfo) {
        List<MediaVideoViewSite> deliver = new ArrayList<MediaVideoViewSite>();
        // Prevents division by zero in the width below. With videoCount 1, the site width equals
        // parentWidth.
        if (videoSizeInfo.videoCount == 0) {
            MLog.error(getLogTag(), "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return deliver;
        }
        MediaVideoViewSite mediaVideoViewSite = createMediaVideoViewSite(
                0,
                0,
                videoSizeInfo.parentWidth / videoSizeInfo.videoCount,
                videoSizeInfo.parentHeight,
                0);
        deliver.add(mediaVideoViewSite);
        return deliver;
    }
}
