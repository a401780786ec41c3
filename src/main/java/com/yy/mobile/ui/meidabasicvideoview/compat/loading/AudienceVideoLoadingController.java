/*
 * Shows and hides the audience video loading overlay from play-status callbacks and bus events.
 * The constructor finds the views, decides the first visibility, registers for play status at the
 * head of the listener list, and binds events. release undoes these steps. mIsYYLoadingStart keeps
 * the loading effect's start and stop calls paired. Two 5-second auto-hide timers exist: the
 * shared hideLoading runnable and mNoLiveLoadingDisposable. showLoading cancels only the first of
 * them.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.loading;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IMediaVideoBasicClient_showContentRecommendComponent_EventArgs;
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.ui.gift.widget.RotateCircleProgressBar;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.media.ILiveConfigCore;
import com.yymobile.core.media.LiveConfigType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * 视频的加载状态显示.
 */
public class AudienceVideoLoadingController implements VideoPlayStatusListener, EventCompat {

    private static final String TAG = "AudienceVideoLoadingController";

    /**
     * 当前 view 的父布局.
     */
    protected View mRootView;

    /**
     * 加载视频根布局.
     */
    protected View mLoadingRootView;

    /**
     * YY loading 图标.
     */
    protected ImageView mIvYYLoading;

    /**
     * YY loading 状态是否已开始播放.
     */
    protected boolean mIsYYLoadingStart = false;

    /**
     * 视频码率变化时的提示语.
     */
    protected TextView mTvCodeRateChanging;

    /**
     * 无流时显示 loading 的订阅.
     */
    protected Disposable mNoLiveLoadingDisposable;

    /**
     * Passed to the effect on both start and stop, so updateSnapshot after a start changes only
     * the stop call and later starts.
     */
    protected String loadingSnapshot;
    protected Drawable loadingDrawable;
    /**
     * 延迟移除 loading.
     */
    protected Runnable hideLoading = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };

    /**
     * Becomes true when a pre-leave-channel event arrives.
     */
    protected boolean isLeaving = false;

    /**
     * Stays null unless assigned, since the field is protected. showLoading and hideLoading rotate
     * it only when it is non-null.
     */
    protected RotateCircleProgressBar progressBar = null;
    /** 视频 loading 效果控制器.*/
    public AudienceLoadingEffect mLoadingEffect = Spdt.of(AudienceLoadingEffect.class);

    private EventBinder mAudienceVideoLoadingControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created lazily once and reused on rebinds. Its own flag blocks duplicate
        // subscriptions.
        if (mAudienceVideoLoadingControllerSniperEventBinder == null) {
            mAudienceVideoLoadingControllerSniperEventBinder = new AudienceVideoLoadingController$$EventBinder();
        }
        mAudienceVideoLoadingControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Does nothing if the controller was never bound.
        if (mAudienceVideoLoadingControllerSniperEventBinder != null) {
            mAudienceVideoLoadingControllerSniperEventBinder.unBindEvent();
        }
    }


    /**
     * mRootView must be set before initViews, which looks up child views under it. Events are
     * bound last, after the initial visibility is decided.
     */
    public AudienceVideoLoadingController(View rootView) {
        mRootView = rootView;
        initViews();
        VideoPlayStatusEventHandler.getInstance().addVideoPlayStatusListenerToHead(this);
        onEventBind();

    }

    /**
     * The snapshot is stored before initViews, so a loading started during init already passes it
     * to the effect.
     */
    public AudienceVideoLoadingController(View rootView, String snapshot) {
        mRootView = rootView;
        loadingSnapshot = snapshot;
        initViews();
        VideoPlayStatusEventHandler.getInstance().addVideoPlayStatusListenerToHead(this);
        onEventBind();
    }

    /**
     * mLoadingRootView stays referenced after mRootView is cleared. Disposing the no-stream timer
     * and removing the queued hide stops either from firing after release.
     */
    public void release() {
        mRootView = null;
        onEventUnBind();
        VideoPlayStatusEventHandler.getInstance().removeVideoPlayStatusListener(this);
        if (mNoLiveLoadingDisposable != null && !mNoLiveLoadingDisposable.isDisposed()) {
            mNoLiveLoadingDisposable.dispose();
        }
        mLoadingRootView.removeCallbacks(hideLoading);
        loadingDrawable = null;
    }

    public void updateSnapshot(@Nullable String snapshotUrl) {
        loadingSnapshot = snapshotUrl;
    }

    public void updateLoadingDrawable(@Nullable Drawable drawable) {
        loadingDrawable = drawable;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    /**
     * mLoadingRootView must be found before showLoadingAtInitIfNeeded, because showLoading and
     * hideLoading dereference it.
     */
    private void initViews() {
        mLoadingRootView = mRootView.findViewById(R.id.ll_audience_video_loading_root);
        mIvYYLoading = (ImageView) mRootView.findViewById(R.id.iv_audience_video_loading);
        initLoadingImageView();
        mTvCodeRateChanging = (TextView) mRootView.findViewById(R.id.tv_video_code_rate_changing);

        // 刚初始化时，根据当前状态决定是否显示 loading 布局.
        showLoadingAtInitIfNeeded();
    }
    /**
     * Empty hook for subclasses, called right after mIvYYLoading is looked up.
     */
    protected void initLoadingImageView() {
    }

    /**
     * 根据当前状态决定是否显示 loading 布局.
     */
    private void showLoadingAtInitIfNeeded() {
        // Example: video enabled, not a link user, live, and in mic-queue mode means the loading
        // shows and hides after 5000 ms unless something hides it sooner. Any single condition
        // failing hides it at once.
        boolean isVideoEnable = AudienceVideoEnableManager.getInstance().isVideoEnable();
        boolean isMeAsLinkUser = isMeAsLinkUser();
        // 当前是否处于无直播状态.
        boolean isCureentNoLive = NoLiveManager.getInstance().isCurrentNoLive();
        boolean isChannelMicMode  = isChannelMicMode();

        MLog.info(TAG, "showLoadingAtInitIfNeeded：isVideoEnable=%s, isMeAsLinkUser=%s, isCureentNoLive=%s, isChannelMicMode=%s",
                isVideoEnable, isMeAsLinkUser, isCureentNoLive, isChannelMicMode);
        // 视频未开启、连麦用户、无直播或非麦序模式时，不显示 loading.
        if (!isVideoEnable || isMeAsLinkUser || isCureentNoLive || !isChannelMicMode) {
            hideLoading();
        } else {
            showLoading();
            // The hide is queued on the root view. A later showLoading removes it, after which the
            // loading stays until another hide arrives.
            mLoadingRootView.postDelayed(hideLoading, 5000);
        }
    }

    private boolean isMeAsLinkUser() {
        // "Link user" here means the live type equals LianMai.
        return ICoreManagerBase.getCore(ILiveConfigCore.class).getLiveType() == LiveConfigType.LianMai;
    }

    @Override
    public void onPlayStatusChanged(VideoPlayInfo videoPlayInfo, VideoPlayStatus videoPlayStatus) {
        MLog.info(TAG, "onPlayStatusChanged, playStatus: %s, playInfo: %s", videoPlayStatus, videoPlayInfo);
        // A new load cancels the no-stream timer so it cannot hide this loading. For a link user,
        // showLoading is skipped, so an already queued hideLoading runnable is not removed.
        if (videoPlayStatus == VideoPlayStatus.LOADING) {
            if (mNoLiveLoadingDisposable != null && !mNoLiveLoadingDisposable.isDisposed()) {
                mNoLiveLoadingDisposable.dispose();
            }
            // 连麦用户不显示 loading.
            if (isMeAsLinkUser()) {
                MLog.info(TAG, "on play loading, isMeAsLinkUser, do nothing");
            } else {
                showLoading();
            }
        } else if (videoPlayStatus == VideoPlayStatus.PLAYING) {
            hideLoading();
        } else if (videoPlayStatus == VideoPlayStatus.STOP) {
            // Statuses other than LOADING, PLAYING and STOP are ignored.
            onVideoPlayStop(videoPlayInfo);
        }

    }

    /**
     * 视频拉流结束时.
     */
    protected void onVideoPlayStop(VideoPlayInfo videoPlayInfo) {
        // A stop on mic position 1 in a mixed layout is ignored. Any other stop shows the loading
        // with a 5-second auto-hide.
        if (videoPlayInfo.micPos == 1 && videoPlayInfo.isMixLayout) {
            MLog.info(TAG, "on play stop, is second mic, do nothing!");
        } else {
            showLoading();
            mLoadingRootView.postDelayed(hideLoading, 5000);
        }
    }

    /**
     * 第一帧出时，回调关闭 loading.
     */
    @BusEvent(busType = 1, busName = "FlowRxBus", sync = true)
    public void onFirstFrameSee(FirstFrameRenderNotifyEvent event) {
        // The sync bus delivery can run on the posting thread. View changes happen only on the
        // main thread, so calls from other threads are posted to the root view's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideLoading();
        } else {
            mLoadingRootView.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
        }
    }

    /**
     * 无视频流时显示 loading，5s 后关闭.
     */
    @BusEvent
    public void onNoVideoStreamNotify(NoVideoStreamEvent event) {
        MLog.info(TAG, "onNoVideoStreamNotify called");
        // Outside mic-queue mode, the no-stream event changes nothing.
        if (!isChannelMicMode()) {
            return;
        }
        showLoading();
        // Disposing the previous timer restarts the window. Events at t=0 ms and t=3000 ms hide
        // the loading at t=8000 ms, not at t=5000 ms.
        RxUtils.dispose(mNoLiveLoadingDisposable);
        mNoLiveLoadingDisposable = Observable.timer(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        MLog.debug(TAG, "onNoVideoStreamNotify: accept");
                        // The timer disposes itself after hiding, so the disposed checks in
                        // onPlayStatusChanged and release treat it as finished.
                        if (mNoLiveLoadingDisposable != null && !mNoLiveLoadingDisposable.isDisposed()) {
                            hideLoading();
                            mNoLiveLoadingDisposable.dispose();
                        }
                    }
                }, RxUtils.errorConsumer(TAG));

    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onPreLeaveChannel(IMicAudienceClient_onPreLeaveChannel_EventArgs eventArgs) {
        isLeaving = true;
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void showContentRecommendComponent(IMediaVideoBasicClient_showContentRecommendComponent_EventArgs busEventArgs) {
        MLog.info(TAG, "showContentRecommendComponent called with: busEventArgs = [" + busEventArgs + "]");
        // Hides at once. Pending timers that fire later only repeat the hide.
        hideLoading();
    }

    protected void hideLoading() {
        MLog.info(TAG, "hideLoading called");
        // Does not cancel a queued hide or the no-stream timer. Stopping the effect is a no-op
        // when it was not started.
        mLoadingRootView.setVisibility(View.GONE);
        stopYYLoading();
        if (progressBar != null) {
            progressBar.stopRotate();
        }
    }

    protected void showLoading() {
        MLog.info(TAG, "showLoading called");
        // Cancels a queued 5-second hide so an earlier timer cannot cut this new loading short.
        // The Rx timer is not cancelled here.
        mLoadingRootView.removeCallbacks(hideLoading);
        mLoadingRootView.setVisibility(View.VISIBLE);
        startYYLoading();
        if (progressBar != null) {
            progressBar.startRotate();
        }
    }

    /**
     * 停止 YY loading 动画.
     */
    private void stopYYLoading() {
        // Repeated hides do not call stopLoading again, and repeated shows do not restart the
        // effect.
        if (!mIsYYLoadingStart) {
            return;
        }
        MLog.info(TAG, "stopYYLoading called");
        mLoadingEffect.stopLoading(mLoadingRootView,mIvYYLoading, loadingSnapshot);
        mIsYYLoadingStart = false;
    }

    /**
     * 开始 YY loading 动画.
     */
    private void startYYLoading() {
        if (mIsYYLoadingStart) {
            return;
        }
        MLog.info(TAG, "startYYLoading called");
        mLoadingEffect.startLoading(mLoadingRootView, mIvYYLoading, loadingSnapshot, loadingDrawable);
        mIsYYLoadingStart = true;
    }

    private boolean isChannelMicMode(){
        // Returns false when there is no current channel. Calling equals on the constant gives
        // false for a null mode.
        ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        ChannelInfo.ChannelMode mode = null;
        if (channelInfo != null) {
            mode = channelInfo.channelMode;
        }
        MLog.info(TAG, "isChannelMicMode: mode:%s", mode);
        return channelInfo != null && ChannelInfo.ChannelMode.MicQueue_Mode.equals(mode);
    }
}
