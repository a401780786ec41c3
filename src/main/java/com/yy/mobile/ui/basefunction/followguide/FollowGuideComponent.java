/*
 * Fragment-style view that shows the current top-mic anchor's avatar and follows that anchor when
 * tapped. The anchor uid is read once when the view is built, and the avatar comes from the user
 * cache or from a detail request answered on the bus. A tap from a logged-out user opens the login
 * dialog; otherwise it sends a subscribe request. A matching successful result tells
 * LoginFollowGuideManager, shows the usual subscribed notice unless the channel controller
 * intercepts it, and hides the view. The show type passed at creation is kept across recreation
 * and tags the manager calls and statistics.
 */
package com.yy.mobile.ui.basefunction.followguide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.home.BasicFaceHelper;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.subscribeNotify.SubscribedNotify;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreError;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;
import com.yyproto.utils.FP;

/**
 * 主播+关注组件
 */
public class FollowGuideComponent extends Component implements View.OnClickListener {

    private ViewGroup mRootView;
    private RecycleImageView mAnchorImg;

    /**
     * Handler type this view belongs to; stays 0 if neither saved state nor arguments carry it.
     */
    private int mShowType = 0;

    public static FollowGuideComponent getInstance(int showType) {
        // The type goes into the arguments Bundle so a recreated instance can read it back in
        // onActivityCreated.
        FollowGuideComponent followGuideComponent = new FollowGuideComponent();
        Bundle args = new Bundle();
        args.putInt("SHOW_TYPE_PARAM_KEY", showType);
        followGuideComponent.setArguments(args);
        return followGuideComponent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over arguments; both use the same key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            mShowType = savedInstanceState.getInt("SHOW_TYPE_PARAM_KEY");
        } else if (getArguments() != null) {
            mShowType = getArguments().getInt("SHOW_TYPE_PARAM_KEY");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.layout_live_follow_guide, container, false);
        mAnchorImg = (RecycleImageView)mRootView.findViewById(R.id.img_anchor_head);
        mRootView.setOnClickListener(this);
        // init runs before onActivityCreated, which works because it does not use mShowType.
        init();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports the view as shown; the handler moves to SHOWING only while its
        // countdown is running.
        LoginFollowGuideManager.instance().updateFollowGuideShownState(mShowType, true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SHOW_TYPE_PARAM_KEY", mShowType);
    }

    /**
     * Anchor uid captured at init; it filters user-info and subscribe results, and when it is not
     * above zero a tap after login does nothing.
     */
    private long mUid;
    private void init() {
        mUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        if(mUid > 0) {
            UserInfo userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(mUid);
            if(userInfo != null){
                showAchorIcon(userInfo);
            } else{
                // The avatar is filled in later by onRequestDetailUserInfo when the answer for
                // mUid arrives.
                ICoreManagerBase.getCore(IUserCore.class).requestDetailUserInfo(mUid,true);
            }
        }
    }

    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs busEventArgs) {
        long userId = busEventArgs.getUserId();
        UserInfo info = busEventArgs.getInfo();
        boolean isLocalData = busEventArgs.getIsLocalData();
        CoreError error = busEventArgs.getError();

        // Skips failed or empty answers and any answer for a user other than the anchor shown.
        if(error == null && info != null) {
            if(userId > 0 && userId == mUid) {
                showAchorIcon(info);
            }
        }
    }

    private void showAchorIcon(UserInfo info) {
        // Prefers iconUrl, then the 100x100 one, then the 144x144 one; the chosen URL is loaded
        // with iconIndex and a default portrait drawable.
        String iconUrl = "";
        if (!FP.empty(info.iconUrl)) {
            iconUrl = info.iconUrl;
        } else if (!FP.empty(info.iconUrl_100_100)) {
            iconUrl = info.iconUrl_100_100;
        } else if (!FP.empty(info.iconUrl_144_144)) {
            iconUrl = info.iconUrl_144_144;
        }
        if(mAnchorImg != null) {
            BasicFaceHelper.loadFace(iconUrl, info.iconIndex, FaceHelperFactory.FaceType.FriendFace, mAnchorImg,
                    ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is counted before the login check, so taps from logged-out users are reported
        // too.
        KeyBehaviorGuideStatistic.reportFollowGuideBarButtonClickEvent(mShowType);
        if (!LoginUtil.isLogined()) {
            // The API lookup may return null, in which case the tap does nothing.
            if(CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
            }
            return;
        }
        if(mUid > 0) {
            MLog.info("FollowGuideComponent", "subscribe: mUid = " + mUid);
            ICoreManagerBase.getCore(ISubscribeCore.class).subscribe(mUid);
        }
    }

    @BusEvent
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs busEventArgs) {
        long anchorUid = busEventArgs.getAnchorUid();
        boolean success = busEventArgs.getSuccess();
        String error = busEventArgs.getErrorMsg();

        // Only a successful result for this view's anchor counts; an mUid of 0 means no anchor was
        // found at init.
        if(success && mUid != 0 && anchorUid == mUid) {
            LoginFollowGuideManager.instance().followAnchorSuccess(mShowType);

            AbsChannelControllerCore channelControllerCore = ICoreManagerBase.getCore(AbsChannelControllerCore.class);
            // A null controller core counts as not intercepting, so the notice is shown.
            boolean interuptCommonFollowToast = channelControllerCore != null && channelControllerCore.interceptSuceefulNotify();
            if (!interuptCommonFollowToast) {
                SubscribedNotify.instance().subcribedSuceefulNotifyMessage(getContext(), SubscribedNotify.TYPE.Subcribe);
            }

            hideSelf();
        }
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        // Leaving the channel hides the view, matching the handlers resetting to IDLE.
        hideSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // Bus events are live only while the view exists: bound here and unbound in onDestroyView.
        if (mFollowGuideComponentSniperEventBinder == null)
            mFollowGuideComponentSniperEventBinder = new FollowGuideComponent$$EventBinder();
        mFollowGuideComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        if(mFollowGuideComponentSniperEventBinder != null) mFollowGuideComponentSniperEventBinder.unBindEvent();
    }

    private EventBinder mFollowGuideComponentSniperEventBinder;
}
