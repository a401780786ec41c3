/*
 * Keeps the audience video view laid out to match the current video size info and screen
 * orientation. It registers itself with AudienceVideoSizeChangeEventHandler on construction, so
 * release must be called to unregister it. Each size change, orientation switch or refresh fills
 * in the info's stream count, orientation flag and window size, then asks the first parser in
 * mLayoutParsers whose intercept accepts the info. That parser's rectangle is applied to the view
 * only when shouldUpdateUI is true. Its per-mic sites are always handed to the media cores and
 * posted on RxBus. switchOrientation and refreshLayout change no layout until a UI-updating size
 * change has stored mCurrentVideoSizeInfo.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.video.AudienceVideoViewSize;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yyproto.utils.FP;

import java.util.List;

/**
 * 根据视频大小信息和屏幕方向，选择布局规则并更新视频布局.
 */
public class VideoLayoutController implements VideoSizeChangeListener {

    private static final String TAG = "VideoLayoutController";

    /**
     * Taken from the video view; used for resources and passed to every parser call.
     */
    private Context mContext;

    /**
     * 当前的视频大小信息.
     */
    private VideoSizeInfo mCurrentVideoSizeInfo;

    /**
     * Replaced in the constructor by the real configuration orientation, and read when a size
     * change arrives to set isVerticalOrientation.
     */
    private int mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 各种情况的视频布局方式.
     */
    private List<AbsVideoLayoutParser> mLayoutParsers;

    /**
     * 新的 接口 的 AudienceVideoView.
     */
    private AudienceVideoView mAudienceVideoView;

    /**
     * Does the window-size part of filling in a VideoSizeInfo (see getWindowHeightIncludeBars).
     */
    public AudienceVideoViewSize audienceVideoViewSize = Spdt.of(AudienceVideoViewSize.class);

    /**
     * The parser list order decides priority, since findParserAndUpdateLayout stops at the first
     * parser that intercepts.
     */
    public VideoLayoutController(AudienceVideoView audienceVideoView,
                                 List<AbsVideoLayoutParser> layoutParserList) {
        mContext = audienceVideoView.getContext();

        mAudienceVideoView = audienceVideoView;

        mLayoutParsers = layoutParserList;

        init();
    }

    /**
     * 内部初始化方法.
     */
    private void init() {
        MLog.info(TAG, "init called");
        initOrientation();

        AudienceVideoSizeChangeEventHandler.getInstance().addListener(this);
    }

    private void initOrientation() {
        int orientation = mContext.getResources().getConfiguration().orientation;
        MLog.info(TAG, "initOrientation called: %d", orientation);
        mCurrentOrientation = orientation;
    }

    /**
     * 释放，移除视频大小变化的监听.
     */
    public void release() {
        MLog.info(TAG, "release called");
        AudienceVideoSizeChangeEventHandler.getInstance().removeListener(this);
    }

    /**
     * 切换屏幕方向，切换大小信息，并更新视频布局.
     *
     * @param orientation [{@link Configuration#ORIENTATION_PORTRAIT},
     *                    {@link Configuration#ORIENTATION_LANDSCAPE}]
     */
    public void switchOrientation(int orientation) {
        // Before any size info has been stored, only the orientation is remembered, so the next
        // onVideoSizeChanged lays out with it.
        if (mCurrentVideoSizeInfo == null) {
            MLog.error(TAG, "switchOrientation, video size info is null, orientation: %d", orientation);
            mCurrentOrientation = orientation;//切换的时候至少要更新下 mCurrentOrientation
            return;
        }
        // Any other value, such as an undefined orientation, is reported through ExceptionUtil and
        // leaves both fields unchanged.
        if (orientation != Configuration.ORIENTATION_PORTRAIT
            && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            ExceptionUtil.throwOrWriteLog(TAG, "invalid orientation: " + orientation);
            return;
        }

        MLog.info(TAG, "switchOrientation called with: orientation = [" + orientation + "]");
        // Mutates the stored info in place, so it must run before the parser lookup that reads it.
        updateVideoSizeInfo(orientation);

        findParserAndUpdateLayout(mCurrentVideoSizeInfo);
    }

    /**
     * 刷新视频布局，重新设置视频布局信息.
     */
    public void refreshLayout() {
        if (mCurrentVideoSizeInfo == null) {
            MLog.error(TAG, "refreshLayout, video size info is null");
            return;
        }

        MLog.info(TAG, "refreshLayout called");

        findParserAndUpdateLayout(mCurrentVideoSizeInfo);
    }

    /**
     * video托管的容器尺寸发生变化了.
     *
     * 根据{@link VideoSizeInfo#shouldUpdateUI}字段分流，只有为 true 时才真正更新 UI.
     * @param info
     */
    @Override
    public void onVideoSizeChanged(VideoSizeInfo info) {
        // Info that should not touch the UI is not stored: mCurrentVideoSizeInfo keeps the last
        // UI-updating info, but sites are still recomputed from this info and broadcast.
        if (!info.shouldUpdateUI) {
            MLog.info(TAG, "onVideoSizeChanged without update ui, info: %s", info);
            //仅更新内存中的 视频流个数，但是不更新UI.
            updateVideoSizeInfoV2(info, mCurrentOrientation,
                                  VideoStreamCompat.getInstance().getVideoStreamListSize());
            //重算大小和视频位置，不更新布局
            findParserAndUpdateLayout(info);
            return;
        }
        // Stored first because updateVideoSizeInfo writes into mCurrentVideoSizeInfo rather than a
        // parameter.
        mCurrentVideoSizeInfo = info;
        updateVideoSizeInfo(mCurrentOrientation);

        MLog.info(TAG, "onVideoSizeChanged called with: info = [" + info + "]");
        findParserAndUpdateLayout(mCurrentVideoSizeInfo);
    }

    /**
     * 不更新 UI 时，仅更新传入信息中的相关属性.
     * @param info
     * @param orientation
     * @param videoStreamListSize
     */
    private void updateVideoSizeInfoV2(VideoSizeInfo info, int orientation, int videoStreamListSize) {
        // Same fill-in as updateVideoSizeInfo, but on the passed info and without changing
        // mCurrentOrientation.
        info.videoCount = videoStreamListSize;
        info.isVerticalOrientation = orientation == Configuration.ORIENTATION_PORTRAIT;
        getWindowHeightIncludeBars(info);
    }

    /**
     * 补充 视频容器的大小信息.
     * 1。是否是竖屏 2。视频流的个数 3。补充getWindowHeightIncludeBars() 方法
     *
     * @param orientation
     */
    private void updateVideoSizeInfo(int orientation) {
        MLog.info(TAG, "updateVideoSizeInfo called before: %s, orientation: %d", mCurrentVideoSizeInfo,
                  orientation);

        // Saved here so later size changes reuse this orientation.
        mCurrentOrientation = orientation;
        mCurrentVideoSizeInfo.videoCount = VideoStreamCompat.getInstance()
                .getVideoStreamListSize();
        mCurrentVideoSizeInfo.isVerticalOrientation =
                orientation == Configuration.ORIENTATION_PORTRAIT;

        getWindowHeightIncludeBars(mCurrentVideoSizeInfo);

        MLog.info(TAG, "updateVideoSizeInfo called after: %s", mCurrentVideoSizeInfo);
    }

    /**
     * 根据视频大小信息，找到具体的布局规则.
     *
     * @param sizeInfo
     */
    private void findParserAndUpdateLayout(VideoSizeInfo sizeInfo) {
        // Only the first intercepting parser is used; later parsers are never asked once one
        // matches.
        boolean parserNotFound = true;
        MLog.info(TAG, "findParserAndUpdateLayout called with: sizeInfo = [" + sizeInfo + "]");
        for (AbsVideoLayoutParser layoutParser : mLayoutParsers) {
            if (layoutParser.intercept(sizeInfo)) {
                //找到对应的解析器
                VideoRect videoRect = layoutParser.calculateVideoViewRect(mContext, sizeInfo);
                // The rectangle is computed either way, but the view's layout params and scale
                // mode change only for UI-updating info.
                if(sizeInfo.shouldUpdateUI){
                    MLog.info(TAG, "findParserAndUpdateLayout, parser: =========%s=========",
                              layoutParser.getLogTag());
                    innerUpdateVideoLayoutParams(videoRect, mAudienceVideoView);
                }else{
                    MLog.info(TAG, "findParserAndUpdateLayout, ignore update ui, parser: =========%s=========",
                              layoutParser.getLogTag());
                }


                // Sites are computed and broadcast even when the view itself was not moved, so
                // cores stay in sync with the latest size info.
                List<MediaVideoViewSite> items =
                        layoutParser.calculateMediaVideoViewSiteCompat(mContext, sizeInfo);
                updateVideoViewSite(items, sizeInfo);

                parserNotFound = false;
                break;
            }
        }

        // With no match, neither layout nor site event happens for this info.
        if (parserNotFound) {
            MLog.error(TAG, "findParserAndUpdateLayout, parser not found, video layout might not display right!!!!");
        }
    }

    /**
     * 更新视频位置信息，并发送位置变化事件.
     *
     * @param sites
     */
    private void updateVideoViewSite(List<MediaVideoViewSite> sites, VideoSizeInfo info) {
        MLog.info(TAG, "updateVideoViewSite called with: sites = [" + sites + "]");

        MediaVideoViewSiteChangeEvent event = new MediaVideoViewSiteChangeEvent();
        // Each site is tagged with the client type carried by the size info.
        for (MediaVideoViewSite site : sites) {
            site.clientType = info.clientType;
        }

        // The first site goes to IMediaVideoBasicCore and the second to
        // IMediaAuxiliaryVideoViewFrameCore. Sites beyond two are not put on the event. The event
        // is posted even for an empty list, with both site fields left unset.
        if (FP.size(sites) > 0) {
            event.firstMicVideoViewSite = sites.get(0);
            ICoreManagerBase.getCore(IMediaVideoBasicCore.class)
                    .setFirstVideoViewFrame(sites.get(0));
        }

        if (FP.size(sites) > 1) {
            event.secondMicVideoViewSite = sites.get(1);
            ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class)
                    .setAuxiliaryVideoViewFrame(sites.get(1));
        }

        RxBus.getDefault().post(event);
    }

    /**
     * 获取当前屏幕高度信息，包括 bars.
     */
    private void getWindowHeightIncludeBars(VideoSizeInfo sizeInfo) {

        // AudienceVideoViewSize writes the window size values into sizeInfo; the result is used
        // through the mutated object.
        audienceVideoViewSize.updateVideoInfoSize(sizeInfo, mContext);
    }

    /**
     * 按计算出的区域设置视频 View 的布局参数和缩放模式.
     *
     * @param videoRect
     * @param videoView
     */
    private void innerUpdateVideoLayoutParams(VideoRect videoRect, AudienceVideoView videoView) {
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        ViewGroup.MarginLayoutParams videoViewLayoutParams;
        // Existing margin params are edited in place. Otherwise a MarginLayoutParams is built from
        // the old params, and setLayoutParams below installs it.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            videoViewLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            videoViewLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }

        videoViewLayoutParams.leftMargin = videoRect.left;
        videoViewLayoutParams.topMargin = videoRect.top;
        videoViewLayoutParams.width = videoRect.width;
        videoViewLayoutParams.height = videoRect.height;
        // Forced visible on every UI-updating layout, whatever the previous visibility was.
        videoView.setVisibility(View.VISIBLE);

        videoView.setLayoutParams(videoViewLayoutParams);
        videoView.setScaleMode(videoRect.videoScaleMode);

        MLog.info(TAG, "innerUpdateLayoutParams called with: videoRect: %s, videoViewLayoutParams = ["
                       + layoutParamsToString(videoViewLayoutParams) + "]", videoRect);
    }

    /**
     * Used only to build the log line in innerUpdateVideoLayoutParams.
     */
    private String layoutParamsToString(ViewGroup.MarginLayoutParams layoutParams) {
        return "leftMargin=" +
               layoutParams.leftMargin +
               ", topMargin=" +
               layoutParams.topMargin +
               ", width=" +
               layoutParams.width +
               ", height=" +
               layoutParams.height +
               "";
    }
}
