/*
 * Shows the logged-in user's treasure-group card in a live channel and sends its buttons to
 * sibling fragments or web pages. Group data comes from a cache read while the view is built or
 * from a bus event, and both paths reach one renderer. That renderer fills the views only for a
 * successful result that belongs to the current user. The anchor flag controls the charge button.
 * It is set on creation, re-checked when the fragment is shown again, and can be replaced by a
 * matching profile event. The container passed to instance receives the card and rank fragments,
 * and its id is kept in saved state.
 */
package com.yy.live.module.treasure;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs;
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
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.truelove.TrueLoveInfo;

public class TreasureProfileFragment extends Component implements View.OnClickListener {
    View mRootView;
    RecycleImageView mIvTreasureGroupIcon;
    TextView mTvGroupNick;
    TextView mTvGroupMedia;
    TextView mTvGroupLevel;
    TextView mTvGroupInfo;
    TextView mTvGroupRankInfo;
    TextView mTvGroupNotice;
    Button mBtnFance;
    Button mBtnRank;
    Button mBtnCharge;
    RecycleImageView mIconTreasureAbout;
    /**
     * Container set by instance. It is not saved, so after recreation it is null and the restored
     * parentId supplies the container id instead.
     */
    private ViewGroup parent;
    private int parentId;
    /**
     * True hides the charge button; see toggleBtn.
     */
    boolean isAnchor;

    private IChannelLinkCore channelLinkCore;

    /**
     * Sets parent directly rather than through arguments, so a fragment the system recreates lacks
     * it and relies on the saved parentId.
     */
    public static TreasureProfileFragment instance(ViewGroup parent) {
        TreasureProfileFragment fragment = new TreasureProfileFragment();
        fragment.parent = parent;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored bundle brings back the earlier anchor flag and container id. Only a fresh
        // creation asks TrueLoveAnchorUtil, and parentId then stays 0 because parent is used
        // instead.
        if(savedInstanceState != null) {
            isAnchor = savedInstanceState.getBoolean("KEY_IS_ANCHOR");
            parentId = savedInstanceState.getInt("KEY_PARENT_ID");
        }
        else {
            isAnchor = TrueLoveAnchorUtil.isMyselfTopMicAndAnchor();
        }
        // Fetched before onCreateView, because initView reads the current top mic id from it.
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            outState.putBoolean("KEY_IS_ANCHOR",isAnchor);
            // Prefers the live container's id. Once parent has been cleared or was never set, the
            // restored parentId is passed on again, so it survives repeated recreation.
            outState.putInt("KEY_PARENT_ID", parent != null ? parent.getId() : parentId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.treasure_fragment_profile, container, false);
        initView();
        return mRootView;
    }

    private void initView() {
        mIvTreasureGroupIcon = (RecycleImageView) mRootView.findViewById(R.id.iv_treasure_icon);
        mTvGroupLevel = (TextView) mRootView.findViewById(R.id.tv_group_level);
        mTvGroupMedia = (TextView) mRootView.findViewById(R.id.tv_group_media);
        mTvGroupNick = (TextView) mRootView.findViewById(R.id.tv_group_nick);
        mTvGroupInfo = (TextView) mRootView.findViewById(R.id.tv_group_info);
        mTvGroupRankInfo = (TextView) mRootView.findViewById(R.id.tv_group_rank_info);
        mTvGroupNotice = (TextView) mRootView.findViewById(R.id.tv_treasure_notice);
        mBtnCharge = (Button) mRootView.findViewById(R.id.btn_charge);
        mBtnRank = (Button) mRootView.findViewById(R.id.btn_rank);
        mBtnFance = (Button) mRootView.findViewById(R.id.btn_fance);
        mIconTreasureAbout = (RecycleImageView) mRootView.findViewById(R.id.icon_treasure_about);
        mBtnCharge.setOnClickListener(this);
        mBtnRank.setOnClickListener(this);
        mBtnFance.setOnClickListener(this);
        mIconTreasureAbout.setOnClickListener(this);
        // Visibility is applied before any data, so the charge button matches the anchor flag even
        // when nothing is cached.
        toggleBtn();

        // The cache key joins the uid and top mic id as decimal strings, e.g. uid 100 and top mic
        // 200 give "100200". A hit renders at once; otherwise the views wait for the bus event.
        TrueLoveInfo.TreasureGroupData data = (TrueLoveInfo.TreasureGroupData) TrueLoveInfo.MyTrueLoveInfo.treasureGroupDataArrayMap.get((String.valueOf(LoginUtil.getUid()) + String.valueOf(channelLinkCore.getCurrentTopMicId())));
        if (data != null) {
            onQueryTreasureGroupInfo(data);
        }
    }

    private void toggleBtn() {
        // Anchors have no charge entry; everyone else sees it.
        if(isAnchor) {
            mBtnCharge.setVisibility(View.GONE);
        }
        else {
            mBtnCharge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible re-reads the anchor state, since the mic holder may have changed
        // while hidden. The button is toggled either way.
        if(!hidden) {
            isAnchor = TrueLoveAnchorUtil.isMyselfTopMicAndAnchor();
        }
        toggleBtn();
    }

    /**
     * 超过一万时以“万”为单位显示，最多保留两位小数并去掉末尾的0
     */
    private String getRes(long value) {
        // Values up to and including 10000 stay plain digits. Larger ones are divided by 10000 and
        // formatted to two decimals, then trailing zeros are cut: 20000 gives "2.00" and becomes
        // "2万", 15000 gives "1.50" and becomes "1.5万". Values such as 10500 ("1.05") and 12345
        // ("1.23") keep both digits.
        String desc = value + "";
        if (value > 10000) {
            desc = String.format("%.2f", value/10000.0);
            if(MLog.isLogLevelAboveDebug()) {
                MLog.debug("TreasureProfileFragment", "getRes=%s", desc);
            }
            int point = desc.indexOf(".");
            // Both digits after the point are checked. A zero only in the last place, or in both
            // places, is dropped; a zero only in the first place is kept.
            if (desc.charAt(point+1) == '0' && desc.charAt(point+2) == '0') {
                // 00
                desc = desc.substring(0, point);
            } else if(desc.charAt(point+1) != '0' && desc.charAt(point+2) == '0') {
                // x0
                desc = desc.substring(0, point+2);
            }
            desc += "万";
        }
        return desc;
    }

    @BusEvent
    public void onQueryTreasureGroupInfo(ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs args) {
        TrueLoveInfo.TreasureGroupData treasureGroupData = args.getTreasureGroupData();
        onQueryTreasureGroupInfo(treasureGroupData);
    }

    public void onQueryTreasureGroupInfo(TrueLoveInfo.TreasureGroupData treasureGroupData) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("TreasureProfileFragment", "onQueryTreasureGroupInfo treasureGroupData=" + treasureGroupData);
        }
        // A non-zero result, or a uid other than the logged-in user's, leaves every view
        // unchanged, so data for another user's group is ignored.
        if (treasureGroupData != null && treasureGroupData.result == 0L && treasureGroupData.uid == LoginUtil.getUid()) {
            // 团头像
            ImageLoader.loadImage(treasureGroupData.groupPic, mIvTreasureGroupIcon, new ImageConfig(140, 140), R.drawable.truelove_default_group_icon);
            // 团等级
            if (treasureGroupData.groupLevel > 0) {
                // This field and the ones below are set only when a value is present, so a missing
                // value leaves the earlier or layout text in place.
                mTvGroupLevel.setText("LV" + treasureGroupData.groupLevel);
            }
            // 团昵称
            if (!FP.empty(treasureGroupData.groupNick)) {
                mTvGroupNick.setText(treasureGroupData.groupNick);
            }
            // 团信息
            if ((treasureGroupData.maxLevel - treasureGroupData.groupLevel) > 0) {
                // Below the top level the text shows the current vitality and the amount still
                // needed, nextLevel minus vitality. For example, vitality 12000 and nextLevel
                // 30000 give "1.2万" and "1.8万". At maxLevel only the vitality is shown.
                long dpoor = (treasureGroupData.nextLevel - treasureGroupData.vitality);
                mTvGroupInfo.setText(getResources().getString(R.string.treasure_group_info, getRes(treasureGroupData.vitality), getRes(dpoor)));
            } else {
                mTvGroupInfo.setText(getResources().getString(R.string.treasure_group_info2, getRes(treasureGroupData.vitality)));
            }
            // 排行信息
            mTvGroupRankInfo.setText(getResources().getString(R.string.treasure_group_rank_info, String.valueOf(treasureGroupData.groupRank), String.valueOf(treasureGroupData.numb), String.valueOf(treasureGroupData.score)));
            // 公告
            if (!FP.empty(treasureGroupData.notice)) {
                mTvGroupNotice.setText(treasureGroupData.notice);
            }
            // 勋章
            if (!FP.empty(treasureGroupData.groupMedalName)) {
                mTvGroupMedia.setText(treasureGroupData.groupMedalName);
                // The medal background follows the group level and is chosen by UIResHelper.
                int bgRes = UIResHelper.getTreasureGroupMedalRes(treasureGroupData.groupLevel);
                mTvGroupMedia.setBackgroundResource(bgRes);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the personal page component, before any target is opened.
        if (ICoreManagerBase.getCore(IProfileBasicCore.class) != null) {
            ICoreManagerBase.getCore(IProfileBasicCore.class).hidePersonalPageComponent(v);
        }
        int i = v.getId();
        if (i == R.id.btn_fance) {
            // 跳转grid
            toTreasureCard();

        } else if (i == R.id.btn_rank) {
            // 跳转团排行榜
            toGroupRank();

        } else if (i == R.id.btn_charge) {
            // 跳转真爱粉充值页面
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51006", "0002", LiveStatistic.createliveChannelBaseProperty());
            // The recharge URL carries the top mic id, the top and sub channel ids and the user's
            // uid. It opens only when the navigation API is available; otherwise the click ends
            // after the statistic event.
            String url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelTrueLoveRecharge, channelLinkCore.getCurrentTopMicId(), channelLinkCore.getCurrentChannelInfo().topSid, channelLinkCore.getCurrentChannelInfo().subSid, LoginUtil.getUid());
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                NavigationUtilApi api = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
                api.toJSSupportedWebView(getActivity(), url);
            }

        } else if (i == R.id.icon_treasure_about) {
            // 跳转关于页面
            String url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.truelove_introduce, channelLinkCore.getCurrentTopMicId(), channelLinkCore.getCurrentChannelInfo().topSid, channelLinkCore.getCurrentChannelInfo().subSid, LoginUtil.getUid());
            // Same parameters and guard as the recharge page, but for the introduction page.
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                NavigationUtilApi api = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
                api.toJSSupportedWebView(getActivity(), url);
            }
        }

    }

    @BusEvent(sync = true)
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs args)
    {
        EntUserInfo userInfo = args.getInfo();
        // Acts only when the logged-in user holds the top mic and the profile is their own.
        // userType 1 marks an anchor, and any other value clears the flag.
        if(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() == LoginUtil.getUid() && LoginUtil.getUid() == userInfo.uid)
        {
            isAnchor = userInfo.userType == 1;
            toggleBtn();
        }
    }


    private void toTreasureCard() {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment fragmentByTag = fragmentManager.findFragmentByTag("card");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The fragment is looked up by tag, so one card fragment is reused instead of stacking new
        // ones.
        if (fragmentByTag == null) {
            fragmentByTag = Fragment.instantiate(getActivity(), TreasureCardFragment.class.getCanonicalName());
        }

        // 这里加上了缓存机制
        if (fragmentByTag.isDetached()) {
            // A detached card is reattached, and one never added goes into the container by id.
            // One that is added but hidden is shown, and an already visible card gets an empty
            // transaction.
            fragmentTransaction.attach(fragmentByTag);
        } else if (!fragmentByTag.isAdded()) {
            fragmentTransaction.add(parent != null ? parent.getId() : parentId, fragmentByTag, "card");
        } else if (fragmentByTag.isHidden()) {
            fragmentTransaction.show(fragmentByTag);
        }
        // Allowing state loss lets a click commit even after state has been saved, though such a
        // change is not kept in that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void toGroupRank() {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Same reuse order as toTreasureCard, under the tag "treasure_group_rank".
        Fragment fragmentByTag = fragmentManager.findFragmentByTag("treasure_group_rank");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (fragmentByTag == null) {
            fragmentByTag = Fragment.instantiate(getActivity(), TreasureGroupRankFragment.class.getCanonicalName());
        }
        // 这里加上了缓存机制
        if (fragmentByTag.isDetached()) {
            fragmentTransaction.attach(fragmentByTag);
        } else if (!fragmentByTag.isAdded()) {
            fragmentTransaction.add(parent != null ? parent.getId() : parentId, fragmentByTag, "treasure_group_rank");
        } else if (fragmentByTag.isHidden()) {
            fragmentTransaction.show(fragmentByTag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view group reference; parentId keeps its last restored id.
        parent = null;
    }

    private EventBinder mTreasureProfileFragmentSniperEventBinder;
    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState){
        // The binder for the BusEvent methods is created once and bound on every new view, before
        // super. Events therefore reach views that already exist.
        if(mTreasureProfileFragmentSniperEventBinder == null){
            mTreasureProfileFragmentSniperEventBinder = new TreasureProfileFragment$$EventBinder();
        }
        mTreasureProfileFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();

        // Unbinding here stops bus events from touching views after they are gone; a later
        // onViewCreated binds again.
        if(mTreasureProfileFragmentSniperEventBinder != null){
            mTreasureProfileFragmentSniperEventBinder.unBindEvent();
        }
    }
}
