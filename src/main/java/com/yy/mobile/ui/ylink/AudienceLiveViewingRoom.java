/*
 * Runs the audience side of a live room: it joins and leaves channels, switches rooms on vertical
 * swipes, and shows one-time swipe tips. onCreate sets up shared cores, the broadcast proxies,
 * event binding and the slip channel. localDestroyed tears all of this down once, whether it is
 * reached from onPause while finishing or from onDestroy. A vertical fling, or a "no video stream"
 * event after a swipe, goes through onSwipeFinished, then swipeToNextChannel, then
 * SlipChannel.moveToNextOrPrev, then channelSlide, which updates the channel info, joins the
 * channel and applies the new scene. mLastDirection is shared state across this path: a swipe sets
 * it, and it is cleared when the next channel's info arrives, when a video stream appears, or on
 * onStop.
 */
package com.yy.mobile.ui.ylink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.duowan.mobile.basemedia.swipe.SwipeDirection;
import com.duowan.mobile.basemedia.swipe.SwipeViewDelegate;
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_pluginunionlive;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;
import com.duowan.mobile.entlive.events.ISlipChannel_onSlipStart_EventArgs;
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.duowan.mobile.entlive.events.SlideChannelEvent;
import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.MEIPAI;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.channeltokenutil.JoinChannelTokenUtil;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IWindowClient_onWindowFocusChangedCall_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.EntLiveCoreManager;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.ui.basefunction.followguide.LoginFollowGuideManager;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.basicfunction.ScreenRotationUtils;
import com.yy.mobile.ui.basicfunction.report.ReportModule;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.channeltimestatistics.ChannelTimeStatisticsUtil;
import com.yy.mobile.ui.guide.FullCoverGuide;
import com.yy.mobile.ui.guide.Guide;
import com.yy.mobile.ui.plugincenter.PluginCenterController;
import com.yy.mobile.ui.plugincenter.PluginPropertyFactory;
import com.yy.mobile.ui.publicchat.model.medal.LiveRoomLoadDrawableWrapper;
import com.yy.mobile.ui.touch.TouchComponent;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.slipchannel.SlipChannelInfo;
import com.yymobile.core.channel.slipchannel.SlipParam;
import com.yymobile.core.flowmanagement.compatiblecore.audience.TimeCostStatistics;
import com.yymobile.core.pcu.IMediaVideoPcuCore;
import com.yymobile.core.slipchannel.ISlipChannelCore;
import com.yymobile.core.slipchannel.SlipChannel;
import com.yymobile.core.slipchannel.SocialSlipChannel;
import com.yymobile.core.slipchannel.SpdtSlipChannel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Uses the sniper EventBinder for its own bus handlers and forwards every bind and unbind to the
 * proxy rooms held in proxyRoom.
 */
public class AudienceLiveViewingRoom extends DLViewingRoom implements EventCompat {
    private static final String TAG = "AudienceLiveViewingRoom";
    /**
     * Used both as the preference key that is read to decide whether the portrait swipe tip still
     * needs showing and as the FullCoverGuide key.
     */
    private static final String KEY_SWIPE_TIP = "shared_pref_name_swipe_tip";
    /**
     * Preference key read into mIsShowSwipeControlTip, and also the key of the landscape
     * control-tip guide.
     */
    private static final String KEY_SWIPE_CONTROL_TIP = "shared_pref_name_swipe_control_tip";
    private BrightnessObserver mBrightnessObserver;
    private FullCoverGuide mSwipeTipGuide;
    /**
     * Direction of the swipe in progress, set only by swipeToNextChannel after the network check
     * passes; onNoVideoStreamNotify and autoSwapToNextChannel read it to repeat that direction.
     */
    protected SwipeDirection mLastDirection;
    /**
     * Filled in onCreate; it must hold the proxies before onEventBind runs, and it is emptied only
     * after onEventUnBind has reached each of them.
     */
    private List<EventCompat> proxyRoom = new ArrayList<>();
    /**
     * Guards teardown, because a finishing activity reaches localDestroyed from onPause and then
     * again from onDestroy.
     */
    private boolean isDestroyed = false;
    public ReportModule mReportModule;

    /**
     * Order matters here: the slip subscription is disposed before leaving the channel so a late
     * next-channel result cannot call channelSlide, and unbinding happens before proxyRoom.clear()
     * so each proxy is unbound too.
     */
    private void localDestroyed() {
        if (isDestroyed) return;
        isDestroyed = true;
        MLog.info(TAG, "localDestroyed ", new Object[0]);
        if (slipDisposable != null) {
            if (!slipDisposable.isDisposed())
                slipDisposable.dispose();
            slipDisposable = null;
        }
        ICoreManagerBase.getChannelLinkCore().leaveChannel();
        onEventUnBind();
        proxyRoom.clear();
        if (mReportModule != null) {
            mReportModule.onEventUnBind();
            mReportModule.destroy();
            mReportModule = null;
        }

        // Puts shared core state back to its defaults (no cached brightness, portrait) for
        // whatever room opens next.
        TemplateSelector.getInstance().setNeedDelayInActivity(false);
        ICoreManagerBase.getCore(IBasicFunctionCore.class).setLiveRoomBrightnessCache(-1);
        ICoreManagerBase.getCore(IBasicFunctionCore.class).setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        if (mBrightnessObserver != null) {
            // unregisterOberver also sets mBrightnessObserver to null.
            unregisterOberver();
        }
        EntLiveCoreManager.getLiveTemplateActivityCore().setLiveTemplateActivity(null);

        // The key TAG + hashCode() matches the one used in onCreate, so only this instance's
        // registration is removed.
        PluginCenterController.INSTANCE.unInit(TAG + hashCode());
        LiveRoomLoadDrawableWrapper.INSTANCE.uninit(TAG);
    }


    @Override
    public void onEventBind() {
        // The binder is created on first bind and reused, so repeated bind and unbind cycles share
        // one instance.
        if (mAudienceLiveViewingRoomSniperEventBinder == null) {
            mAudienceLiveViewingRoomSniperEventBinder = new AudienceLiveViewingRoom$$EventBinder();
        }
        mAudienceLiveViewingRoomSniperEventBinder.bindEvent(this);
        for (EventCompat room : proxyRoom) {
            room.onEventBind();
        }
    }


    @Override
    public void onEventUnBind() {
        // The null check lets unbind run safely even when bind never happened.
        if (mAudienceLiveViewingRoomSniperEventBinder != null) {
            mAudienceLiveViewingRoomSniperEventBinder.unBindEvent();
        }
        for (EventCompat room : proxyRoom) {
            room.onEventUnBind();
        }
    }

    public AudienceLiveViewingRoom(IViewingRoom parent) {
        super(parent);
        // The plugin component factory is added only when both the root and its maker exist;
        // otherwise the room builds without it.
        if (getRoot() != null && getRoot().getMaker() != null) {
            getRoot().getMaker().addFactory(new ComponentsFactoryIpml_pluginunionlive());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate:", new Object[0]);
        // These four proxies are added before onEventBind below, because that method forwards bind
        // only to what proxyRoom holds at that moment.
        proxyRoom.add(new ViewingRoomMessageBroadcastProxy(this));
        proxyRoom.add(new ViewingRoomChannelBroadcastProxy(this));
        proxyRoom.add(new ViewingRoomForbidTextBroadcastProxy(this));
        proxyRoom.add(new ViewingRoomRolesBroadcastProxy(this));
        onEventBind();
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Saved instance state, when present, replaces the intent extras entirely rather than
        // merging with them.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        }

        bundle = setIsMobileIntoBundle(bundle);

        PluginPropertyFactory.getInstance().initDefault();
        EntLiveCoreManager.getLiveTemplateActivityCore().setLiveTemplateActivity(getActivity());


        TemplateSelector.getInstance().setNeedDelayInActivity(true);
        // Registered under TAG + hashCode() so that localDestroyed can unregister this exact
        // instance.
        PluginCenterController.INSTANCE.init(TAG + hashCode(), (FragmentActivity) getActivity());
        int orientation = ActivityUtilKt.getConfigurationsOrientation(getActivity());
        ICoreManagerBase.getCore(IBasicFunctionCore.class).setScreenOrientation(orientation);
        LiveRoomLoadDrawableWrapper.INSTANCE.init(TAG);
        LoginFollowGuideManager.instance().init();
        // The landscape flag comes from the activity's configuration at creation; later changes
        // arrive through onConfigurationChanged.
        LoginFollowGuideManager.instance().setIsLandscape(orientation == Configuration.ORIENTATION_LANDSCAPE);
        mReportModule = new ReportModule(getActivity());
        mReportModule.onEventBind();
        // Creates the slip channel seeded with this room's ids, so a SlipChannelDelegate must be
        // set before onCreate to have any effect.
        initSlipChannel();
    }

    /**
     * Writes "channel_type" only for a known stream type (1 or 4), so an unknown type (0) leaves
     * any existing value alone; a null bundle is returned unchanged.
     */
    private Bundle setIsMobileIntoBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            int mobileStreamType = getStreamInfoType();
            if (mobileStreamType != 0) {
                bundle.putInt("channel_type", mobileStreamType);
            }
            MLog.info(TAG, "alice YYVideoStreamInfo mobileStreamType:" + mobileStreamType, new Object[0]);
        } else {
            MLog.info(TAG, "alice setIsMobileIntoBundle called, bundle is null, do nothing", new Object[0]);
        }
        return bundle;
    }

    // 1: 手机开播流, 4: 普通流, 0: 未知
    private int getStreamInfoType() {
        // The nullable Boolean gives three states, and null maps to the unknown code so that
        // callers can skip writing it.
        Boolean isMobile = AudienceMetadataManager.getInstance().isFirstMicMobileLiveStreaming();
        return isMobile != null
                ? isMobile ? 1 : 4
                : 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Observers are registered on every start and removed on every stop, so they are only live
        // while the room is visible.
        registerOberver();
        // Covers returning to the room already in landscape, when the control tip may not have
        // been shown yet.
        checkDismissLayoutPosition();
    }

    @Override
    public void onStop() {
        // Clearing the direction stops a later no-video event from repeating a swipe that was
        // started before the room went to the background.
        unregisterOberver();
        mLastDirection = null;
    }

    // 注册亮度监听
    private void registerOberver() {
        try {
            // Registers only when no observer exists, watching brightness mode, brightness level
            // and the auto-brightness adjustment key, each without descendants.
            if (mBrightnessObserver == null) {
                mBrightnessObserver = new BrightnessObserver(getActivity());
                ContentResolver cr = getActivity().getContentResolver();
                cr.unregisterContentObserver(mBrightnessObserver);
                cr.registerContentObserver(BRIGHTNESS_MODE_URI, false, mBrightnessObserver);
                cr.registerContentObserver(BRIGHTNESS_URI, false, mBrightnessObserver);
                cr.registerContentObserver(BRIGHTNESS_ADJ_URI, false, mBrightnessObserver);
            }
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "[bob] register mBrightnessObserver");
            }
        } catch (Throwable t) {
            // On any failure the field is reset so that the next onStart tries again from scratch.
            mBrightnessObserver = null;
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "[bob] register BrightnessObserver error! " + t);
            }
        }
    }

    // 解注册亮度监听
    private void unregisterOberver() {
        try {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "[bob] unregister mBrightnessObserver");
            }
            if (mBrightnessObserver != null) {
                // Unregisters from the content resolver and then releases the observer's own
                // resources.
                getActivity().getContentResolver().unregisterContentObserver(mBrightnessObserver);
                mBrightnessObserver.onDestry();
            }
        } catch (Throwable t) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "[bob] unregister mBrightnessObserver error! " + t);
            }
        } finally {
            // Runs even when unregistering throws, so a broken observer is never reused.
            mBrightnessObserver = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the landscape control tip is visible, back only dismisses it and is consumed.
        if (mSwipeControlTipGuide != null && mSwipeControlTipGuide.isShow()) {
            mSwipeControlTipGuide.dismiss();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();

        // A finishing activity is torn down at pause rather than waiting for onDestroy, and
        // isDestroyed makes the later call a no-op.
        if (getActivity().isFinishing()) {
            localDestroyed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "onDestroy ", new Object[0]);

        localDestroyed();
    }


    @Override
    public void onAllUIComponentDone() {
        super.onAllUIComponentDone();
        // Under the MEIPAI flavor no swipe listener is attached, so vertical room switching is
        // disabled there.
        if (Spdt.currentFlavor() instanceof MEIPAI) return;
        listenSwipeEvent();
    }

    @Override
    public IViewScene getCurrentScene() {
        return super.getCurrentScene();
    }


    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.info(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = "
                + resultCode + ", data = " + data, new Object[0]);
        // A successful result for request 10001 switches the room to the returned channel; a
        // missing sid or ssid extra arrives as -1.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && data != null) {
            long sid = data.getLongExtra("channel_sid", -1L);
            long ssid = data.getLongExtra("channel_ssid", -1L);
            String templateId = data.getStringExtra("channel_templateId");
            updateChannelInfo(templateId, sid, ssid)
                    .subscribe(new Consumer<IViewScene>() {
                        @Override
                        public void accept(IViewScene scene) throws Exception {
                            applySceneToRoot(scene);
                        }
                    }, RxUtils.errorConsumer(TAG, "updateChannelInfo error"));
        }
        try {
            // The result is forwarded to every non-null support fragment whether or not the branch
            // above ran, and any exception while forwarding is only logged.
            List<Fragment> l = ((FragmentActivity) getActivity()).getSupportFragmentManager().getFragments();
            for (Fragment f : l) {
                if (f != null) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Throwable e) {
            MLog.error(TAG, "onActivityResult ", e, new Object[0]);
        }
    }

    @BusEvent(sync = true)
    public void onSwipeSwitchTipNotify(IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs busEventArgs) {
        // The tip is shown only while checkActivityValid() holds.
        if (this.checkActivityValid()) {
            doFirstEnterLiveSwipeSwitchTip();
        }
    }

    private void doFirstEnterLiveSwipeSwitchTip() {
        // Shown only in portrait, and only while the KEY_SWIPE_TIP preference is still false and
        // the layout id is positive. The layout comes from the flavor's SpdtSwipeTipResId when one
        // exists, otherwise from the default layout.
        if (isFullScreen) return;
        boolean isShowTip = CommonPref.instance().getBoolean(KEY_SWIPE_TIP, false);
        SpdtSwipeTipResId resId = Spdt.of(SpdtSwipeTipResId.class);
        int id = resId != null ? resId.getResId() : R.layout.layout_channel_room_swipe_tip;
        if (!isShowTip && id > 0) {
            // The guide is built once and then reused for later shows.
            if (mSwipeTipGuide == null) {
                mSwipeTipGuide = new FullCoverGuide(KEY_SWIPE_TIP);
                mSwipeTipGuide.setAchorView(getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
                mSwipeTipGuide.setBackKeyDismiss(true);
                mSwipeTipGuide.setGuideViewBuilder((resId != null ? resId : new DefaultSwipeTipResId()).getGuideViewBuilder(mSwipeTipGuide));
            }
            mSwipeTipGuide.show();
        }
    }

    public void doFirstEnterLiveLandscapSwipeControlTip() {
        // The flag is reloaded from preferences on each call, then set to true before showing,
        // which stops checkDismissLayoutPosition from asking again this session.
        mIsShowSwipeControlTip = CommonPref.instance().getBoolean(KEY_SWIPE_CONTROL_TIP, false);
        boolean isInterceptShowSwipeControlTip = false;
        AbsChannelControllerCore absChannelControllerCore = ICoreManagerBase.getCore(AbsChannelControllerCore.class);
        if (absChannelControllerCore != null) {
            isInterceptShowSwipeControlTip = absChannelControllerCore.interceptShowSwipeControlTip(getActivity());
        }
        // Returns when the tip was already seen, in portrait (including when there is no
        // activity), or when the channel controller core intercepts it.
        if (mIsShowSwipeControlTip || isPortrait() || isInterceptShowSwipeControlTip) {
            return;
        }
        mIsShowSwipeControlTip = true;

        if (mSwipeControlTipGuide == null) {
            mSwipeControlTipGuide = new FullCoverGuide(KEY_SWIPE_CONTROL_TIP);
            mSwipeControlTipGuide.setAchorView(getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
            mSwipeControlTipGuide.setBackKeyDismiss(true);
            mSwipeControlTipGuide.setGuideViewBuilder(new Guide.GuideViewBuilder() {

                @Override
                public View getView(LayoutInflater inflater) {
                    View tipView = inflater.inflate(R.layout.layout_channel_room_swipe_control_tip, null);
                    if (tipView != null) {
                        // Tapping the query icon in the tip dismisses the guide.
                        View imgGetTip = (View) tipView.findViewById(R.id.img_query_tip);
                        imgGetTip.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mSwipeControlTipGuide.dismiss();
                            }
                        });
                    }
                    return tipView;
                }
            });
            // Danmu is hidden while the tip is visible and shown again on dismiss.
            mSwipeControlTipGuide.withOnce(new Guide.LifeCallback() {
                @Override
                public void onShow() {
                    PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(false));
                }

                @Override
                public void onDismiss() {
                    PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(true));
                    // Reset so that onBackPressed stops intercepting and the next call builds a
                    // new guide.
                    mSwipeControlTipGuide = null;
                }
            });
        }
        mSwipeControlTipGuide.show();
    }

    private void checkDismissLayoutPosition() {
        // Acts only in landscape when the tip has not yet been marked as shown; the show is posted
        // to the UI thread because this runs from lifecycle and configuration callbacks.
        if (isFullScreen && !mIsShowSwipeControlTip && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doFirstEnterLiveLandscapSwipeControlTip();
                }
            });
        }
    }

    private boolean isPortrait() {
        // A missing activity, and any orientation other than landscape, both count as portrait.
        return getActivity() == null ||
                getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }



    @Override
    public void onResume() {
        try {
            // Refreshes the core's orientation on each resume; a failure is logged and does not
            // stop the rejoin below.
            ICoreManagerBase.getCore(IBasicFunctionCore.class).setScreenOrientation(ActivityUtilKt.getConfigurationsOrientation(getActivity()));
        } catch (Throwable throwable) {
            MLog.error(TAG, throwable);
        }

        // When the room has dropped out of any channel, it rejoins with no password and no extra
        // info, except when the function is "MeiPaiLiveOver".
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.No_Channel
                && (!"MeiPaiLiveOver".equals(getChannelBaseParam().getFunction()))) {
            MLog.warn(TAG, "ChannelState.No_Channel onResume------------------------why why-----------------------------------------", new Object[0]);
            joinChannel("", null);
        }
        // 后台线程刷新登录token
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                LoginUtil.refreshToken();
            }
        });
    }


    @Override
    public void autoSwapToNextChannel() {
        TouchComponent tc = getTouchComponent();
        if (tc != null) {
            if (mLastDirection != null && mLastDirection == SwipeDirection.TOP) {
        tc.smoothScrollTo(SwipeDirection.CENTER, SwipeDirection.TOP);
            }else{
                tc.smoothScrollTo(SwipeDirection.CENTER, SwipeDirection.BOTTOM);
            }
        } else {
            if (mLastDirection != null && mLastDirection != SwipeDirection.BOTTOM) {
                swipeToNextChannel(SwipeDirection.TOP);
            }else {
                swipeToNextChannel(SwipeDirection.BOTTOM);
            }
        }
    }

    public TouchComponent getTouchComponent(){
        // Resolves the flavor's touch component for this room; callers treat null as "no swipe
        // support".
        return Spdt.of(SpdtComponent.class).getTouchComponent(this);
    }

    /**
     * 视频流到达回调，主麦有流时更新频道信息并应用场景
     */
    @SuppressLint("CheckResult")
    @BusEvent(busType = 1, busName = "FlowRxBus")
    public void onMediaVideoArrive(@NonNull VideoStreamArriveCompatEvent busEventArgs) {
        IViewScene currentScene = getCurrentScene();
        MLog.info(TAG, "onMediaVideoArrive called with: busEventArgs = [" + busEventArgs + "], currentScene: " + currentScene, new Object[]{});
        // Only a stream on mic 0 rebuilds the bundle from the current channel params plus the
        // stream type and reapplies the scene; streams on other mics are only logged.
        if (busEventArgs.getMicNo() == 0) {
            Bundle bundle = getChannelBaseParam().saveInfoToBundle(new Bundle());
            bundle = setIsMobileIntoBundle(bundle);
            updateChannelInfo(bundle)
                    .subscribe(new Consumer<IViewScene>() {
                        @Override
                        public void accept(IViewScene scene) throws Exception {
                            applySceneToRoot(scene);
                        }
                    }, RxUtils.errorConsumer(TAG, "updateChannelInfo error"));
        } else {
            MLog.info(TAG, "onMediaVideoArrive, ignore update bundle, event: %s, currentScene: %s", busEventArgs, currentScene);
        }
    }

    /**
     * The third URI uses a raw settings key string rather than a Settings.System constant.
     */
    private static final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private static final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    private static final Uri BRIGHTNESS_ADJ_URI = Settings.System.getUriFor("screen_auto_brightness_adj");

    /**
     * Without a strict network connection it returns before recording the direction or posting
     * anything. Otherwise it records the direction, tells plugins a vertical swipe began, and
     * subscribes to the slip channel for the neighbouring room.
     */
    public void swipeToNextChannel(SwipeDirection direction) {
        MLog.info(TAG, "[carol][onScrollFinish] 切换频道 direction =" + direction);
        if (!NetworkUtils.isNetworkStrictlyAvailable(getActivity())) {
            MLog.error(TAG, "[onScrollFinish] getActivity  is null or Network is not Available", new Object[0]);
            return;
        }
        mLastDirection = direction;
        //滑动的时候告诉相关插件
        RxBus.getDefault().post(new ITouchComponentClient_onSwipeVertical_EventArgs());
        Consumer<SlipChannelInfo> consumer = new Consumer<SlipChannelInfo>() {
            @Override
            public void accept(SlipChannelInfo nextChannelInfo) throws Exception {
                // On success it marks the room as watched, clears the pending direction and moves
                // into the room with source "9".
                nextChannelInfo.watched = true;
                mLastDirection = null;
                RxBus.getDefault().post(new ISlipChannel_onSlipStart_EventArgs(nextChannelInfo.uid));
                // An ssid of 0 falls back to the sid; for example sid 123 with ssid 0 joins
                // 123/123.
                channelSlide(nextChannelInfo.sid, nextChannelInfo.ssid == 0 ? nextChannelInfo.sid : nextChannelInfo.ssid,
                        String.valueOf(nextChannelInfo.tpl), nextChannelInfo.uid, "9", nextChannelInfo.liveType, nextChannelInfo.thumb, nextChannelInfo.getStreamInfoStr());
            }
        };
        Consumer<? super Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.info(TAG, "[onScrollFinish] 没有可切换的频道! throwable : " + throwable, new Object[0]);
                // An error, meaning no neighbouring channel, shows a toast and leaves
                // mLastDirection set.
                SingleToastUtil.showToast("没有可切换的频道");
            }
        };
        // A no-op once mSlipChannel exists.
        initSlipChannel();
        // The previous request is disposed so that only the most recent swipe's result can trigger
        // channelSlide.
        if (slipDisposable != null && !slipDisposable.isDisposed()) {
            slipDisposable.dispose();
        }
        // BOTTOM asks for the next room and TOP for the previous one; any other direction
        // subscribes nothing but still starts the timers and dismisses the tip.
        if (direction == SwipeDirection.BOTTOM) {
            slipDisposable = mSlipChannel.moveToNextOrPrev(true).subscribe(consumer, errorConsumer);
        } else if (direction == SwipeDirection.TOP) {
            slipDisposable = mSlipChannel.moveToNextOrPrev(false).subscribe(consumer, errorConsumer);
        }
        // Starts the swipe and join timing measurements for this switch.
        TimeCostStatistics.Companion.startTask("portraitSlideTimeCost");
        PerfSDK.instance().start(50036, "live_swipe_joinchannel_timecost");
        PerfSDK.instance().start(50036, "live_studio_video_swipe_switch_timecost");
        if (mSwipeTipGuide != null) mSwipeTipGuide.dismiss();

    }


    /**
     * Holds the current moveToNextOrPrev subscription, which is disposed on a new swipe and in
     * localDestroyed.
     */
    @Nullable
    private Disposable slipDisposable;
    protected SlipChannel mSlipChannel;
    private SlipChannelDelegate slipChannelDelegate;

    /**
     * Creates the slip channel only when none exists. A set delegate takes priority; otherwise the
     * "social" business gets SocialSlipChannel and everything else gets the flavor's instance. The
     * seed info is rebuilt on every call, and the template id is parsed with safeParseLong.
     */
    public void initSlipChannel(){
        SlipParam slipParam = Spdt.of(ISlipChannelCore.class).getSlipParam();
        SlipChannelInfo slipChannelInfo = new SlipChannelInfo(getAnchorUid(), getSid(),getSSid(), StringUtils.safeParseLong(getTemplateId()),getChannelBaseParam().getScreenshot());
        if(mSlipChannel == null && slipChannelDelegate == null){
            if(("social").equals(Temp.getCurrentBussinessId())){
                mSlipChannel = new SocialSlipChannel(slipChannelInfo,slipParam);
            }else{
                mSlipChannel = Spdt.of(SpdtSlipChannel.class).getInstance(slipChannelInfo,slipParam);
            }
        }else if(mSlipChannel == null && slipChannelDelegate != null){
            mSlipChannel = slipChannelDelegate.getSlipChannel(slipChannelInfo,slipParam);
        }
    }

    /**
     * Lazily creates the slip channel if onCreate has not done so yet.
     */
    public SlipChannel getmSlipChannel() {
        if(mSlipChannel == null){
            initSlipChannel();
        }
        return mSlipChannel;
    }

    /**
     * Takes effect only if set before the slip channel is first created.
     */
    public void setSlipChannelDelegate(SlipChannelDelegate delegate){
        slipChannelDelegate = delegate;
    }

    public static interface SlipChannelDelegate{
        SlipChannel getSlipChannel(@NonNull SlipChannelInfo slipChannelInfo, SlipParam slipParam);
    }

    @SuppressLint("CheckResult")
    public void channelSlide(final long sid, final long ssid, String templateid, long anchorId, String from, int liveType, @Nullable String thumb, @Nullable String streamInfo) {
        if (!checkActivityValid()) return;
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.Entering_Channel) {
            MLog.info(TAG, "dan channelSlide is slide so fast  entering ", new Object[0]);
            return;
        }
        MLog.info(TAG, "dan channelSlide sid == " + sid + " ssid == " + ssid + " anchorId == " + anchorId + " from == " + from + ", thumb = " + thumb, new Object[0]);
        final String token = JoinChannelTokenUtil.createOrSetJoinChannelToken(null);
        final HashMap<String,String> extendInfo = new HashMap<>();
        extendInfo.put("token",token);
        extendInfo.put("channel_from",from);
        extendInfo.put("channel_stream_info",streamInfo);
        updateChannelInfo(templateid, sid, ssid, liveType).subscribe(new Consumer<IViewScene>() {
            @Override
            public void accept(IViewScene scene) throws Exception {
                ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
                // Skips joining when already inside the same sid/ssid with the same function; for
                // example, being in 100/200 and sliding to 100/200 with an unchanged function does
                // nothing.
                if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel
                        && channelInfo.topSid == sid && channelInfo.subSid == ssid && lastFunctionName.equals(getChannelBaseParam().getFunction())) {
                    MLog.error(TAG, "current is in channel channel sid = %d, ssid =%d, no need to enter again", sid, ssid);
                    return;
                }

                // A join still in progress blocks this one, except for the "MeiPaiLiveOver"
                // function.
                if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.Entering_Channel && !getChannelBaseParam().getFunction().equals("MeiPaiLiveOver")) {
                    MLog.error(TAG, "current is in entering channel, plz wait to enter channel", new Object[0]);
                    return;
                }

                lastFunctionName = getChannelBaseParam().getFunction();

                // The join is requested before the scene is applied, and SlideChannelEvent carries
                // the thumb for the room being entered.
                joinChannel("",extendInfo);
                applySceneToRoot(scene);

                RxBus.getDefault().post(new SlideChannelEvent(thumb));
            }
        }, RxUtils.errorConsumer(TAG, "updateChannelInfo error"));
    }

    /**
     * Function name at the last channelSlide join, used in the same-channel check; it starts
     * empty.
     */
    public String lastFunctionName = "";



    private EventBinder mAudienceLiveViewingRoomSniperEventBinder;

    private void listenSwipeEvent() {
        // The picture refresh below runs even without a touch component and returns early there.
        TouchComponent touchComponent = getTouchComponent();
        if (touchComponent != null) {
            touchComponent.setSwipeListener(getSwipeListener());
        } else {
            MLog.error(TAG, "touchComponent = null", new Object[0]);
        }
        updateTouchComponentPic();
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        MLog.debug(TAG, "onJoinChannelSuccess:");
        // Refreshes the neighbour thumbnails after each join, except on MEIPAI.
        if (Spdt.currentFlavor() instanceof MEIPAI) return;
        updateTouchComponentPic();
    }

    private void updateTouchComponentPic() {
        TouchComponent touchComponent = getTouchComponent();
        if (touchComponent == null) return;
        // Stale items are pruned, then the thumbnails are set now and set again whenever the slip
        // channel reports new data. Each call registers one more callback.
        final SlipChannel slipChannel = getmSlipChannel();
        slipChannel.removeUnUsedItem();
        slipChannel.addDataSetNotifyCallback(new SlipChannel.DataSetNotifyCallback() {
            @Override
            public void whenDataReady() {
                touchComponent.setSwipeDrawables(slipChannel.getPreThumbUrl(),slipChannel.getNextThumbUrl());
            }
        });
        touchComponent.setSwipeDrawables(slipChannel.getPreThumbUrl(),slipChannel.getNextThumbUrl());
    }


    /**
     * In-memory marker for the landscape control tip, read by checkDismissLayoutPosition.
     */
    private boolean mIsShowSwipeControlTip = false;
    public FullCoverGuide mSwipeControlTipGuide;
    /**
     * Created once by getSwipeListener and reused.
     */
    private SwipeViewDelegate delegate;

    @Override
    public SwipeViewDelegate getSwipeListener() {
        // Only onFling acts. A change of direction toward RIGHT opens the slide functions panel,
        // and TOP or BOTTOM starts a room switch.
        if (delegate == null) {
            delegate = new SwipeViewDelegate() {
                @Override
                public View getDragView(SwipeDirection direction) {
                    return null;
                }

                @Override
                public void onScroll(SwipeDirection direction, SwipeDirection formDirection,
                                     int lastScrollDx, int scrollOffset, float scrollPercent, boolean isSwiping) {
                }

                @Override
                public void onScrollFinish(SwipeDirection formDirection, SwipeDirection direction) {
                }

                @Override
                public void onFling(SwipeDirection formDirection, SwipeDirection direction, int progress) {
                    if (formDirection != direction && direction == SwipeDirection.RIGHT) {
                        ICoreManagerBase.getCore(IBasicFunctionCore.class).showSlideFunctionsComponent();
                    }
                    if (direction == SwipeDirection.TOP || direction == SwipeDirection.BOTTOM) {
                        onSwipeFinished(direction);
                    }
                }
            };
        }
        return delegate;
    }

    public void onSwipeFinished(final SwipeDirection direction) {
        // The slip timer is stopped before any checks, so it ends even when the switch is refused.
        ChannelTimeStatisticsUtil.instance().slipTimeOver();
        if (!checkActivityValid()) {
            // With an invalid activity it only logs diagnostics and no swipe happens.
            final StringBuilder sb = new StringBuilder();
            sb.append("activity = ").append(getActivity());
            if (getActivity() != null) {
                sb.append(", isFinishing = ").append(getActivity().isFinishing())
                        .append(", SDK < 17 = ").append(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1);
                // Activity.isDestroyed() exists only from API 17, hence this guard.
                if (Build.VERSION.SDK_INT >= 17) {
                    sb.append(", isDestroyed = ").append(getActivity().isDestroyed());
                }
            }
            MLog.error(TAG, "error msg = " + sb.toString(), new Object[0]);
        } else {
            // A logged-in user on the current mic queue must confirm leaving before the switch;
            // cancelling does nothing.
            if (LoginUtil.isLogined() &&
                    ICoreManagerBase.getChannelLinkCore().getCurrentMicQueue() != null &&
                    ICoreManagerBase.getChannelLinkCore().getCurrentMicQueue().contains(LoginUtil.getUid())) {
                int darkgreen = Spdt.color(R.color.confirm_btn_color);
                getDialogManager().showDialog(new OkCancelDialog("您当前在麦上,是否退出?", "退出", darkgreen, "取消", 0, false, false, new OkCancelDialogListener() {
                    @Override
                    public void onOk() {
                        swipeToNextChannel(direction);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
            } else {
                swipeToNextChannel(direction);
            }
        }
    }


    /**
     * Updated only by onConfigurationChanged and starts false, so it reflects landscape only after
     * a configuration change.
     */
    private boolean isFullScreen = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientations other than landscape and portrait leave the flag unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
        }
        // Then shows the control tip if needed and passes the new orientation to the PCU core when
        // it exists and to the follow guide.
        checkDismissLayoutPosition();
        if (ICoreManagerBase.getCore(IMediaVideoPcuCore.class) != null) {
            ICoreManagerBase.getCore(IMediaVideoPcuCore.class).changeOrientation(newConfig.orientation);
        }
        LoginFollowGuideManager.instance().setIsLandscape(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        MLog.debug(TAG, "dan onWindowFocusChanged hasFocus == " + hasFocus, new Object[0]);
        //获得焦点时按横竖屏设置导航栏状态
        RxBus.getDefault().post(new IWindowClient_onWindowFocusChangedCall_EventArgs(hasFocus));
        if (hasFocus) {
            ScreenRotationUtils.setNavigationState(getActivity(), isFullScreen);
        }
    }

    /**
     * 无视频流时，若刚滑动过则继续切到下一台
     */
    @BusEvent
    public void onNoVideoStreamNotify(@NonNull NoVideoStreamEvent event) {
        MLog.info(TAG, "onNoVideoStreamNotify called with: event = [" + event + "]", new Object[]{});
        // After a swipe outside the social scene, it keeps moving in the same direction. The field
        // is cleared first, so if the network check in swipeToNextChannel fails the direction
        // stays null and a repeated event does not retry.
        if (mLastDirection != null && getCurrentScene() != Scene.SOCIAL) {
            SwipeDirection lastDirection = mLastDirection;
            mLastDirection = null;
            onSwipeFinished(lastDirection);
        }
    }

    @BusEvent
    public void hasVideoStreamNotify(@NonNull HasVideoStreamEvent event) {
        MLog.info(TAG, "hasVideoStreamNotify called with: event = [" + event + "]", new Object[]{});
        // A stream appearing ends any pending retry in onNoVideoStreamNotify.
        mLastDirection = null;
    }

    public void joinChannel(String password, HashMap<String,String> extendInfo) {
        // Refuses to join when either id is 0; the template id is passed with the ids.
        if (getSid() == 0 || getSSid() == 0) {
            MLog.error(TAG, "alice joinChannel null return", new Object[]{});
            return;
        }
        MLog.info(TAG, "joinChannel sid = " + getSid() + " , ssid = " + getSSid(), new Object[0]);

        ICoreManagerBase.getChannelLinkCore().joinChannel(getSid(), getSSid(), password, getTemplateId(), extendInfo);
    }

    /**
     * Lets other components hide the portrait swipe tip; it does nothing when the tip was never
     * built.
     */
    public void dismissSwipeTips() {
        if (mSwipeTipGuide != null) {
            mSwipeTipGuide.dismiss();
        }
    }


}
