/*
 * Drives the header of the multi-team PK gift panel for the user that gifts will be sent to. It
 * shows a "send to" line with that user's team name and nickname, a follow button, a profile
 * button and a contribution-rank button. setSendToUid sets the target, and requestData uses cached
 * user and profile data or starts async requests. Bus events (user detail, profile, follow
 * queries, subscribe and unsubscribe results) then fill the shared fields and redraw the views.
 * onViewCreated must run before any view is touched, and mIsCreated guards this.
 */
package com.yy.mobile.ui.gift;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.multifightpk.IMultiFightPKCore;
import com.yy.mobile.liveapi.multifightpk.MultiFightPK_OnShowContRankNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.ProgramInfoApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiFightPKGiftTopController extends AbstractViewController {
    private TextView mSendTipsTxv;
    private TextView mFollowTxv;
    private View mInfoBtn;
    private View mContRankBtn;
    /**
     * True only between onViewCreated and onDestroy; setSendToUid checks it so it never touches
     * views that have not been inflated yet.
     */
    private boolean mIsCreated;

    /**
     * Uid of the gift target; 0 means no target. requestData and the profile button act only when
     * it is positive.
     */
    public long mSendToUid;
    public boolean mIsFollowed;
    /**
     * Set only when the follow button starts a subscribe; onSubscribeResult drops any result that
     * arrives while this is false.
     */
    public boolean isFollowClicked;
    /**
     * Marks that the pending follow or unfollow came from this controller's own button, so only
     * those results show a toast; cleared once a result for the current target arrives.
     */
    public boolean mIsMe;
    private UserInfo mUserInfo;
    private EntUserInfo mEntUserInfo;
    /**
     * Created anew on each onViewCreated, bound to the current activity, and used for the unfollow
     * confirmation dialog.
     */
    public DialogLinkManager mDialogLinkManager;

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_multi_fightpk_gift_top, container, false);
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsCreated = true;
        mDialogLinkManager = new DialogLinkManager(getActivity());
        mSendTipsTxv = (TextView) view.findViewById(R.id.send_tips);
        mFollowTxv = (TextView) view.findViewById(R.id.follow_btn);
        mInfoBtn = view.findViewById(R.id.info_btn);
        mContRankBtn = view.findViewById(R.id.cont_rank_btn);
        mContRankBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rank event carries the fixed value 1 plus the current target uid, which may
                // be 0 if no target has been set.
                RxBus.getDefault().post(new MultiFightPK_OnShowContRankNotify_EventArgs(1, mSendToUid));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51331", "0007");
            }
        });

        initInfoBtn();
        initFollowTxv();

        // requestData runs first so cached user info is already in mUserInfo when updateView draws
        // the tips text. Anything not cached arrives later through the bus handlers.
        requestData();
        updateView();
    }

    private void initInfoBtn() {
        mInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSendToUid > 0) {
                    // The profile page opens in mobile-live mode only when the logged-in user is
                    // currently live on mobile.
                    if (!ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                        toProfile(false);
                    } else {
                        toProfile(true);
                    }
                }

                // The statistic is sent on every click, even when no target is set and no profile
                // opens.
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51331", "0006");
            }
        });
    }

    public void toProfile(boolean showInMobileLive) {
        if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(ProgramInfoApi.class) != null) {
            // The user type is passed when a profile is loaded and nonzero, and 0 otherwise. For
            // example, a profile with userType 1 passes 1, and a null profile passes 0.
            CoreApiManager.getInstance().getApi(ProgramInfoApi.class).showProfileActivity(getActivity(), mSendToUid, mEntUserInfo != null && (mEntUserInfo.userType != 0) ? mEntUserInfo.userType : 0, showInMobileLive);
        }
    }

    private void initFollowTxv() {
        mFollowTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkNetToast returns false, the click ends here, and neither the follow
                // action nor the statistic runs.
                if (!checkNetToast()) {
                    return;
                }

                if (isLogined()) {
                    if (mIsFollowed) {
                        int labelColor = Spdt.color(R.color.confirm_btn_color);
                        // Unfollowing needs confirmation. mIsMe is set only in onOk, so cancelling
                        // leaves no toast pending.
                        mDialogLinkManager.showDialog(new OkCancelDialog("确定不再关注吗？", "不再关注", labelColor, "取消", 0, true, true, new OkCancelDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onOk() {
                                mIsMe = true;
                                CoreFactory.getCore(ISubscribeCore.class).unSubscribe(mSendToUid);
                            }
                        }));

                    } else {
                        // Both flags are set before subscribe is called so that onSubscribeResult
                        // accepts the result and shows a toast.
                        isFollowClicked = true;
                        mIsMe = true;
                        ICoreManagerBase.getCore(ISubscribeCore.class).subscribe(mSendToUid);
                    }
                } else {
                    if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                    }
                }

                // Sent for logged-in and logged-out clicks alike. With isLianMaiUser returning
                // false, key1 is always "3".
                Property pro = new Property();
                pro.putString("key1", String.valueOf(isLianMaiUser(LoginUtil.getUid()) ? 2 : 3));
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51331", "0005", pro);
            }
        });
    }

    /**
     * 是否在连麦并且是连麦嘉宾
     */
    @Deprecated
    public boolean isLianMaiUser(long uid){
        // Returns false for every uid.
        return false;
    }

    @BusEvent
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs busEventArgs) {
        long anchorUid = busEventArgs.getAnchorUid();
        boolean success = busEventArgs.getSuccess();
        String errorMsg = busEventArgs.getErrorMsg();
        MLog.info("MultiFightPKGiftTopController", "onSubscribeResult anchorUid=" + anchorUid + ",success=" + success);
        // Results not started by this controller's follow button are ignored entirely, including
        // the hash-map update below.
        if (!isFollowClicked) return;

        ICoreManagerBase.getCore(ISubscribeCore.class).updateSubscribeResultHashMap(anchorUid, success);
        isFollowClicked = false;

        // The nonzero check stops a result with uid 0 from matching when no target is set.
        if (anchorUid == mSendToUid && mSendToUid != 0) {

            if (success) {
                mIsFollowed = true;
                updateFollowState();
                ICoreManagerBase.getCore(ISubscribeBroadcastCore.class).subscribeSuccessFeedBack(String.valueOf(anchorUid));
                if (mIsMe) {
                    toast(R.string.str_subscribe_succed);
                }
            } else {
                // On failure mIsFollowed stays unchanged, so the refresh redraws the previous
                // state.
                updateFollowState();
                if (mIsMe) {
                    if (!StringUtils.isEmpty(errorMsg)) {
                        toast(errorMsg);
                    } else {
                        toast(R.string.str_subscribe_failed);
                    }
                }
            }
            mIsMe = false;
        }
    }

    @BusEvent
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs busEventArgs) {
        long anchorUid = busEventArgs.getAnchorUid();
        boolean success = busEventArgs.getSuccess();
        // Unlike onSubscribeResult, this handler has no click gate and records false in the result
        // map for every unsubscribe result.
        ICoreManagerBase.getCore(ISubscribeCore.class).updateSubscribeResultHashMap(anchorUid, false);
        if (anchorUid == mSendToUid) {
            if (success) {
                mIsFollowed = false;
                updateFollowState();
                if (mIsMe) {
                    toast(R.string.str_unsubscribe_succ);
                }
                if (mEntUserInfo != null && LoginUtil.isLogined()) {
                    // After unfollowing, the follow state is queried again, using the anchor or
                    // visitor query based on the cached profile's userType.
                    requestFollowInfo(mEntUserInfo.userType == 1);
                }
            } else {
                if (mIsMe) {
                    toast(R.string.str_unsubscribe_fail);
                }
            }
            mIsMe = false;
        }
    }

    /**
     * userType 1 counts as an anchor and uses querySubscribe. Any other type uses the batch query
     * keyed by the logged-in uid, whose answer returns through onQueryBookAnchorBatchResult. Does
     * nothing when logged out.
     */
    protected void requestFollowInfo(boolean isAnchor) {
        MLog.info("MultiFightPKGiftTopController", "requestFollowInfo isAnchor:" + isAnchor + ", mUid:" + mSendToUid);
        if (LoginUtil.isLogined()) {
            if (isAnchor) { // 是主播
                ICoreManagerBase.getCore(ISubscribeCore.class).querySubscribe(mSendToUid);
            } else {// 是访客
                List<Long> uids = new ArrayList<>();
                uids.add(mSendToUid);
                ICoreManagerBase.getCore(ISubscribeCore.class).queryBookAnchorBatchReq(LoginUtil.getUid(), uids);
            }
        }
    }

    @BusEvent(sync = true)
    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs busEventArgs) {
        long uid = busEventArgs.getAnchorUid();
        Map<Long, Boolean> friendList = busEventArgs.getFriendList();
        MLog.info("MultiFightPKGiftTopController", "onQueryBookAnchorBatchResult uid:" + uid + ",friendList=" + friendList);
        // Accepts only batch results issued for the logged-in user. Inside the result, only the
        // entry for the current target changes the button.
        if (uid != 0 && uid == LoginUtil.getUid() && friendList != null) {
            for (Map.Entry<Long, Boolean> entry : friendList.entrySet()) {
                if (entry.getKey() == mSendToUid) {
                    mIsFollowed = entry.getValue();
                    updateFollowState();
                    break;
                }
            }
        }
    }

    @BusEvent(sync = true)
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs busEventArgs) {
        EntUserInfo info = busEventArgs.getInfo();
        onRequestProfile(info);
    }

    private void onRequestProfile(EntUserInfo info) {
        MLog.info("MultiFightPKGiftTopController", "onRequestProfile info=" + info);
        // Profiles for other users, or ones that arrive after the target was cleared to 0, are
        // ignored. A matching profile is stored and triggers the follow query.
        if (info != null && info.uid == mSendToUid && mSendToUid != 0L) {
            mEntUserInfo = info;
            requestFollowInfo(info.userType == 1);
        }
    }

    @BusEvent(sync = true)
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs busEventArgs) {
        final long userId = busEventArgs.getUserId();
        final UserInfo info = busEventArgs.getInfo();
        // Only info for the current target is kept, so a late reply for an earlier target cannot
        // overwrite the tips text.
        if (mSendToUid == userId && info != null) {
            mUserInfo = info;
            updateSendTxtTips();
        }
    }

    private void updateFollowState() {
        // The button is hidden when the target is the logged-in user or nobody is logged in.
        // INVISIBLE keeps its layout space.
        if ((mSendToUid != 0 && mSendToUid == LoginUtil.getUid()) || !LoginUtil.isLogined()) {
            mFollowTxv.setVisibility(View.INVISIBLE);
        } else {
            if (mIsFollowed) {
                mFollowTxv.setVisibility(View.VISIBLE);
                mFollowTxv.setSelected(true);
                mFollowTxv.setText("已关注");
            } else {
                mFollowTxv.setVisibility(View.VISIBLE);
                mFollowTxv.setSelected(false);
                mFollowTxv.setText("关注");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the uid makes later bus events for the old target fail their uid checks.
        mSendToUid = 0;
        mIsCreated = false;
    }

    public void setSendToUid(long sendToUid) {
        // The old target's cached info is dropped so its name and profile cannot show for the new
        // uid.
        mEntUserInfo = null;
        mUserInfo = null;
        mSendToUid = sendToUid;
        // Before the view exists, only the uid is stored; onViewCreated will request the data and
        // draw the views.
        if (mIsCreated) {
            requestData();
            updateView();
        }
    }

    private void updateSendTxtTips() {
        if (null != mUserInfo) {
            String teamName = ICoreManagerBase.getCore(IMultiFightPKCore.class).findTeamNameByUid(mUserInfo.userId);
            // Fills the pattern with the team name looked up from the user's id, followed by the
            // nickname.
            mSendTipsTxv.setText(String.format("送给%s: %s", teamName, mUserInfo.nickName));
        } else {
            // With no user info yet, the tips line is blank until onRequestDetailUserInfo fills
            // it.
            mSendTipsTxv.setText("");
        }
    }

    private void requestData() {
        if (mSendToUid > 0) {
            // The cache is read first; the network is asked only for the pieces that are missing.
            mUserInfo = ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(mSendToUid);
            mEntUserInfo = ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(mSendToUid);

            if (null == mUserInfo) {
                ICoreManagerBase.getCore(IUserCore.class).requestDetailUserInfo(mSendToUid, true);
            }

            if (null == mEntUserInfo) {
                ICoreManagerBase.getCore(IProfileCore.class).requestProfile(mSendToUid);
            } else {
                // A cached profile goes straight to the follow query. Otherwise the query waits
                // for onRequestProfile.
                requestFollowInfo(mEntUserInfo.userType == 1);
            }
        }
    }

    private void updateView() {
        updateFollowState();
        updateSendTxtTips();
    }

    private void toast(@StringRes int resId) {
        // Toasts are skipped when the controller is no longer attached to an activity.
        if (null != getActivity()) {
            Toast.makeText(getActivity(), resId, 1).show();
        }
    }

    private void toast(@NonNull String message) {
        if (null != getActivity()) {
            Toast.makeText(getActivity(), message, 1).show();
        }
    }

    private EventBinder mMultiFightPKGiftTopControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across repeated bind and unbind cycles.
        if (mMultiFightPKGiftTopControllerSniperEventBinder == null) {
            mMultiFightPKGiftTopControllerSniperEventBinder = new MultiFightPKGiftTopController$$EventBinder();
        }
        mMultiFightPKGiftTopControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding stops the bus handlers above from receiving events until onEventBind runs
        // again.
        if (mMultiFightPKGiftTopControllerSniperEventBinder != null) {
            mMultiFightPKGiftTopControllerSniperEventBinder.unBindEvent();
        }
    }
}
