/*
 * Builds the audience video area. onCreateView inflates the layout and picks a video controller by
 * the open-mic state: anchor mode with orientation and original-layout parsers, or audience mode
 * with mix-layout parsers. It gets the loading and mic card controllers from the Spdt-resolved
 * SpdtComponentController. Bus events bound in onViewCreated switch to anchor mode, rebuild the
 * controller on a channel slide when its class no longer fits the mic state, and toggle video.
 * Lifecycle and orientation changes are forwarded to the controllers, and onDestroyView unbinds
 * and releases all three.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.component;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IChannelLinkClient_onPowerUserOpenMic_EventArgs;
import com.duowan.mobile.entlive.events.SlideChannelEvent;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.meidabasicvideoview.compat.biz.miccard.MicCardController;
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.MixLayoutParsersFactory;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.OriginLayoutParsersFactory;
import com.yy.mobile.ui.meidabasicvideoview.compat.video.AnchorModeVideoViewController;
import com.yy.mobile.ui.meidabasicvideoview.compat.video.AudienceVideoViewController;
import com.yy.mobile.ui.meidabasicvideoview.compat.video.IVideoViewController;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.flowmanagement.compatiblecore.audience.TimeCostStatistics;

/**
 * 观众端视频组件：显示频道的视频，连麦时为两路视频.
 */
public class AudienceVideoViewFragment extends Component {

    private static final String TAG = "AudienceVideoViewFragment";

    /**
     * Inflated root; it is also handed to the loading and mic card controllers, which find their
     * views inside it.
     */
    protected View mRootView;

    /**
     * Container for the video views; it is reused when the controller is replaced.
     */
    protected ViewGroup mVideoParent;

    /**
     * Current video controller, whose class records the mode. It is replaced on open mic or
     * channel slide and is null after onDestroyView.
     */
    protected IVideoViewController mVideoViewController;

    private AudienceVideoLoadingController mLoadingController;

    private MicCardController mMicCardController;

    /**
     * Created once and rebound on each onViewCreated; a bind is ignored while the binder is
     * already bound.
     */
    private EventBinder<AudienceVideoViewFragment> mAudienceVideoViewFragmentSniperEventBinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        MLog.info(TAG, "onCreateView called, this: %s", this);
        mRootView = inflater.inflate(R.layout.fragment_audience_videoview, container, false);
        mVideoParent = (ViewGroup) mRootView.findViewById(R.id.fl_audience_video_container);
        mVideoViewController = createVideoViewController(mVideoParent);

        SpdtComponentController componentController = Spdt.of(SpdtComponentController.class);
        // Snapshot URL from the hosting activity's intent extra channel_screenshot_url; it is null
        // when the fragment has no activity or the extra is absent.
        String snapshot = getActivity() != null
                ? getActivity().getIntent().getStringExtra("channel_screenshot_url") : null;
        mLoadingController = componentController.getVideoLoadingController(mRootView, snapshot);
        mMicCardController = componentController.getMicCardController(mRootView);

        // Runs after the video controller exists; it only posts an event when video is disabled.
        checkAudioMode();
        return mRootView;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        if (mAudienceVideoViewFragmentSniperEventBinder == null) {
            mAudienceVideoViewFragmentSniperEventBinder = new AudienceVideoViewFragment$$EventBinder();
        }
        mAudienceVideoViewFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    private void checkAudioMode() {
        // When video is off, posts the stop-switch event with false to announce audio mode; when
        // video is on, nothing is posted.
        if (!AudienceVideoEnableManager.getInstance().isVideoEnable()) {
            MLog.info(TAG, "notifyAudioMode on component created");
            RxBus.getDefault().post(new IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs(false));
        }
    }

    protected IVideoViewController createVideoViewController(ViewGroup videoParent) {
        // The mode is fixed by the channel link core's open-mic state at the moment of creation.
        boolean hasOpenMic = ICoreManagerBase.getChannelLinkCore().isOpenMic();
        MLog.info(TAG, "createVideoViewController called with: hasOpenMic = [" + hasOpenMic + "]");
        if (hasOpenMic) {
            return new AnchorModeVideoViewController(videoParent, getOrientation(),
                    OriginLayoutParsersFactory.getOldTemplateLayoutParsers());
        }
        return new AudienceVideoViewController(videoParent, MixLayoutParsersFactory.getOldTemplateParsers());
    }

    private int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVideoViewController != null) {
            // Passes the new orientation constant to the current controller.
            mVideoViewController.switchOrientation(newConfig.orientation);
        }
        if (mMicCardController != null) {
            // Only ORIENTATION_PORTRAIT counts as portrait here, so an undefined orientation is
            // passed to the card as landscape.
            mMicCardController.onOrientationChange(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @BusEvent(sync = true)
    public void onSwitchToAnchorMode(IChannelLinkClient_onPowerUserOpenMic_EventArgs eventArgs) {
        // If the controller is already in anchor mode, repeated open-mic events return here
        // without touching the view.
        if (mVideoViewController instanceof AnchorModeVideoViewController) {
            MLog.info(TAG, "onSwitchToAnchorMode called, current video controller is in anchor mode, do nothing");
            return;
        }
        MLog.info(TAG, "onSwitchToAnchorMode called, switch to anchor mode");
        // The old controller's view is removed from the shared parent before the anchor-mode
        // controller is created in it.
        mVideoViewController.removeVideoView();
        mVideoViewController = new AnchorModeVideoViewController(mVideoParent, getOrientation(),
                OriginLayoutParsersFactory.getOldTemplateLayoutParsers());
    }

    @BusEvent
    public void onSlideChannel(SlideChannelEvent event) {
        // The controller is rebuilt only when its class does not match the current open-mic state.
        if (needToRecreateVideoViewController()) {
            MLog.info(TAG, "onChannelSlide, recreate video view controller");
            mVideoViewController.removeVideoView();
            mVideoViewController = createVideoViewController(mVideoParent);
        }
        // The loading snapshot is updated on every slide, whether or not the controller was
        // rebuilt.
        mLoadingController.updateSnapshot(event.getThumb());
    }

    private boolean needToRecreateVideoViewController() {
        boolean hasOpenMic = ICoreManagerBase.getChannelLinkCore().isOpenMic();
        // With open mic on, a non-anchor controller needs rebuilding; with open mic off, a
        // non-audience controller does. A controller of any other class fails both checks, so it
        // would be rebuilt on every slide.
        return (hasOpenMic && !(mVideoViewController instanceof AnchorModeVideoViewController))
                || (!hasOpenMic && !(mVideoViewController instanceof AudienceVideoViewController));
    }

    @BusEvent
    public void onVideoAudioModeSwitch(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs eventArgs) {
        MLog.info(TAG, "onVideoAudioModeSwitch called with: eventArgs = [" + eventArgs + "]");
        if (mVideoViewController != null) {
            // Passes the event's video flag to the controller; after onDestroyView the controller
            // is null and the event is skipped.
            mVideoViewController.setVideoEnable(eventArgs.isVideoEnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the loadVideoComponentTimeCost timing task on every resume.
        TimeCostStatistics.startTask("loadVideoComponentTimeCost");
        // There is no null check here, so onCreateView must have created the controller before
        // resume.
        mVideoViewController.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mVideoViewController.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.info(TAG, "onDestroyView called, this: %s", this);
        if (mAudienceVideoViewFragmentSniperEventBinder != null) {
            // Unbinding comes first, so no bus event reaches the handlers after the controllers
            // below are set to null.
            mAudienceVideoViewFragmentSniperEventBinder.unBindEvent();
        }
        // Each controller is released and then set to null; afterwards hideMicCard and
        // setLoadingDrawable do nothing because of their null checks.
        mVideoViewController.release();
        mVideoViewController = null;
        mLoadingController.release();
        mLoadingController = null;
        mMicCardController.release();
        mMicCardController = null;
    }

    public void hideMicCard() {
        if (mMicCardController != null) {
            mMicCardController.hideRootView();
        }
    }

    public void setLoadingDrawable(Drawable drawable) {
        if (mLoadingController != null) {
            mLoadingController.updateLoadingDrawable(drawable);
        }
    }
}
