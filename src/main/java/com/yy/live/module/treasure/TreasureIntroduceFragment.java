/*
 * Shows an introduction to joining the group of the anchor now on the top mic: the anchor's
 * avatar, a line of text built from the anchor's nickname, and a join button. The anchor id comes
 * from the channel link core when the fragment is created. It is read again whenever the fragment
 * is shown after the top mic has changed. The profile is taken from the user cache; when it is
 * missing, a detail request is sent and the bus reply runs init again to fill the views. The join
 * button hides the personal page component, records a statistic and opens a web page built from
 * the channel and user ids.
 */
package com.yy.live.module.treasure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.profile.uicore.IProfileBasicCore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.UserInfo;

public class TreasureIntroduceFragment extends Component implements View.OnClickListener {
    CircleImageView mIvTreasureIcon;
    TextView mTvTreasureIntro;
    Button mBtnJoin;
    View mRootView;
    private IChannelLinkCore channelLinkCore;
    /**
     * Uid of the anchor whose profile is shown; bus replies are compared against it so that
     * replies for other users are ignored.
     */
    private long mAnchorId;
    /**
     * Profile of mAnchorId; while it is null, init sends a detail request instead of filling the
     * views.
     */
    private UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();
        // Read once here; onHiddenChanged refreshes it if the top mic changed while the fragment
        // was hidden.
        mAnchorId = channelLinkCore.getCurrentTopMicId();
        userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(mAnchorId);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("TreasureIntroduceFragment", "onCreate anchorid=%d", mAnchorId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.treasure_fragment_introduce, container, false);

        mIvTreasureIcon = (CircleImageView) mRootView.findViewById(R.id.iv_treasure_icon);
        mTvTreasureIntro = (TextView) mRootView.findViewById(R.id.tv_treasure_intro);
        mBtnJoin = (Button) mRootView.findViewById(R.id.btn_treasure_join);

        mBtnJoin.setOnClickListener(this);
        // Runs after the views are looked up, because init writes straight into the icon and text
        // views.
        init();
        return mRootView;
    }

    public static TreasureIntroduceFragment instance() {
        TreasureIntroduceFragment treasureIntroduceFragment = new TreasureIntroduceFragment();
        return treasureIntroduceFragment;
    }

    /**
     * Only a reply whose user id matches mAnchorId is taken, so a late reply for an earlier anchor
     * does not replace the current one; replies arrive only while the binder is bound, between
     * onViewCreated and onDestroyView.
     */
    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs busEventArgs) {
        long userId = busEventArgs.getUserId();
        UserInfo info = busEventArgs.getInfo();
        busEventArgs.getIsLocalData();
        busEventArgs.getError();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("TreasureIntroduceFragment", "onRequestDetailUserInfo userId=%d,info.uid=%d,mAnchorId=%d", userId, info.userId, mAnchorId);
        }

        if (userId == mAnchorId) {
            userInfo = info;
            init();
        }

    }

    private void init() {
        if (userInfo == null) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("TreasureIntroduceFragment", "init userinfo=null");
            }

            // The result comes back through onRequestDetailUserInfo, which stores it in userInfo
            // and calls init again.
            ICoreManagerBase.getUserCore().requestDetailUserInfo(mAnchorId, true);
        } else {
            // For iconIndex 10001 or 0x7FFF the bundled header drawable is shown in place of a
            // remote image.
            if (userInfo.iconIndex == 10001 || userInfo.iconIndex == 0x7FFF) {
                ImageLoader.loadImageResource(R.drawable.info_header_bg, mIvTreasureIcon, ImageConfig.fullImageConfig());
            } else {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("TreasureIntroduceFragment", "anchor icon url=%s", getFriendHeadUrl(userInfo.iconUrl_100_100, userInfo.iconIndex));
                }
                ImageLoader.loadImage(getFriendHeadUrl(userInfo.iconUrl_100_100, userInfo.iconIndex), mIvTreasureIcon, ImageConfig.fullImageConfig(), R.drawable.info_header_bg);
            }

            String nick = userInfo.nickName;
            if (!FP.empty(nick)) {
                // Names longer than seven characters are cut and marked, e.g. "Abcdefghij" becomes
                // "Abcdefg.."; an empty nickname leaves the text view as it is.
                if (nick.length() > 7) {
                    nick = nick.substring(0, 7) + "..";
                }
                mTvTreasureIntro.setText(getResources().getString(R.string.treasure_introduce_s1, nick));
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v == mBtnJoin) {

            IProfileBasicCore profileCore = ICoreManagerBase.getCore(IProfileBasicCore.class);
            // The personal page component is hidden before the statistic is sent and the web page
            // opens.
            profileCore.hidePersonalPageComponent(v);

            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51006", "0001", LiveStatistic.createliveChannelBaseProperty());
            String url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelTrueLoveOpen, channelLinkCore.getCurrentTopMicId(), channelLinkCore.getCurrentChannelInfo().topSid, channelLinkCore.getCurrentChannelInfo().subSid, LoginUtil.getUid());

            // When the core API manager or its navigation API is not available, the click only
            // records the statistic.
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(getActivity(), url);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Only a change of top mic reloads the profile, so showing the fragment again for the
            // same anchor keeps the current views.
            if (mAnchorId != channelLinkCore.getCurrentTopMicId()) {
                mAnchorId = channelLinkCore.getCurrentTopMicId();
                userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(mAnchorId);
                init();
            }
        }
    }


    private String getFriendHeadUrl(String userUrl, int frIndex) {
        // Index 999 or any value of 0 or less keeps the user's own URL; any other index, e.g. 5,
        // is formatted into the friend-head URL string resource.
        if (frIndex == 999 || frIndex <= 0) {
            return userUrl;
        } else {
            return getActivity().getResources().getString(R.string.str_friend_head_index_url_format, frIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("TreasureIntroduceFragment", "[onDestroy] @@@");
        }
    }

    private EventBinder mTreasureIntroduceFragmentSniperEventBinder;

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created lazily and reused, so binding again after the view is recreated
        // does not allocate a new one.
        if (mTreasureIntroduceFragmentSniperEventBinder == null) {
            mTreasureIntroduceFragmentSniperEventBinder = new TreasureIntroduceFragment$$EventBinder();
        }
        mTreasureIntroduceFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onDestroyView() {
        // Unbinding here stops bus replies from calling init after the views are gone.
        super.onDestroyView();
        if (mTreasureIntroduceFragmentSniperEventBinder != null) {
            mTreasureIntroduceFragmentSniperEventBinder.unBindEvent();
        }
    }
}
