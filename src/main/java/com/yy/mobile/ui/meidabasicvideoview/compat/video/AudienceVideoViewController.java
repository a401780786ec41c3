/*
 * Plays the live video in a single AudienceVideoView. It shows the mixed stream, or only the mic
 * slot 0 stream when the live type is LianMai. Construction creates the view and adds it to the
 * parent. It also installs a layout listener that reports bound changes to AutoUiModel, sets video
 * on or off from AudienceVideoEnableManager and starts the stream, then wraps the view in a
 * VideoLayoutController for orientation switches. removeVideoView detaches the view and clears the
 * field, which turns the null-guarded methods into no-ops.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MicNoVideoId;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MixVideoId;
import com.yy.mobile.ui.autoui.AutoUIObservableSources;
import com.yy.mobile.ui.autoui.AutoUiModel;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.VideoLayoutController;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.releasemanager.ObjectReleaseBeforeInitManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.flowmanagement.compatiblecore.audience.VideoMixtureManager;
import com.yymobile.core.media.ILiveConfigCore;
import com.yymobile.core.media.LiveConfigType;

import java.util.List;

/**
 * 用于获取视频流并布局
 */
public class AudienceVideoViewController implements IVideoViewController,
        ObjectReleaseBeforeInitManager.ReleaseBeforeInitObject {

    private static final String TAG = "AudienceVideoViewController";

    //用于获取视频流，必须添加到父Layout里
    private AudienceVideoView mAudienceVideoView;

    private ViewGroup mVideoParent;

    private Context mContext;

    //用于控制视频布局
    private VideoLayoutController mVideoLayoutController;

    /**
     * Context and parent are stored before init because initVideoView uses both of them to create
     * and attach the view.
     */
    public AudienceVideoViewController(ViewGroup videoParent, List<AbsVideoLayoutParser> parsers) {
        mContext = videoParent.getContext();
        mVideoParent = videoParent;
        init(parsers);
    }

    private void init(List<AbsVideoLayoutParser> parsers) {
        initVideoView();
        // This runs after initVideoView so the controller receives the view that has just been
        // created, not null.
        mVideoLayoutController = new VideoLayoutController(
                mAudienceVideoView, parsers);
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
    public void switchOrientation(int orientation) {
        if (mVideoLayoutController != null) {
            mVideoLayoutController.switchOrientation(orientation);
        }

    }

    @Override
    public void setVideoEnable(boolean enable) {
        MLog.info(TAG, "setVideoEnable called with: enable = [" + enable + "]");
        if (mAudienceVideoView != null) {
            mAudienceVideoView.setVideoEnable(enable);
        }
    }

    @Override
    public void onStop() {
        if (mAudienceVideoView != null) {
            mAudienceVideoView.setVideoEnable(false);
        }
    }

    @Override
    public void onResume() {
        if (AudienceVideoEnableManager.getInstance().isVideoEnable()) {
            if (mAudienceVideoView != null) {
                mAudienceVideoView.setVideoEnable(true);
            }
        } else {
            MLog.info(TAG, "onResume, current is not video mode, do not enable video");
        }
    }

    @Override
    public void release() {
        MLog.info(TAG, "release called");
        ObjectReleaseBeforeInitManager.getInstance().callRelease(this);
    }

    private void innerRelease() {
        MLog.info(TAG, "innerRelease called");
        // The layout controller is always set in init, while the view may already be null after
        // removeVideoView, so only the view is checked.
        mVideoLayoutController.release();
        if (mAudienceVideoView != null) {
            mAudienceVideoView.release();
        }
    }

    @Override
    public void removeVideoView() {
        MLog.info(TAG, "removeVideoView called");
        if (mAudienceVideoView != null) {
            mVideoParent.removeView(mAudienceVideoView);
            mAudienceVideoView.release();
            // Once this is null, setVideoEnable, onStop, onResume and startVideo do nothing until
            // initVideoView creates a new view.
            mAudienceVideoView = null;
        }

    }

    @Override
    public void startVideo() {
        MLog.info(TAG, "startVideo called");
        innerStartVideo();
    }

    @Override
    public void initVideoView() {
        ObjectReleaseBeforeInitManager.getInstance().callInit(this);
        // For example, with live type LianMai, isMeAsLinkUser is true, so needMixture is false.
        // Mixing is then turned off and innerStartVideo starts MicNoVideoId(0). Any other live
        // type starts MixVideoId.
        boolean needMixture = !isMeAsLinkUser();
        MLog.info(TAG, "initVideoView , video need mixture: %b", needMixture);
        VideoMixtureManager.getInstance().setVideoNeedMixture(needMixture);
        mAudienceVideoView = new AudienceVideoView(mContext);
        mAudienceVideoView.setZOrderMediaOverlay(false);
        mVideoParent.addView(mAudienceVideoView);
        //Add autoui feature.
        mAudienceVideoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                AutoUiModel mode = AutoUiModel.getAutoUiServiceForLiveActivity();
                if (null != mode) {
                    // Posts only when at least one edge moved, so a second layout pass with the
                    // same bounds, say (0,0,1080,608) twice, sends nothing.
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                        mode.postSelfLayout(AutoUIObservableSources.LIVE_PLAYER, v);
                    }
                }
            }
        });
        // The initial on/off state comes from the global manager before the stream starts, so a
        // view created in audio-only mode starts with video off.
        mAudienceVideoView.setVideoEnable(AudienceVideoEnableManager.getInstance().isVideoEnable());
        innerStartVideo();
    }

    private void innerStartVideo() {
        // This is recomputed on every start, while VideoMixtureManager is set only in
        // initVideoView. If the live type changes in between, startVideo picks a different video
        // id without changing the mixture flag.
        boolean needMixture = !isMeAsLinkUser();
        MLog.info(TAG, "innerStartVideo called, needMixture: %b", needMixture);
        if (mAudienceVideoView != null) {
            mAudienceVideoView.start(needMixture ? new MixVideoId() : new MicNoVideoId(0));
        }
    }

    private boolean isMeAsLinkUser() {
        return ICoreManagerBase.getCore(ILiveConfigCore.class)
                .getLiveType() == LiveConfigType.LianMai;
    }

    @Override
    public String getType() {
        return "AUDIENCE_VIDEO";
    }
}
