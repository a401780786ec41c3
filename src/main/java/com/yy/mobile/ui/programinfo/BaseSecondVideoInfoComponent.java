/*
 * Shows the nickname and follow state of the user behind the second video stream, lets the viewer
 * follow that user, and leaves the layout to subclasses through setNickName, setFollowState,
 * showComponentLayout and hideComponentLayout. The stream counts as valid only when
 * VideoStreamCompat reports a positive second uid and at least two streams. onViewCreated binds
 * bus events, reads mSecondMicUid and calls requestData. requestData fills the name from cache, or
 * triggers a detail request answered by onRequestDetailUserInfo, and queries follow state off the
 * main thread. Stream-size, video/audio switch, clear-screen, play-status and channel join/leave
 * events show or hide the layout. onDestroyView unbinds events, and onDestroy disposes the
 * subscriptions and the play-status listener.
 */
package com.yy.mobile.ui.programinfo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.HEYTAP;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.ui.activity.MultiWindowViewModel;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.pop.IGuidePop;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.StringUtil;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreError;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.subscribe.SubscribedNotifyOpenPushPermissionManager;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 此抽象类主要通过第二路流的uid来展示第二路流的信息
 * onResume时查询用户的关注状态
 */

public abstract class BaseSecondVideoInfoComponent extends Component implements VideoPlayStatusListener {

    private static final String TAG = "BaseSecondVideoInfoComponent";

    /**
     * Set from the activity orientation in onCreateView and onConfigurationChanged, and forced
     * false when the channel core's ignoreHorizontalScreenImp returns true. It is not read within
     * this class.
     */
    protected boolean isLandscape;
    /**
     * Updated by the MultiWindowViewModel subscription made in onViewCreated. While true,
     * onSwipeLandScape hides the layout even when the screen is not cleared.
     */
    protected boolean multiWindowStatus;
    /**
     * Uid of the second stream's user, re-read in onViewCreated, requestData and onSwipeLandScape,
     * and reset to 0 in onDestroy. A value of 0 or less makes queryShowFollowInfo show the user as
     * not followed.
     */
    protected long mSecondMicUid;
    /**
     * Holds the uid of a follow the viewer started through clickProfileAnchor; -1 means none is
     * pending. The result handlers toast only when it equals the second uid, then reset it to -1.
     */
    protected long mCurrentFousUid = -1L;
    protected UserInfo mUserInfo;
    /**
     * Seeded from VideoPlayStatusEventHandler in onViewCreated, updated by onPlayStatusChanged and
     * set to null in onDestroy.
     */
    protected VideoPlayStatus mVideoPlayStatus = VideoPlayStatus.STOP;
    protected Disposable registerDisposable;

    public BaseSecondVideoInfoComponent() {
        isLandscape = false;
        multiWindowStatus = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered here and removed in onDestroy, so onPlayStatusChanged can run
        // across view recreations, not only while a view exists.
        VideoPlayStatusEventHandler.getInstance().addVideoPlayStatusListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isLandscape = ActivityUtilKt.isLandScape(getActivity());
        // The channel core can force portrait handling even when the activity is in landscape.
        if (ICoreManagerBase.getCore(AbsChannelControllerCore.class).ignoreHorizontalScreenImp()) {
            isLandscape = false;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The binder is created once and reused. It is bound on every view creation and unbound in
        // onDestroyView.
        if (mBaseSecondVideoInfoComponentSniperEventBinder == null) {
            mBaseSecondVideoInfoComponentSniperEventBinder = new BaseSecondVideoInfoComponent$$EventBinder();
        }
        mBaseSecondVideoInfoComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        // When the stream is invalid, only the layout is hidden, and mSecondMicUid keeps its
        // previous value (0 on first creation).
        if (!isSecondStreamInfoValid()) {
            MLog.error(TAG, "onViewCreated: second stream info is not valid ! not lianmai mode !");
            hideComponentLayout();
        } else {
            mSecondMicUid = VideoStreamCompat.getInstance().getSecondVideoStreamUid();
            mVideoPlayStatus = VideoPlayStatusEventHandler.getInstance().getVideoPlayStatus(mSecondMicUid);
            requestData();
        }
        // Disposes any earlier multi-window subscription before subscribing again, so a recreated
        // view leaves only one subscription writing multiWindowStatus.
        if (null != registerDisposable && !registerDisposable.isDisposed()) {
            registerDisposable.dispose();
            registerDisposable = null;
        }
        if (getActivity() != null) {
            MultiWindowViewModel multiWindowViewModel = MultiWindowViewModel.get(getActivity());
            registerDisposable = multiWindowViewModel.registerV2().subscribe(new Consumer<MultiWindowViewModel.MultiWindowChangeInfo>() {
                @Override
                public void accept(MultiWindowViewModel.MultiWindowChangeInfo multiWindowChangeInfo) throws Exception {
                    multiWindowStatus = multiWindowChangeInfo.getMultiWindowStatus();
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Follow state is re-queried on each resume while the stream is valid; the nickname is
        // not.
        if (isSecondStreamInfoValid()) {
            queryShowFollowInfo();
        }
    }

    /**
     * 检测第二路流的uid 和size是否有效
     */
    protected boolean isSecondStreamInfoValid() {
        long secUid = VideoStreamCompat.getInstance().getSecondVideoStreamUid();
        int streamSize = VideoStreamCompat.getInstance().getVideoStreamListSize();
        MLog.debug(TAG, "isSecondStreamInfoValid: streamSize=%s, secUid=%s", streamSize, secUid);
        // Example: secUid 12345 with a stream list size of 1 returns false, and secUid 0 with size
        // 2 also returns false. Only a positive uid together with two or more streams passes.
        if (secUid <= 0 || streamSize < 2) {
            return false;
        }
        return true;
    }

    /**
     * Re-reads the uid first, so both queries target the current second stream rather than a stale
     * one.
     */
    protected void requestData() {
        mSecondMicUid = VideoStreamCompat.getInstance().getSecondVideoStreamUid();
        queryShowUserInfo();
        queryShowFollowInfo();
    }

    /**
     * 请求第二路流的用户信息
     */
    protected void queryShowUserInfo() {
        // On a cache hit the name is set at once; on a miss the name arrives later through
        // onRequestDetailUserInfo. The profile request is fired separately whenever no cached
        // profile exists, and its reply is not handled in this class.
        UserInfo userInfo = ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(mSecondMicUid);
        EntUserInfo entUserInfo = ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(mSecondMicUid);
        if (null == entUserInfo) {
            ICoreManagerBase.getCore(IProfileCore.class).requestProfile(mSecondMicUid);
        }
        if (userInfo == null) {
            ICoreManagerBase.getCore(IUserCore.class).requestDetailUserInfo(mSecondMicUid, false);
        } else {
            setNickName(parseName(userInfo));
        }
    }

    protected abstract void setNickName(String nickName);

    /**
     * 收到请求用户信息的回调
     * 只处理第二路流用户的信息
     */
    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs busEventArgs) {
        long userId = busEventArgs.getUserId();
        UserInfo info = busEventArgs.getInfo();
        boolean isLocalData = busEventArgs.getIsLocalData();
        CoreError error = busEventArgs.getError();
        long secUid = VideoStreamCompat.getInstance().getSecondVideoStreamUid();
        MLog.debug(TAG, "onRequestDetailUserInfo  secUid =  " + secUid + " info =" + (info == null ? " is null" : (info.userId + " : " + info.nickName)) + " isLocalData=" + isLocalData + " error = " + error);
        // The user-info event is shared by every requester, so only an error-free result for the
        // current second stream's uid is accepted. The check uses the live uid from
        // VideoStreamCompat, not mSecondMicUid.
        if (null == error && info != null && info.userId > 0 && info.userId == secUid) {
            mUserInfo = info;
            setNickName(parseName(mUserInfo));
        }
    }

    /**
     * 解析用户昵称
     *
     * @param userInfo 用户信息
     * @return 用户昵称
     */
    protected String parseName(@Nullable UserInfo userInfo) {
        // reserve1 takes priority over nickName, and the chosen one goes through
        // StringUtil.shortString with limit 6. A null userInfo, or both fields empty, yields "".
        if (userInfo == null) {
            return "";
        } else if (!FP.empty(userInfo.reserve1)) {
            return StringUtil.shortString(userInfo.reserve1, 6);
        } else if (!FP.empty(userInfo.nickName)) {
            return StringUtil.shortString(userInfo.nickName, 6);
        } else {
            return "";
        }
    }

    /**
     * subscribeDisposable is the follow-state query in flight. It is disposed before each new
     * query, so only the latest result can reach setFollowState.
     */
    private Disposable subscribeDisposable = null;
    private EventBinder mBaseSecondVideoInfoComponentSniperEventBinder;

    /**
     * 查询关注信息
     * 需要先判断登录状态 未登录直接设为未关注
     */
    protected void queryShowFollowInfo() {
        // When the viewer is not logged in, or no second uid is known, the follow state is set to
        // false synchronously and no query is made.
        if (LoginUtil.isLogined() && mSecondMicUid > 0) {
            if (subscribeDisposable != null) {
                subscribeDisposable.dispose();
            }
            // The query runs on the io scheduler and its result is observed on the Android main
            // thread, so setFollowState is called on the main thread.
            subscribeDisposable = ICoreManagerBase.getCore(ISubscribeCore.class)
                    .querySubscribeObservable(mSecondMicUid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(final Boolean aBoolean) throws Exception {
                            // A result that arrives after the second stream has become invalid is
                            // dropped.
                            if (isSecondStreamInfoValid()){
                                MLog.debug(TAG,
                                        "onQueryBookAnchorBatchResult uid:" + LoginUtil.getUid() + ",aBoolean=" + aBoolean
                                        + " secUid = " + mSecondMicUid);
                                setFollowState(aBoolean);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            MLog.error(TAG, "queryShowFollowInfo", throwable.getMessage());
                            // On a query error, only the HEYTAP flavor resets the display to not
                            // followed; other flavors keep the state already shown.
                            if(Spdt.currentFlavor() instanceof HEYTAP){
                                setFollowState(false);
                            }
                        }
                    });
        } else {
            setFollowState(false);
        }
    }

    protected abstract void setFollowState(boolean isFollow);

    /**
     * Records the pending follow before subscribing so that onSubscribeResult can recognise it.
     * The subscribe call is skipped only when a channel core exists and intercepts this uid.
     */
    protected void clickProfileAnchor() {
        mCurrentFousUid = mSecondMicUid;
        AbsChannelControllerCore iMicAudienceNobleControllerCore =
                ICoreManagerBase.getCore(AbsChannelControllerCore.class);
        if (iMicAudienceNobleControllerCore == null
                || !iMicAudienceNobleControllerCore.isInterceptSubscribe(mSecondMicUid)) {
            ICoreManagerBase.getCore(ISubscribeCore.class).subscribe(mSecondMicUid);
        }
    }

    @BusEvent
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs busEventArgs) {
        // Results are ignored when the activity is not valid or the second stream is no longer
        // valid.
        if (!checkActivityValid()) return;
        if (!isSecondStreamInfoValid()) {
            return;
        }
        long anchorUid = busEventArgs.getAnchorUid();
        boolean success = busEventArgs.getSuccess();
        String errorMsg = busEventArgs.getErrorMsg();
        MLog.debug(TAG, "onSubscribeResult: anchorUid=%s, secUid=%s, mCurrentFousUid=%s", anchorUid, mSecondMicUid, mCurrentFousUid);
        // The subscribe event is shared by all callers, so results for other anchors, or with
        // non-positive uids, are ignored.
        if (anchorUid != mSecondMicUid || mSecondMicUid <= 0 || anchorUid <= 0) return;
        if (success) {
            // When the component is not visible to the user, it returns before setFollowState. The
            // shown state is then left unchanged and mCurrentFousUid is not reset.
            if (!getUserVisibleHint()) {
                return;
            }
            // Only a follow started here produces the success toast and the push-permission
            // dialog. A follow made elsewhere just updates the state below.
            if (mCurrentFousUid == mSecondMicUid) {
                mCurrentFousUid = -1L;
                toast("关注成功！");
                SubscribedNotifyOpenPushPermissionManager.showSubscribedNotifyDialog(this, mSecondMicUid, parseName(mUserInfo), IGuidePop.Companion.getFROM_FOLLOW());
            }
            setFollowState(true);
        } else {
            if (!getUserVisibleHint()) {
                return;
            }
            // A follow started here that failed shows errorMsg when it is non-empty, and the
            // generic failure string otherwise.
            if (mCurrentFousUid == mSecondMicUid) {
                mCurrentFousUid = -1L;
                if (!StringUtils.isEmpty(errorMsg)) {
                    SingleToastUtil.showToast(getContext(), errorMsg);
                } else {
                    SingleToastUtil.showToast(getContext(), R.string.str_subscribe_failed);
                }
            }
            setFollowState(false);
        }
    }

    @BusEvent
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs busEventArgs) {
        if (!checkActivityValid()) return;
        if (!isSecondStreamInfoValid()) {
            return;
        }
        long anchorUid = busEventArgs.getAnchorUid();
        boolean success = busEventArgs.getSuccess();
        // Unlike onSubscribeResult, the match here uses the live second-stream uid rather than
        // mSecondMicUid.
        long secUid = VideoStreamCompat.getInstance().getSecondVideoStreamUid();
        MLog.debug(TAG, "onUnSubscribeResult: anchorUid=%s, secUid=%s, mCurrentFousUid=%s", anchorUid, mSecondMicUid, mCurrentFousUid);
        if (!isSecondStreamInfoValid() || anchorUid != secUid || secUid <= 0 || anchorUid <= 0) return;
        if (success) {
            if (!getUserVisibleHint()) {
                return;
            }
            if (mCurrentFousUid == secUid) {
                mCurrentFousUid = -1L;
                toast("取消关注成功！");
                // Also clears the push-notification record for this anchor, but only for an
                // unfollow started through this component.
                SubscribedNotifyOpenPushPermissionManager.unSubscribeAnchor(anchorUid);
            }
            setFollowState(false);
        } else {
            if (!getUserVisibleHint()) {
                return;
            }
            if (mCurrentFousUid == secUid) {
                mCurrentFousUid = -1L;
                toast("取消关注失败！");
            }
            // A failed unfollow leaves the user shown as followed.
            setFollowState(true);
        }
    }

    @Override
    public void onPlayStatusChanged(VideoPlayInfo videoPlayInfo, VideoPlayStatus videoPlayStatus) {
        if (videoPlayStatus == null) {
            return;
        }
        MLog.info(TAG, "onPlayStatusChanged:" + videoPlayStatus);
        mVideoPlayStatus = videoPlayStatus;
        // Shows the layout only when playback is PLAYING on micPos 1 in a mixed layout, without
        // checking isSecondStreamInfoValid. Other statuses are only recorded and never hide the
        // layout.
        if (mVideoPlayStatus == VideoPlayStatus.PLAYING && videoPlayInfo.micPos == 1 && videoPlayInfo.isMixLayout) {
            showComponentLayout();
        }
    }


    @BusEvent
    public void onVideoStreamSizeChanged(VideoStreamListSizeChangeEvent event) {
        MLog.info(TAG, "onVideoStreamSizeChange called with: event = [" + event + "]");
        // A change in stream count re-checks validity. A newly valid second stream is shown and
        // its data re-fetched; otherwise the layout is hidden.
        if (isSecondStreamInfoValid()) {
            showComponentLayout();
            requestData();
        } else {
            hideComponentLayout();
        }
    }

    @BusEvent
    public void onVideoAudioModeSwitch(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs eventArgs) {
        MLog.info(TAG, "onVideoAudioModeSwitch: eventArgs=" + eventArgs);
        if (!isSecondStreamInfoValid()) {
            return;
        }
        // A false isVideoEnable hides the layout. The event is ignored entirely when the second
        // stream is invalid.
        if (eventArgs.isVideoEnable) {
            showComponentLayout();
            requestData();
        } else {
            hideComponentLayout();
        }
    }

    @BusEvent(sync = true)
    public void onSwipeLandScape(ITouchClearScreen_EventArgs busEventArgs) {
        MLog.info(TAG, "onSwipeLandScape: busEventArgs=" + busEventArgs);
        // getCleanSceen true means the screen was cleared, so the layout hides. Multi-window mode
        // also forces it hidden.
        boolean isShowing = !busEventArgs.getCleanSceen();
        if (!isShowing || multiWindowStatus) {
            hideComponentLayout();
        } else {
            // The uid is refreshed before the validity check; requestData reads it again as well.
            mSecondMicUid = VideoStreamCompat.getInstance().getSecondVideoStreamUid();
            if (isSecondStreamInfoValid()) {
                showComponentLayout();
                requestData();
            } else {
                hideComponentLayout();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = ActivityUtilKt.isLandScape(getActivity());
        if (ICoreManagerBase.getCore(AbsChannelControllerCore.class).ignoreHorizontalScreenImp()) {
            isLandscape = false;
        }
    }


    public void showLoginDialog() {
        if (!checkActivityValid()) return;
        try {
            // Any Throwable from the API lookup or from showing the dialog falls back to a short
            // toast.
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
        } catch (Throwable e) {
            Toast.makeText(getActivity(), "登录后才能使用该功能", 0).show();
        }
    }

    @BusEvent
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        MLog.debug(TAG, "leaveCurrentChannel:");
        // Leaving the channel clears the displayed name and follow state, but mSecondMicUid and
        // any pending mCurrentFousUid are left as they were.
        setNickName("");
        setFollowState(false);
        hideComponentLayout();
    }

    @BusEvent
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        MLog.debug(TAG, "onJoinChannelSuccess:");
        // On joining a channel, data is re-requested and the layout shown without checking
        // isSecondStreamInfoValid.
        requestData();
        showComponentLayout();
    }

    protected abstract void showComponentLayout();

    protected abstract void hideComponentLayout();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the uids, so late callbacks see no second user and no pending follow.
        mSecondMicUid = 0;
        mCurrentFousUid = -1L;
        mVideoPlayStatus = null;
        VideoPlayStatusEventHandler.getInstance().removeVideoPlayStatusListener(this);
        if (subscribeDisposable != null) {
            subscribeDisposable.dispose();
            subscribeDisposable = null;
        }
        if (null != registerDisposable) {
            registerDisposable.dispose();
            registerDisposable = null;
        }
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        // Unbinds on every view destruction; the binder object itself is kept for the next
        // onViewCreated.
        if (mBaseSecondVideoInfoComponentSniperEventBinder != null) {
            mBaseSecondVideoInfoComponentSniperEventBinder.unBindEvent();
        }
    }
}
