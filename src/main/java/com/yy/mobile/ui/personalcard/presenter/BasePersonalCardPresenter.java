/*
 * Drives a personal info card for one user. onCreate takes the uid from the PersonalInfoCardParams
 * in the view's arguments and binds bus events. Every onResume refreshes the profile and follow
 * state, using core caches when they hold the uid and otherwise sending requests. Handlers for
 * per-user answers filter by mUid before updating fields or the view. Follow, private chat, role,
 * mic queue and mute actions go straight to the subscribe and channel cores, and onDestroy unbinds
 * events before the base teardown.
 */
package com.yy.mobile.ui.personalcard.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.duowan.mobile.entlive.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardParams;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeVPSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.ui.anchorInfoCard.CardMessageEvent;
import com.yy.mobile.ui.personalcard.component.IPersonalCardView;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.ProgramInfoApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelLoginUserPowerInfo;
import com.yymobile.core.im.event.AddToBlackListEventArgs;
import com.yymobile.core.im.event.RemoveOutBlackListEventArgs;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.role.RoleMobuleUtil;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.user.UserInfo;

import java.util.Collections;
import java.util.List;

/**
 * 个人名片的 presenter：按名片参数查询用户资料和关注状态，处理关注、私信、管理（设置/撤销管理、麦序、禁言）
 */
public class BasePersonalCardPresenter<V extends IPersonalCardView> extends MvpPresenter<V> implements EventCompat {

    protected static final String TAG = "BasePersonalCardPresenter";

    /**
     * Stays 0 when the arguments hold no PersonalInfoCardParams; the onResume queries then run for
     * uid 0, and canShowProfile returns false.
     */
    protected long mUid;
    /**
     * Null in that same case, which getViewInitVisibility treats as undecided and so shows every
     * button.
     */
    protected PersonalInfoCardParams mParams;
    protected boolean mIsFollowed;
    /**
     * Kept even when no view is attached, so toProfile can pass the user's type; 0 is passed until
     * the profile loads.
     */
    protected EntUserInfo mEntUserInfo;
    protected UserInfo mUserInfo;
    /** 正在进行的角色操作是设置（true）还是撤销（false）管理 */
    private boolean mSettingManager;

    private EventBinder mBasePersonalCardPresenterSniperEventBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing view or missing arguments, or a value of another type (null fails instanceof),
        // leaves mUid at 0 and mParams null.
        Bundle args = getView() == null ? null : getView().getViewArguments();
        if (args != null && args.getSerializable("personalcard_params") instanceof PersonalInfoCardParams) {
            mParams = (PersonalInfoCardParams) args.getSerializable("personalcard_params");
            mUid = mParams.uid;
        }
        // Binding comes after mUid is set, so handlers compare incoming events against the card's
        // uid from the start.
        onEventBind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the card is re-queried each time it returns to the foreground.
        queryUserInfo();
        querySubscribe();
    }

    @Override
    protected void onDestroy() {
        // Unbinding happens before super.onDestroy, so handlers are detached before the base
        // teardown runs.
        onEventUnBind();
        super.onDestroy();
    }

    private void queryUserInfo() {
        IProfileCore profileCore = ICoreManagerBase.getCore(IProfileCore.class);
        // A cache hit updates the view at once. A miss sends requestProfile, and onRequestProfile
        // below takes profile events whose uid matches.
        EntUserInfo cached = profileCore.getCachedProfileInfo(mUid);
        if (cached != null) {
            setEntUserInfo(cached);
        } else {
            profileCore.requestProfile(mUid);
        }
    }

    private void querySubscribe() {
        // No follow state is queried for the user's own card or while logged out, so mIsFollowed
        // keeps its last value (false at first).
        if (isSelf() || !LoginUtil.isLogined()) {
            return;
        }
        ISubscribeCore subscribeCore = ICoreManagerBase.getCore(ISubscribeCore.class);
        // Uses the core's stored result when it has one for this uid. Otherwise it asks for a
        // batch of one uid, and onQuerySubscribeResult takes any batch result containing this uid.
        if (subscribeCore.isQuerySubscribeResultHashMap(mUid)) {
            setFollowed(subscribeCore.getQuerySubscribeResultHashMap(mUid));
        } else {
            List<Long> anchorUids = Collections.singletonList(mUid);
            subscribeCore.queryBookAnchorBatchReq(LoginUtil.getUid(), anchorUids);
        }
    }

    private void setEntUserInfo(EntUserInfo info) {
        mEntUserInfo = info;
        if (getView() != null) {
            getView().setUserInfo(info);
        }
    }

    private void setFollowed(boolean followed) {
        mIsFollowed = followed;
        if (getView() != null) {
            getView().setIsFollowed(followed);
        }
    }

    public long getMUid() {
        return mUid;
    }

    public long getUid() {
        return mUid;
    }

    public PersonalInfoCardParams getParams() {
        return mParams;
    }

    public boolean isFollowed() {
        return mIsFollowed;
    }

    /**
     * A logged-out session never counts as self, even when mUid equals the value getUid returns.
     */
    public boolean isSelf() {
        return LoginUtil.isLogined() && mUid == LoginUtil.getUid();
    }

    public IChannelLinkCore getChannelLinkCore() {
        return ICoreManagerBase.getChannelLinkCore();
    }

    /** 名片参数决定按钮的初始显隐，没有决定时显示 */
    public int getViewInitVisibility(PersonalInfoCardParams.OrignBtn btn) {
        // canShowView may return null; for example, null or TRUE gives VISIBLE and FALSE gives
        // GONE.
        Boolean canShow = mParams == null ? null : mParams.canShowView(btn);
        return canShow == null || canShow ? View.VISIBLE : View.GONE;
    }

    public int getPrivateChatVisibility() {
        if (isSelf()) {
            return View.GONE;
        }
        return getViewInitVisibility(PersonalInfoCardParams.OrignBtn.PrivateChat);
    }

    /** 登录用户是管理（卡黄及以上）且角色高于对方时可以管理对方 */
    public boolean canShowManageView() {
        if (!LoginUtil.isLogined() || isSelf()) {
            return false;
        }
        if (getViewInitVisibility(PersonalInfoCardParams.OrignBtn.Manage) != View.VISIBLE) {
            return false;
        }
        int myRole = RoleMobuleUtil.getUserRole(LoginUtil.getUid());
        // Roles are compared numerically. The viewer needs at least ROLE_MA and strictly more than
        // the target, so equal roles return false.
        return myRole >= ChannelLoginUserPowerInfo.ROLE_MA && myRole > RoleMobuleUtil.getUserRole(mUid);
    }

    public boolean canShowProfile() {
        // Returns false for the 0 that missing params leave in mUid.
        return mUid > 0;
    }

    public boolean isInForbiddenTextUserIdList() {
        List<Long> list = getChannelLinkCore().getForbiddenTextUserIdList();
        return list != null && list.contains(mUid);
    }

    ///-----------操作-------------
    public void subscribeUser() {
        ICoreManagerBase.getCore(ISubscribeCore.class).subscribe(mUid);
    }

    public void unSubscribeUser() {
        ICoreManagerBase.getCore(ISubscribeCore.class).unSubscribe(mUid);
    }

    public void toProfile() {
        Activity activity = getView() == null ? null : getView().getViewActivity();
        ProgramInfoApi api = CoreApiManager.getInstance().getApi(ProgramInfoApi.class);
        // Returns without dismissing the card when there is no activity or no ProgramInfoApi is
        // registered.
        if (activity == null || api == null) {
            return;
        }
        boolean fromMobileLive = ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive();
        // userType falls back to 0 while the profile has not loaded, and the card is dismissed
        // only after the profile page is requested.
        api.showProfileActivity(activity, mUid, mEntUserInfo == null ? 0 : mEntUserInfo.userType, fromMobileLive);
        getView().dismissComponent();
    }

    public void toPrivateChat() {
        if (getView() != null) {
            getView().showPrivateComponent(mUid);
            getView().dismissComponent();
        }
    }

    private void changeRole(int oldRole, int newRole) {
        // True when newRole is numerically greater than oldRole; for example,
        // setUserVp(currentRoleLevel) with a level below ROLE_MA sets it true.
        mSettingManager = newRole > oldRole;
        ChannelInfo info = getChannelLinkCore().getCurrentChannelInfo();
        getChannelLinkCore().setUserChannelRoler((int) info.topSid, (int) info.subSid, mUid, oldRole, newRole);
    }

    /** 撤销频道总管理 */
    public void revocationUserViceOwner() {
        changeRole(ChannelLoginUserPowerInfo.ROLE_VP, ChannelLoginUserPowerInfo.ROLE_MEMBER);
    }

    /** 设为频道总管理 */
    public void setUserViceOwner(int currentRoleLevel) {
        changeRole(currentRoleLevel, ChannelLoginUserPowerInfo.ROLE_VP);
    }

    /** 撤销管理员（卡黄） */
    public void revocationUserVp() {
        changeRole(ChannelLoginUserPowerInfo.ROLE_MA, ChannelLoginUserPowerInfo.ROLE_MEMBER);
    }

    /** 设为管理员（卡黄） */
    public void setUserVp(int currentRoleLevel) {
        changeRole(currentRoleLevel, ChannelLoginUserPowerInfo.ROLE_MA);
    }

    /** 从麦序移除 */
    public void sessMicKickOffReq() {
        getChannelLinkCore().sessMicKickOffReq(mUid);
    }

    /** 添加到麦序 */
    public void sessMicTuorenReq() {
        getChannelLinkCore().sessMicTuorenReq(mUid);
    }

    public void forbidUserComment() {
        ChannelInfo info = getChannelLinkCore().getCurrentChannelInfo();
        // Mute and unmute are the same call with true or false and an empty string;
        // onForbiddenUserText passes the new state for this uid to the view.
        getChannelLinkCore().forbidUserComment(info.topSid, info.subSid, true, mUid, "");
    }

    public void removeForbidUserComment() {
        ChannelInfo info = getChannelLinkCore().getCurrentChannelInfo();
        getChannelLinkCore().forbidUserComment(info.topSid, info.subSid, false, mUid, "");
    }

    ///-----------事件-------------
    @BusEvent
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs args) {
        EntUserInfo info = args.getInfo();
        if (info != null && info.uid == mUid) {
            setEntUserInfo(info);
        }
    }

    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs args) {
        if (args.getUserId() == mUid && args.getInfo() != null) {
            mUserInfo = args.getInfo();
        }
    }

    @BusEvent
    public void onQuerySubscribeResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs args) {
        // Through Boolean.TRUE.equals, a null map value counts as not followed; batches without
        // this uid change nothing.
        if (args.getFriendList() != null && args.getFriendList().containsKey(mUid)) {
            setFollowed(Boolean.TRUE.equals(args.getFriendList().get(mUid)));
        }
    }

    @BusEvent
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs args) {
        // Returning here when the view is gone also skips setFollowed, so a success with no view
        // leaves mIsFollowed unchanged.
        if (args.getAnchorUid() != mUid || getView() == null) {
            return;
        }
        // The view gets the outcome and the error text whether or not the call succeeded; only
        // success changes the follow state.
        getView().setSubscribeResult(args.getSuccess(), args.getErrorMsg());
        if (args.getSuccess()) {
            setFollowed(true);
        }
    }

    @BusEvent
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs args) {
        if (args.getAnchorUid() != mUid || getView() == null) {
            return;
        }
        getView().setUnSubscibeResult(args.getSuccess());
        if (args.getSuccess()) {
            setFollowed(false);
        }
    }

    @BusEvent
    public void updateUnReadMessageCount(IPrivateChatClient_updateUnReadMessageCount_EventArgs args) {
        // Not filtered by uid, so any unread count event updates the view's count.
        if (getView() != null) {
            getView().setPrivateTipsCount(args.getCount());
        }
    }

    @BusEvent
    public void onChangeVPSuccess(IChannelLinkClient_onChangeVPSuccess_EventArgs args) {
        // Any VP change event, for whichever user, reports mSettingManager.
        if (getView() != null) {
            getView().setUserManageRoleResult(mSettingManager);
        }
    }

    @BusEvent
    public void onForbiddenUserText(IChannelLinkClient_onForbiddenUserText_EventArgs args) {
        if (args.getUid() == mUid && getView() != null) {
            getView().setFobiddenState(args.getDisable());
        }
    }

    @BusEvent
    public void onAddToBlackListResult(AddToBlackListEventArgs args) {
        // Toasts only for this uid, so blacklist results for other users stay silent.
        if (args.getUid() == mUid) {
            SingleToastUtil.showToast("已加入黑名单");
        }
    }

    @BusEvent
    public void onRemoveFromBlackListResult(RemoveOutBlackListEventArgs args) {
        if (args.getUid() == mUid) {
            SingleToastUtil.showToast("已移出黑名单");
        }
    }

    /** 名片换肤：1 为换肤背景地址 */
    @BusEvent(sync = true)
    public void onDressUpRsp(CardMessageEvent event) {
        if (event.getEventId() == 1 && event.getMessage() instanceof String && getView() != null) {
            getView().setDressUp((String) event.getMessage());
        }
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        // Leaving the channel closes the card, whichever user it shows.
        if (getView() != null) {
            getView().dismissComponent();
        }
    }

    @BusEvent
    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs args) {
        MLog.info(TAG, "onChannelTuoRenChanged");
    }

    @Override
    public void onEventBind() {
        if (mBasePersonalCardPresenterSniperEventBinder == null) {
            mBasePersonalCardPresenterSniperEventBinder = new BasePersonalCardPresenter$$EventBinder();
        }
        mBasePersonalCardPresenterSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // The null check covers a destroy with no earlier bind.
        if (mBasePersonalCardPresenterSniperEventBinder != null) {
            mBasePersonalCardPresenterSniperEventBinder.unBindEvent();
        }
    }
}
