/*
 * Handles the case where the local live type is LianMai and only one video is present, laying it
 * out as if two portrait views sat side by side. calculateVideoViewRect places the single video in
 * the left half of a band 80 dp from the top and 0.75 * parentWidth tall.
 * calculateMediaVideoViewSiteCompat returns two equal sites, left then right, so the slots match
 * the two-person portrait arrangement.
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
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.media.ILiveConfigCore;
import com.yymobile.core.media.LiveConfigType;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏模式，非混排，我是连麦者
 *
 */
public class NormalVerticalMeAsLinkerParser extends AbsVideoLayoutParser {
    @Override
    public String getLogTag() {
        return "NormalVerticalMeAsLinkerParser";
    }

    @Override
    public boolean intercept(VideoSizeInfo videoSizeInfo) {
        // Unlike the other vertical parsers, this check ignores isVerticalOrientation. It reads
        // the live type from ILiveConfigCore on every call, so the result depends on that shared
        // configuration as well as on the argument.
        final boolean meAsLinker = ICoreManagerBase.getCore(ILiveConfigCore.class).getLiveType()
                == LiveConfigType.LianMai;
        return meAsLinker && (videoSizeInfo.videoCount == 1);
    }

    @Override
    public VideoRect calculateVideoViewRect(Context context, VideoSizeInfo videoSizeInfo) {
        VideoRect deliver = new VideoRect();
        deliver.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        deliver.left = 0;
        deliver.top = (int) ResolutionUtils.convertDpToPixel(80, context);
        // The width is fixed at half the parent rather than divided by videoCount, so the single
        // video fills only the left slot; a 1080 parent gives 540 by 810.
        deliver.width = videoSizeInfo.parentWidth / 2;
        deliver.height = (int) (0.75 * videoSizeInfo.parentWidth);
        return deliver;
    }

    @Override
    public List<MediaVideoViewSite> calculateMediaVideoViewSiteCompat(Context context, VideoSizeInfo videoSizeInfo) {
        List<MediaVideoViewSite> deliver = new ArrayList<MediaVideoViewSite>();
        // No division by videoCount happens in this method, yet a zero count still yields an empty
        // list rather than the two slots.
        if (videoSizeInfo.videoCount == 0) {
            MLog.error(getLogTag(), "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return deliver;
        }
        {
            // Index 0 of the result is the left slot and index 1 the right. Both slots share the
            // same top offset and size.
            MediaVideoViewSite mediaVideoViewSite = createMediaVideoViewSite(
                    0,
                    (int) ResolutionUtils.convertDpToPixel(80, context),
                    videoSizeInfo.parentWidth / 2,
                    (int) (0.75 * videoSizeInfo.parentWidth),
                    1);
            deliver.add(mediaVideoViewSite);
            // 只有一路视频，但按两路的排列方式，所以再增加右侧的位置
            mediaVideoViewSite = createMediaVideoViewSite(videoSizeInfo.parentWidth / 2,
                    (int) ResolutionUtils.convertDpToPixel(80, context),
                    videoSizeInfo.parentWidth / 2,
                    (int) (0.75 * videoSizeInfo.parentWidth),
                    1);
            deliver.add(mediaVideoViewSite);
        }
        return deliver;
    }
}
