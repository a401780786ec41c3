/*
 * Shows two separate mic video streams, slots 0 and 1, in one parent view without mixing them into
 * a single picture. The constructor adds both views to the parent and starts them through
 * initVideoView. It then hands them to a NonMixVideoLayoutController, which handles later
 * orientation switches. onStop turns video off on both views. onResume turns it back on only when
 * AudienceVideoEnableManager reports video mode. release passes this object to
 * ObjectReleaseBeforeInitManager.callRelease, while the teardown of both views and the layout
 * controller lives in onRelease.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.video;

import android.content.Context;
import android.view.ViewGroup;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MicNoVideoId;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.NonMixVideoLayoutController;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.releasemanager.ObjectReleaseBeforeInitManager;
import com.yymobile.core.flowmanagement.compatiblecore.audience.VideoMixtureManager;

import java.util.List;

public class AnchorModeVideoViewController implements IVideoViewController,
        ObjectReleaseBeforeInitManager.ReleaseBeforeInitObject {

    private static final String TAG = "AnchorModeVideoViewController";

    //用于添加第一个视频小窗口
    private AudienceVideoView mFirstMicVideoView;

    //用于添加第二个视频小窗口
    private AudienceVideoView mSecondMicVideoView;

    private Context mContext;

    // 用于放置小窗口
    private ViewGroup mVideoParent;

    //用于处理横竖屏之间的切换
    private NonMixVideoLayoutController mNonMixVideoLayoutController;

    /**
     * Builds both mic views from the parent's context, so each view belongs to the same context as
     * the container it is added to.
     */
    public AnchorModeVideoViewController(ViewGroup videoParent,
                                         int currentOrientation,
                                         List<AbsVideoLayoutParser> layoutParsers) {
        this(videoParent, new AudienceVideoView(videoParent.getContext()),
                new AudienceVideoView(videoParent.getContext()),
                currentOrientation,
                layoutParsers);
    }

    public AnchorModeVideoViewController(ViewGroup mVideoParent,
                                         AudienceVideoView mFirstMicVideoView,
                                         AudienceVideoView mSecondMicVideoView,
                                         int currentOrientation,
                                         List<AbsVideoLayoutParser> layoutParsers) {

        MLog.info(TAG, "AnchorModeVideoViewController constructor");

        this.mVideoParent = mVideoParent;
        this.mFirstMicVideoView = mFirstMicVideoView;
        this.mSecondMicVideoView = mSecondMicVideoView;
        this.mContext = mVideoParent.getContext();

        // Both views get the non-overlay Z order before initVideoView attaches them to the parent.
        mFirstMicVideoView.setZOrderMediaOverlay(false);
        mSecondMicVideoView.setZOrderMediaOverlay(false);

        // This must run before the layout controller is built, so NonMixVideoLayoutController
        // receives views that are already attached and started.
        initVideoView();

        mNonMixVideoLayoutController = new NonMixVideoLayoutController(currentOrientation,
                mFirstMicVideoView, mSecondMicVideoView, layoutParsers);
    }

    @Override
    public void initVideoView() {
        MLog.info(TAG, "init anchor mode video view");

        // Registers with the release-before-init manager before any view is added or started.
        ObjectReleaseBeforeInitManager.getInstance().callInit(this);

        // Mixing is switched off because each mic slot is shown in its own view instead of in one
        // combined stream.
        VideoMixtureManager.getInstance().setVideoNeedMixture(false);
        mVideoParent.addView(mFirstMicVideoView);
        mVideoParent.addView(mSecondMicVideoView);
        innerStartVideo();
    }

    private void innerStartVideo() {
        MLog.info(TAG, "innerStartVideo called");
        if (mFirstMicVideoView != null) {
            // Slot 0 goes to the first view and slot 1 to the second, so the fixed view order
            // decides which mic appears where.
            mFirstMicVideoView.start(new MicNoVideoId(0));
        }
        if (mSecondMicVideoView != null) {
            mSecondMicVideoView.start(new MicNoVideoId(1));
        }
    }

    @Override
    public void removeVideoView() {
        MLog.info(TAG, "removeVideoView called");
        // Each view is removed from the parent and released, but the fields keep their references.
        removeVideoView(mFirstMicVideoView);
        removeVideoView(mSecondMicVideoView);
    }

    @Override
    public void startVideo() {
        MLog.info(TAG, "startVideo called");
        innerStartVideo();
    }

    @Override
    public void switchOrientation(int orientation) {
        MLog.info(TAG, "switchOrientation called with: orientation = [" + orientation + "]");
        mNonMixVideoLayoutController.switchOrientation(orientation);
    }

    @Override
    public void setVideoEnable(boolean enable) {
        MLog.info(TAG, "setVideoEnable called with: enable = [" + enable + "]");

        // The null checks here match innerStartVideo, although the constructor always stores both
        // views.
        if (mFirstMicVideoView != null) {
            mFirstMicVideoView.setVideoEnable(enable);
        }

        if (mSecondMicVideoView != null) {
            mSecondMicVideoView.setVideoEnable(enable);
        }
    }

    @Override
    public void onStop() {
        MLog.info(TAG, "onStop called");
        // There is no null check here because both fields are assigned in the constructor from its
        // arguments.
        mFirstMicVideoView.setVideoEnable(false);
        mSecondMicVideoView.setVideoEnable(false);
    }

    @Override
    public void onResume() {
        MLog.info(TAG, "onResume called");
        // The global video-mode flag decides this, not the last value passed to setVideoEnable, so
        // a resume after an audio-only switch keeps video off.
        if (AudienceVideoEnableManager.getInstance().isVideoEnable()) {
            mFirstMicVideoView.setVideoEnable(true);
            mSecondMicVideoView.setVideoEnable(true);
        } else {
            MLog.info(TAG, "onResume, current is not video mode, do not enable video");
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onRelease() {
        MLog.info(TAG, "onRelease called");
        innerRelease();
    }

    @Override
    public void release() {
        MLog.info(TAG, "release anchor mode video controller");
        ObjectReleaseBeforeInitManager.getInstance().callRelease(this);
    }

    private void innerRelease() {
        MLog.info(TAG, "innerRelease called");
        mFirstMicVideoView.release();
        mSecondMicVideoView.release();
        // The layout controller is released after both views it was given.
        mNonMixVideoLayoutController.release();
    }

    private void removeVideoView(AudienceVideoView videoView) {
        if (videoView != null) {
            mVideoParent.removeView(videoView);
            videoView.release();
        }
    }

    @Override
    public String getType() {
        // This is the same type string that AudienceVideoViewController returns, so callers cannot
        // tell the two apart by getType.
        return "AUDIENCE_VIDEO";
    }

}
