/*
 * Fills the whole parent with one clipped view for vertical-orientation streams whose frame is
 * strictly taller than wide. The video count is never read, and the single site covers the same
 * full-parent area as the view rect.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏，高大于宽，如16:9
 */
public class VerticalFullParser extends AbsVideoLayoutParser {
    private static final String TAG = "VerticalFullParser";

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * 全屏的情形
     */
    @Override
    public boolean intercept(VideoSizeInfo videoSizeInfo) {
        // The comparison is strict, so square frames fail here and meet Vertical4V3Parser's
        // height<=width test instead.
        return videoSizeInfo.isVerticalOrientation &&
                !(videoSizeInfo.height <= videoSizeInfo.width); //过滤1:1
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo videoSizeInfo) {
        VideoRect videoViewSize = new VideoRect();
        videoViewSize.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        videoViewSize.left = 0;
        videoViewSize.top = 0;
        videoViewSize.width = videoSizeInfo.parentWidth;
        videoViewSize.height = videoSizeInfo.parentHeight;
        return videoViewSize;
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo videoSizeInfo) {
        List<MediaVideoViewSite> startXYList = new ArrayList<>();
        // The single full-size site sits at the origin. No zero-count check is needed because
        // nothing divides by videoCount. The last argument is 0 here, while the other vertical
        // parsers pass 1.
        MediaVideoViewSite site = createMediaVideoViewSite(0, 0, videoSizeInfo.parentWidth, videoSizeInfo.parentHeight, 0);
        startXYList.add(site);
        return startXYList;
    }

}
