/*
 * Positions two audience video views when streams are not mixed, driven by video size changes,
 * orientation switches and stream-count drops. Each trigger funnels into refreshLayout, which
 * clears the size info of any mic slot with no stream, re-stamps the stream count, asks the first
 * matching parser for a rect and a site per mic, applies each rect to its view's margins, size and
 * scale mode, and then publishes the sites to the frame cores and RxBus. The per-mic size info and
 * the current orientation are shared state across these paths. The constructor registers the
 * listener and the bus binding, and release must be called to undo both.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.util.List;

/**
 * 非混流模式下的视频布局控制
 */
public class NonMixVideoLayoutController implements VideoSizeChangeListener, EventCompat {

    /**
     * Expected to be Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE; it is stamped
     * into each size info as isVerticalOrientation.
     */
    private int mCurrentOrientation;

    /**
     * Last stream count seen, kept only so onVideoStreamCountChange can tell a drop from a rise.
     */
    private int mVideoStreamCount;

    private AudienceVideoView mFirstVideoView;

    private AudienceVideoView mSecondVideoView;

    private Context mContext;

    private List<AbsVideoLayoutParser> mLayoutParsers;

    /**
     * Size info for mic slot 0 (micNo == 0); null when no stream occupies that slot, which makes
     * findParser return an empty layout.
     */
    private VideoSizeInfo mFirstMicVideoSizeInfo;

    /**
     * Size info for mic slot 1 (micNo == 1), with the same null rule as the first slot.
     */
    private VideoSizeInfo mSecondMicVideoSizeInfo;

    private EventBinder mNonMixVideoLayoutControllerSniperEventBinder;

    public NonMixVideoLayoutController(int currentOrientation, AudienceVideoView firstVideoView,
                                       AudienceVideoView secondVideoView, List<AbsVideoLayoutParser> layoutParsers) {
        MLog.info("NonMixVideoLayoutController", "NonMixVideoLayoutController constructor called with: " +
                "currentOrientation = [" + currentOrientation + "]");
        mCurrentOrientation = currentOrientation;
        mVideoStreamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        mFirstVideoView = firstVideoView;
        mSecondVideoView = secondVideoView;
        // The first view's context is reused for parser rect calculations and for reading the
        // screen size.
        mContext = firstVideoView.getContext();
        mLayoutParsers = layoutParsers;

        // Registration happens here, so size callbacks can arrive as soon as construction ends;
        // release() is the matching removal.
        AudienceVideoSizeChangeEventHandler.getInstance().addListener(this);
        onEventBind();
    }

    public void switchOrientation(int orientation) {
        MLog.info("NonMixVideoLayoutController", "switchOrientation called with: " +
                "orientation = [" + orientation + "]");
        requireValidOrientation(orientation);
        mCurrentOrientation = orientation;
        // Re-stamping both stored infos makes their isVerticalOrientation and parent size match
        // the new orientation before the layout is recomputed; a null slot is skipped.
        updateVideoSizeInfo(mFirstMicVideoSizeInfo, mCurrentOrientation);
        updateVideoSizeInfo(mSecondMicVideoSizeInfo, mCurrentOrientation);
        refreshLayout();
    }

    @Override
    public void onVideoSizeChanged(VideoSizeInfo info) {
        MLog.info("NonMixVideoLayoutController", "onVideoSizeChanged called with: info = [" + info + "]");
        // Stores the info in its mic slot by micNo and stamps orientation, stream count and screen
        // size onto it before the layout is recomputed.
        updateVideoSizeInfo(info, mCurrentOrientation);
        refreshLayout();
    }

    @BusEvent
    public void onVideoStreamCountChange(VideoStreamListSizeChangeEvent event) {
        int preCount = mVideoStreamCount;
        mVideoStreamCount = event.videoStreamListSize;
        // For example, going from 2 streams to 1 gives true and refreshes the layout, while 1 to 2
        // only records the count; the new count is picked up by the next refreshLayout through
        // syncVideoCount.
        boolean isStreamRemove = mVideoStreamCount < preCount;

        MLog.info("NonMixVideoLayoutController", "onVideoStreamCountChange called with: event = [" + event +
                "], isStreamRemove: %b", isStreamRemove);

        // 仅在流数量减少时刷新布局
        if (isStreamRemove) {
            refreshLayout();
        }
    }

    public void release() {
        // Both unregistrations are needed; after this the controller no longer reacts to size or
        // bus events.
        AudienceVideoSizeChangeEventHandler.getInstance().removeListener(this);
        onEventUnBind();
    }

    @NonNull
    private LayoutInfo findParser(VideoSizeInfo info) {
        // A null info yields a LayoutInfo whose rect and site are both null, which the update
        // methods treat as leave-unchanged.
        LayoutInfo layoutInfo = new LayoutInfo();
        if (info == null) {
            return layoutInfo;
        }

        AbsVideoLayoutParser interceptedParser = null;
        // List order decides priority: the first parser whose intercept accepts the info wins, and
        // later ones are never asked.
        for (AbsVideoLayoutParser layoutParser : mLayoutParsers) {
            if (layoutParser.intercept(info)) {
                interceptedParser = layoutParser;
                break;
            }
        }

        if (interceptedParser != null) {
            MLog.info("NonMixVideoLayoutController", "findParser success, parser: ======%s======, " +
                            "info = [" + info + "]", interceptedParser.getLogTag());
            VideoRect rect = interceptedParser.calculateVideoViewRect(mContext, info);
            List<MediaVideoViewSite> sites = interceptedParser.calculateMediaVideoViewSiteCompat(mContext, info);

            layoutInfo.videoRect = rect;
            // Only the first calculated site is kept; an empty list leaves viewSite null, so no
            // site is published for this mic.
            layoutInfo.viewSite = sites.size() > 0 ? sites.get(0) : null;
        } else {
            MLog.error("NonMixVideoLayoutController", "=Bug=findParser, parser not found, video layout might " +
                    "not display right!!!!, sizeInfo: %s", info);
        }
        return layoutInfo;
    }

    private void requireValidOrientation(int orientation) {
        boolean isValidOrientation = orientation == Configuration.ORIENTATION_PORTRAIT
                || orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Only the report is delegated to ExceptionUtil; callers go on to use the value
        // afterwards.
        if (!isValidOrientation) {
            ExceptionUtil.throwOrWriteLog("NonMixVideoLayoutController", "invalid orientation: "
                    + orientation);
        }
    }

    private void updateVideoSizeInfo(VideoSizeInfo videoSizeInfo, int orientation) {
        if (videoSizeInfo == null) {
            return;
        }

        // Info with any other micNo is logged and not stored, yet the stamping below still mutates
        // it.
        if (videoSizeInfo.micNo == 0) {
            mFirstMicVideoSizeInfo = videoSizeInfo;
        } else if (videoSizeInfo.micNo == 1) {
            mSecondMicVideoSizeInfo = videoSizeInfo;
        } else {
            MLog.error("NonMixVideoLayoutController", "updateVideoSizeInfo, illegal mic no, videoSizeInfo: %s",
                    videoSizeInfo);
        }

        MLog.info("NonMixVideoLayoutController", "updateVideoSizeInfo called before: %s, orientation: %d",
                videoSizeInfo, orientation);
        mCurrentOrientation = orientation;
        // The count is read live from VideoStreamCompat rather than from mVideoStreamCount.
        videoSizeInfo.videoCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        videoSizeInfo.isVerticalOrientation = (orientation == Configuration.ORIENTATION_PORTRAIT);
        // Height and width are read fresh on each update, so after a rotation they follow the new
        // screen dimensions.
        videoSizeInfo.parentHeight = ResolutionUtils.getScreenHeight(mContext);
        videoSizeInfo.parentWidth = ResolutionUtils.getScreenWidth(mContext);
        MLog.info("NonMixVideoLayoutController", "updateVideoSizeInfo called after: %s", videoSizeInfo);
    }

    private void syncVideoCount() {
        // Needed because updateVideoSizeInfo only stamps the info it was given, so the other mic's
        // stored count could be stale before the parsers read it.
        int streamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        if (mFirstMicVideoSizeInfo != null) {
            mFirstMicVideoSizeInfo.videoCount = streamCount;
        }
        if (mSecondMicVideoSizeInfo != null) {
            mSecondMicVideoSizeInfo.videoCount = streamCount;
        }
    }

    private void refreshLayout() {
        MLog.info("NonMixVideoLayoutController", "refreshLayout called, first mic video size: %s, second mic video size: %s",
                mFirstMicVideoSizeInfo, mSecondMicVideoSizeInfo);
        // Order matters: absent slots are cleared first so syncVideoCount and findParser never
        // work on info for a stream that has gone.
        refreshVideoSizeInfo();
        syncVideoCount();
        LayoutInfo firstMicLayout = findParser(mFirstMicVideoSizeInfo);
        LayoutInfo secondMicLayout = findParser(mSecondMicVideoSizeInfo);

        // Views whose layout has a null rect keep their previous params and visibility.
        innerUpdateVideoLayoutParams(firstMicLayout.videoRect, mFirstVideoView);
        innerUpdateVideoLayoutParams(secondMicLayout.videoRect, mSecondVideoView);
        updateVideoViewSite(firstMicLayout, secondMicLayout);
    }

    private void refreshVideoSizeInfo() {
        long firstMicUid = VideoStreamCompat.getInstance().getFirstVideoStreamUid();
        long secondMicUid = VideoStreamCompat.getInstance().getSecondVideoStreamUid();
        MLog.info("NonMixVideoLayoutController", "refreshVideoSizeInfo called, firstMicUid: %d, secondMicUid: %d",
                firstMicUid, secondMicUid);

        // A uid of 0 or below means no stream in that slot; for example, when only the first
        // stream remains, the second uid is 0, the second info is dropped and the second view's
        // layout is left untouched.
        if (firstMicUid <= 0) {
            mFirstMicVideoSizeInfo = null;
        }

        if (secondMicUid <= 0) {
            mSecondMicVideoSizeInfo = null;
        }
    }

    private void updateVideoViewSite(LayoutInfo firstLayout, LayoutInfo secondLayout) {
        MLog.info("NonMixVideoLayoutController", "updateVideoViewSite called with: " +
                "firstLayout = [" + firstLayout + "], secondLayout = [" + secondLayout + "]");
        // The event is posted even when both sites are null, in which case its mic site fields are
        // not assigned.
        MediaVideoViewSiteChangeEvent siteChangeEvent = new MediaVideoViewSiteChangeEvent();
        MediaVideoViewSite firstSite = firstLayout.viewSite;
        MediaVideoViewSite secondSite = secondLayout.viewSite;

        if (firstSite != null) {
            siteChangeEvent.firstMicVideoViewSite = firstSite;
            // The first mic's site goes to the basic video core and the second's to the auxiliary
            // frame core, so each core only learns about its own slot.
            ICoreManagerBase.getCore(IMediaVideoBasicCore.class).setFirstVideoViewFrame(firstSite);
        }
        if (secondSite != null) {
            siteChangeEvent.secondMicVideoViewSite = secondSite;
            ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class).setAuxiliaryVideoViewFrame(secondSite);
        }
        RxBus.getDefault().post(siteChangeEvent);
    }

    private void innerUpdateVideoLayoutParams(VideoRect videoRect, AudienceVideoView videoView) {
        if (videoRect == null) {
            return;
        }
        ViewGroup.MarginLayoutParams videoViewLayoutParams;
        ViewGroup.LayoutParams oldLayoutParams = videoView.getLayoutParams();
        // Existing margin params are modified in place; any other params type is wrapped in a new
        // MarginLayoutParams so margins can be set.
        if (oldLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            videoViewLayoutParams = (ViewGroup.MarginLayoutParams) oldLayoutParams;
        } else {
            videoViewLayoutParams = new ViewGroup.MarginLayoutParams(oldLayoutParams);
        }

        videoViewLayoutParams.leftMargin = videoRect.left;
        videoViewLayoutParams.topMargin = videoRect.top;
        videoViewLayoutParams.width = videoRect.width;
        videoViewLayoutParams.height = videoRect.height;
        // The view is forced visible whenever a rect applies, and setLayoutParams afterwards
        // triggers the re-layout with the new margins and size.
        videoView.setVisibility(View.VISIBLE);
        videoView.setLayoutParams(videoViewLayoutParams);
        videoView.setScaleMode(videoRect.videoScaleMode);
        MLog.info("NonMixVideoLayoutController", "innerUpdateLayoutParams called with: " +
                "videoViewLayoutParams = [" + videoRect + "]");
    }

    @Override
    public void onEventBind() {
        // The binder is created lazily once and reused, so repeated bind calls share one instance.
        if (mNonMixVideoLayoutControllerSniperEventBinder == null) {
            mNonMixVideoLayoutControllerSniperEventBinder = new NonMixVideoLayoutController$$EventBinder();
        }

        mNonMixVideoLayoutControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Skips the unbind if the binder was never created.
        if (mNonMixVideoLayoutControllerSniperEventBinder != null) {
            mNonMixVideoLayoutControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Pairs the view rect from calculateVideoViewRect with the site from
     * calculateMediaVideoViewSiteCompat for one mic, and either may be null.
     */
    private static class LayoutInfo {
        /**
         * video view 应在的大小位置
         */
        VideoRect videoRect;
        /**
         * video view 占据的区域
         */
        MediaVideoViewSite viewSite;

        @Override
        public String toString() {
            return "LayoutInfo{" +
                    "videoRect=" + videoRect +
                    ", viewSite=" + viewSite +
                    '}';
        }
    }
}
