/*
 * Popup card that shows the current user's group data for the anchor on the top mic: group icon,
 * level, nickname, rank, member count, notice and progress toward the next level. When the view is
 * built, cached group data keyed by the user uid and the top-mic id fills the card at once, and
 * later bus replies carrying group info fill it again. Buttons close the card or open the help or
 * recharge web pages. Two more buttons dismiss the card and bring a group card or group rank
 * fragment into the container recorded at creation. The anchor flag and the container id survive
 * recreation through the saved state.
 */
package com.yy.live.module.treasure;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.truelove.TrueLoveInfo;

public class TreasureProfileCard extends PopupComponent implements EventCompat, View.OnClickListener {
    private IChannelLinkCore channelLinkCore;

    /**
     * True when the current user is both on the top mic and the anchor; toggleBtn uses it to hide
     * the recharge button.
     */
    boolean isAnchor;
    /**
     * Static, so the value given to newInstance is shared by every instance until the next call;
     * onCreate reads only its id.
     */
    private static ViewGroup parentId;
    /**
     * Id of the view that the group card and rank fragments are added into; it is 0 when no parent
     * was passed.
     */
    private int containerId;
    private TextView userNick;
    private TextView treasureLevel;
    private TextView treasurePaiHang;
    private TextView nums;
    private TextView treasureUpgrade;
    private TextView treasureCharge;
    private RecycleImageView groupIcon;
    private TextView treasureNotice;

    public static TreasureProfileCard newInstance(ViewGroup parentId1) {
        TreasureProfileCard treasureProfileCard = new TreasureProfileCard();
        parentId = parentId1;
        return treasureProfileCard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, both values come from the bundle written by onSaveInstanceState, so
        // the static parent is not read again.
        if (savedInstanceState != null) {
            isAnchor = savedInstanceState.getBoolean("KEY_IS_ANCHOR");
            containerId = savedInstanceState.getInt("KEY_CONTAINER_ID");
        } else {
            isAnchor = TrueLoveAnchorUtil.isMyselfTopMicAndAnchor();
            containerId = parentId != null ? parentId.getId() : 0;
        }

        channelLinkCore = ICoreManagerBase.getChannelLinkCore();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("KEY_IS_ANCHOR", isAnchor);
            outState.putInt("KEY_CONTAINER_ID", containerId);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Fullscreen flag with no dimming, together with the transparent background, leaves only
        // the card layout drawn over the screen.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The window is 305 dp wide and as tall as its content, centred by the gravity set above.
        dialog.getWindow().setLayout((int) ResolutionUtils.convertDpToPixel(305, getActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the card's size comes from the window layout set in
        // onCreateDialog.
        View view = inflater.inflate(R.layout.treasure_profile_card, null);
        initView(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_close_person_card_new) {
            dismiss();
        } else if (viewId == R.id.profile_help_new_imageview) {
            String url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.truelove_introduce, channelLinkCore.getCurrentTopMicId(), channelLinkCore.getCurrentChannelInfo().topSid, channelLinkCore.getCurrentChannelInfo().subSid, LoginUtil.getUid());
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(getActivity(), url);
            }
        } else if (viewId == R.id.fan_Tv_new) {
            // The card closes before the group card fragment is brought in.
            dismiss();
            toTreasureCard();
        } else if (viewId == R.id.charge_tv_new) {

            // The recharge click is recorded under the same event group as the join button in
            // TreasureIntroduceFragment, with its own label.
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51006", "0002", LiveStatistic.createliveChannelBaseProperty());
            String url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelTrueLoveRecharge, channelLinkCore.getCurrentTopMicId(), channelLinkCore.getCurrentChannelInfo().topSid, channelLinkCore.getCurrentChannelInfo().subSid, LoginUtil.getUid());
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(getActivity(), url);
            }
        } else if (viewId == R.id.tv_layout_paihang_new) {
            dismiss();
            toGroupRank();
        }
    }

    private void initView(View view) {
        view.findViewById(R.id.btn_close_person_card_new).setOnClickListener(this);
        userNick = (TextView) view.findViewById(R.id.user_name);
        treasureLevel = (TextView) view.findViewById(R.id.user_level_new);
        treasurePaiHang = (TextView) view.findViewById(R.id.treasure_paihang_new);
        nums = (TextView) view.findViewById(R.id.num_new);
        treasureUpgrade = (TextView) view.findViewById(R.id.upgrage_treasure_new);
        view.findViewById(R.id.profile_help_new_imageview).setOnClickListener(this);
        view.findViewById(R.id.fan_Tv_new).setOnClickListener(this);
        view.findViewById(R.id.tv_layout_paihang_new).setOnClickListener(this);
        treasureCharge = (TextView) view.findViewById(R.id.charge_tv_new);
        groupIcon = (RecycleImageView) view.findViewById(R.id.default_head_new);
        treasureNotice = (TextView) view.findViewById(R.id.treasure_notice_new);

        treasureCharge.setOnClickListener(this);

        toggleBtn();
        // The cache key is the user uid followed directly by the top-mic id as strings, e.g. uid
        // 12 and mic 345 give "12345"; when no entry exists, the card waits for the bus reply.
        TrueLoveInfo.TreasureGroupData treasureGroupData = (TrueLoveInfo.TreasureGroupData) TrueLoveInfo.MyTrueLoveInfo.treasureGroupDataArrayMap.get(String.valueOf(LoginUtil.getUid()) + String.valueOf(channelLinkCore.getCurrentTopMicId()));
        if (treasureGroupData != null) {
            onQueryTreasureGroupInfo(treasureGroupData);
        }
    }

    private void toggleBtn() {
        if (isAnchor) {
            treasureCharge.setVisibility(View.GONE);
        } else {
            treasureCharge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Values above 10000 are shown in units of 万 with two decimals, trimmed below: 30000 gives
     * "3.00" then "3万", 25000 gives "2.50" then "2.5万", 12345 stays "1.23万"; 10000 or less is
     * printed as the plain number.
     */
    private String getRes(long vitality) {
        if (vitality > 10000) {
            String str = String.format("%.2f", vitality / 10000.0);
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("TreasureProfileCard", "getRes=%s", str);
            }

            int index = str.indexOf(".");
            // Two zero decimals drop the point; a zero in only the second place keeps one decimal;
            // a zero first decimal with a non-zero second, such as "1.05", is kept as it is.
            if (str.charAt(index + 1) == '0' && str.charAt(index + 2) == '0') {
                str = str.substring(0, index);
            } else if (str.charAt(index + 1) != '0' && str.charAt(index + 2) == '0') {
                str = str.substring(0, index + 2);
            }

            return str + "万";
        } else {
            return vitality + "";
        }
    }

    /**
     * Bus entry point: it unwraps the data and shares the handling with the direct call made from
     * initView.
     */
    @BusEvent
    public void onQueryTreasureGroupInfo(ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs busEventArgs) {
        TrueLoveInfo.TreasureGroupData treasureGroupData = busEventArgs.getTreasureGroupData();
        onQueryTreasureGroupInfo(treasureGroupData);
    }

    public void onQueryTreasureGroupInfo(TrueLoveInfo.TreasureGroupData treasureGroupData) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("TreasureProfileCard", "onQueryTreasureGroupInfo treasureGroupData=" + treasureGroupData);
        }

        if (treasureGroupData != null) {
            // A reply with a non-zero result, or one for a uid other than the logged-in user,
            // leaves the card unchanged.
            if (treasureGroupData.result != 0L)
                return;
            if (treasureGroupData.uid != LoginUtil.getUid())
                return;

            ImageLoader.loadImage(treasureGroupData.groupPic, groupIcon, new ImageConfig(80, 80), R.drawable.truelove_default_group_icon);
            // A level of 0 or less keeps whatever level text the layout already shows.
            if (treasureGroupData.groupLevel > 0) {
                treasureLevel.setText("LV" + treasureGroupData.groupLevel);
            }
            if (!FP.empty(treasureGroupData.groupNick)) {
                userNick.setText(treasureGroupData.groupNick);
            }

            // Below the max level, the text shows current vitality, the next level and what
            // remains, e.g. level 3 of 10 with vitality 25000 and nextLevel 40000 gives "2.5万", 4
            // and "1.5万"; at the max level only the current vitality is shown.
            if (treasureGroupData.maxLevel - treasureGroupData.groupLevel > 0) {
                long val = treasureGroupData.nextLevel - treasureGroupData.vitality;
                String vitality = getRes(treasureGroupData.vitality);
                String str = getResources().getString(R.string.treasure_group_info_new, vitality, treasureGroupData.groupLevel + 1, getRes(val));
                treasureUpgrade.setText(str);
            } else {
                String str = getResources().getString(R.string.treasure_group_info2, getRes(treasureGroupData.vitality));
                treasureUpgrade.setText(str);
            }

            treasurePaiHang.setText(treasureGroupData.groupRank + "");
            nums.setText(treasureGroupData.numb + "");
            if (!FP.empty(treasureGroupData.notice)) {
                treasureNotice.setText(treasureGroupData.notice);
            }
        }
    }


    /**
     * Reuses the fragment tagged "card" if the manager has one, or else instantiates
     * TreasureCardFragment. A detached fragment is reattached, one not yet added is added into
     * containerId under the tag, and a hidden one is shown. An already visible one gets an empty
     * commit.
     */
    private void toTreasureCard() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag("card");

        FragmentTransaction ft = fm.beginTransaction();

        if (f == null) {
            f = Fragment.instantiate(getActivity(), TreasureCardFragment.class.getCanonicalName());
        }

        if (f.isDetached()) {
            ft.attach(f);
        } else {
            if (!f.isAdded()) {
                ft.add(containerId, f, "card");
            } else if (f.isHidden()) {
                ft.show(f);
            }
        }

        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state, at the cost of the change not being restored with that state.
        ft.commitAllowingStateLoss();
    }

    /**
     * Same steps as toTreasureCard, using the tag "treasure_group_rank" and
     * TreasureGroupRankFragment.
     */
    private void toGroupRank() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag("treasure_group_rank");

        FragmentTransaction ft = fm.beginTransaction();

        if (f == null) {
            f = Fragment.instantiate(getActivity(), TreasureGroupRankFragment.class.getCanonicalName());
        }

        if (f.isDetached()) {
            ft.attach(f);
        } else {
            if (!f.isAdded()) {
                ft.add(containerId, f, "treasure_group_rank");
            } else if (f.isHidden()) {
                ft.show(f);
            }
        }

        ft.commitAllowingStateLoss();
    }

    private EventBinder mTreasureProfileCardSniperEventBinder;

    /**
     * Bus replies reach this card only between onEventBind and onEventUnBind; the binder is
     * created once and reused for later binds.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mTreasureProfileCardSniperEventBinder == null) {
            mTreasureProfileCardSniperEventBinder = new TreasureProfileCard$$EventBinder();
        }
        mTreasureProfileCardSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mTreasureProfileCardSniperEventBinder != null) {
            mTreasureProfileCardSniperEventBinder.unBindEvent();
        }
    }
}
