/*
 * Hosts the gift button inside the live room: it creates a GiftIconView, places it according to
 * orientation, decides from channel info whether to show it, and opens a gift panel when it is
 * clicked. onCreateView builds the view and the layout params; onViewCreated applies layout, click
 * listener and initial visibility; bus events later update visibility or open the panel for a
 * chosen anchor. A click goes through loadGift, which checks the activity, the network and channel
 * rules before loading either the talent-scout panel or the normal gift panel.
 */
package com.yy.live.module.giftmodule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.module.giftmodule.event.NewPkShowGiftEvent;
import com.yy.live.publicapi.PublicApiManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconCreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.GiftComponent;
import com.yy.mobile.ui.gift.TalentScoutGiftComponent;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelInfoSupportUtil;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.talentscout.ITalentScoutCore;
import com.yymobile.core.truelove.TrueLoveInfo;

/**
 * 礼物图标View控制类
 *
 */
public class GiftIconViewController extends AbstractViewController implements EventCompat, View.OnClickListener {
	/**
	 * size and mIconMargin are pixel values. The two RelativeLayout params are prebuilt placements
	 * that changeLayout swaps on orientation change; generateLayoutParams sets all of them.
	 */
	private GiftIconView giftIconView;
	private int size;
	private int mIconMargin;
	private RelativeLayout.LayoutParams portraitLayoutParams;
	private RelativeLayout.LayoutParams landScapeLayoutParams;

	@Override
	public void onEventBind() {
		super.onEventBind();
		// Created once and reused, so repeated bind and unbind cycles share one binder; it routes
		// the @BusEvent methods below.
		if (mGiftIconViewControllerSniperEventBinder == null) {
			mGiftIconViewControllerSniperEventBinder = new com.yy.live.module.giftmodule.GiftIconViewController$$EventBinder();
		}
		mGiftIconViewControllerSniperEventBinder.bindEvent(this);
	}

	@Override
	public void onEventUnBind() {
		super.onEventUnBind();
		if (mGiftIconViewControllerSniperEventBinder != null) {
			mGiftIconViewControllerSniperEventBinder.unBindEvent();
		}
	}

	private EventBinder mGiftIconViewControllerSniperEventBinder;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		giftIconView = new GiftIconView(getActivity());
		// Only the gift state is built here, so the placement uses the square icon size regardless
		// of the state that comes later.
		generateLayoutParams(IGiftServiceApi.GiftIconState.gift);
		return giftIconView.getView();
	}

	@Override
	protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Applies the placement for the current orientation right away instead of waiting for the
		// first orientation change.
		onOrientationChanged(isLandScape());

		giftIconView.setOnClickListener(this);
        // Game-template rooms always hide the button; isVoiceRoomTemplateHideMode returns false,
        // so only the game check can trigger this.
        if (isGameTemplateHideMode() || isVoiceRoomTemplateHideMode()) {
			giftIconView.hide();
			return;
		}
        // Otherwise the button shows only in rooms with business-id support that are in mic-queue
        // mode.
        if (ChannelInfoSupportUtil.isSupportBusinessId() &&
                (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().channelMode == ChannelInfo.ChannelMode.MicQueue_Mode)) {
            giftIconView.show();
        } else {
            giftIconView.hide();
        }
	}

	@Override
	public void onClick(View v) {
		if (MLog.isLogLevelAboveDebug())
			MLog.debug("GiftIconViewController", "onclick show gift");
		// Records in the per-user preferences that the icon has been clicked; the flag only ever
		// moves from 0 to 1.
		AccountPref accountPref = AccountPref.instance(LoginUtil.getUid());
		if (0 == accountPref.getInt("HAVE_CLICK_GIFTICON",0)){
			accountPref.putInt("HAVE_CLICK_GIFTICON",1);
		}
		// Posts the hide-immediately event before the button-click event, and only then opens the
		// panel.
		RxBus.getDefault().post(new IGiftUIListener_onHideImmediately_EventArgs());
		RxBus.getDefault().post(new IGiftUIListener_onGiftButtonClick_EventArgs(v));

		// The click statistic is sent only while the icon is in the first-charge state.
		if (PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.pkfirstcharge) {
			//首充图标状态下的点击统计
			ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51712", "0017");
		}
		loadGift();
	}

	/**
	 * Example for gift on a 1080x1920 screen at density 3 with a 120 px size: the smaller side is
	 * 1080 and 10 dp is 30 px, so the portrait leftMargin is 1080 - 30 - 120 = 930. Taking the
	 * smaller side keeps this correct when the screen reports landscape sizes. States other than
	 * the three handled here leave the params unchanged.
	 */
	private void generateLayoutParams(IGiftServiceApi.GiftIconState giftIconState){
		if (giftIconState == IGiftServiceApi.GiftIconState.gift || giftIconState == IGiftServiceApi.GiftIconState.pkfirstcharge) {

			size = getActivity().getResources().getDimensionPixelSize(R.dimen.chat_bottom_icon_size);
			mIconMargin = (int)ResolutionUtils.convertDpToPixel(8, getActivity());
			portraitLayoutParams = new RelativeLayout.LayoutParams(size, size);
			portraitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			portraitLayoutParams.bottomMargin = mIconMargin;
			int width = ResolutionUtils.getScreenWidth(getActivity());
			int height = ResolutionUtils.getScreenHeight(getActivity());
			if (width - height > 0) {
				width = height;
			}
			portraitLayoutParams.leftMargin = width - DensityUtil.dip2px(getActivity(), 10f) - size;

			landScapeLayoutParams = new RelativeLayout.LayoutParams(size, size);
			landScapeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			landScapeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			landScapeLayoutParams.bottomMargin = mIconMargin;
			landScapeLayoutParams.rightMargin = mIconMargin;
		} else if (giftIconState == IGiftServiceApi.GiftIconState.pkgift) {

			// The pk icon is not square: its width and height come from separate dimensions, and
			// the landscape placement uses a fixed 10 dp right margin instead of mIconMargin.
			int pkIconWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.gift_pk_icon_width);
			int pkIconHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.gift_pk_icon_height);
			portraitLayoutParams = new RelativeLayout.LayoutParams(pkIconWidth, pkIconHeight);
			portraitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			portraitLayoutParams.bottomMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.gift_pk_icon_margin_bottom);
			int width = ResolutionUtils.getScreenWidth(getActivity());
			int height = ResolutionUtils.getScreenHeight(getActivity());
			if (width - height > 0) {
				width = height;
			}
			portraitLayoutParams.leftMargin = width - DensityUtil.dip2px(getActivity(), 10f) - pkIconWidth ;

			landScapeLayoutParams = new RelativeLayout.LayoutParams(pkIconWidth, pkIconHeight);
			landScapeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			landScapeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			landScapeLayoutParams.bottomMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.gift_pk_icon_margin_bottom);
			landScapeLayoutParams.rightMargin = DensityUtil.dip2px(getActivity(), 10f);
		}
	}

	private void changeLayout(boolean isLandscape) {
		// Does nothing until the root has a parent; getView returns the cached root here and does
		// not inflate it again.
		if (giftIconView ==  null || giftIconView.getView().getParent() == null)
			return;
		if(isLandscape){
			giftIconView.getView().setLayoutParams(landScapeLayoutParams);
		} else {
			giftIconView.getView().setLayoutParams(portraitLayoutParams);
		}
	}

	@Override
	protected void onOrientationChanged(boolean isLandscape) {
		super.onOrientationChanged(isLandscape);
		changeLayout(isLandscape);
	}

	@BusEvent
	public void updateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs busEventArgs) {
		busEventArgs.getChannelInfo();

        // Game-template rooms hide the button on every channel update, as in onViewCreated.
        if (isGameTemplateHideMode() || isVoiceRoomTemplateHideMode()) {
            if (giftIconView != null)
                giftIconView.hide();
			return;
		}
		// 频道数据变化时检测是否显示礼物按钮
        if (ChannelInfoSupportUtil.isSupportBusinessId() &&
                (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().channelMode == ChannelInfo.ChannelMode.MicQueue_Mode)) {
			// Even in a qualifying room, the button stays hidden while chat input or the emotion
			// panel is shown.
			if (!ICoreManagerBase.getCore(IChatEmotionCore.class).getChatInputState() && !ICoreManagerBase.getCore(IGiftCore.class).isChatEmotionShown()) {
                if (giftIconView != null)
                    giftIconView.show();
			} else {
                if (giftIconView != null)
                    giftIconView.hide();
			}
		} else {
            if (giftIconView != null)
                giftIconView.hide();
		}
        // Logs the current channel type and mode after each update, whichever branch ran.
        MLog.info("GiftIconViewController", "--updateCurrentChannelInfo---channelType="+ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().channelType+",channelMode="+ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().channelMode);
	}

	private void loadGift() {
		// Stops when the activity check fails, before any network check or toast.
		if (!checkActivityValid())
			return;
		if (isNetworkAvailable()) {
			// A police channel blocks gifting with a toast, before any panel is chosen.
			if (ICoreManagerBase.getChannelLinkCore().isChannelPOLICE()) {
				SingleToastUtil.showToast(getActivity(),R.string.str_forbid_gift_with_userInfo_channelPolice);
				return;
			}
			// 星探模式显示星探礼物面板，否则显示普通礼物面板
            if (ChannelInfoSupportUtil.isSupportBusinessId()) {
				ITalentScoutCore tsc = ICoreManagerBase.getCore(ITalentScoutCore.class);
				if (tsc.isTalentScoutMode()) {
					showTalentScoutGift();
				} else {
					showGift(0);
				}
			}
			// 其他类型的频道(按钮已隐藏)
			else {
				// Without business-id support no panel opens; the toast depends on whether the
				// channel type is NULL_TYPE.
				if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().channelType == ChannelInfo.ChannelType.NULL_TYPE) {
					MLog.info("GiftIconViewController", "loadGift .channelType is  NULL_TYPE");
					SingleToastUtil.showToast(getActivity(),R.string.str_cant_channel_null_type_error);
				} else {
					MLog.info("GiftIconViewController", "loadGift .channelType is not Ent_Type ");
					SingleToastUtil.showToast(getActivity(),R.string.str_cant_send_gift_channel_type_error);
				}
			}
		} else {
			checkNetToast();
		}
	}

	private void showTalentScoutGift() {

		if (getActivity() == null || !checkActivityValid()) {
			return;
		}

		// Loads the fragment into the activity's content container under a fixed tag. If the
		// returned fragment is a GiftComponent, it then sets the source and the true-love
		// auto-flower flag.
		Fragment fragment = ViewUtils.loadFragment(getActivity(), getActivity().findViewById(android.R.id.content).getId(),
				getSupportFragmentManager(), null, TalentScoutGiftComponent.class, "gift_talent_scout_componet");
		if (fragment instanceof GiftComponent) {
			((GiftComponent) fragment).setFrom("other");
			((GiftComponent) fragment).setTrueLoveUserAutoFlower(TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUserAutoFlower());
		}
	}

	private void showGift(long toUid) {
		// The controller's root must be attached to a ViewGroup; otherwise nothing opens, and this
		// also applies to pk picks.
		if (mRootView == null || !(mRootView.getParent() instanceof ViewGroup)) {
			return;
		}
		Fragment fragment = ViewUtils.loadFragment(getActivity(), getActivity().findViewById(android.R.id.content).getId(),
				getSupportFragmentManager(), null, GiftComponent.class, "gift_componet");
		if (fragment instanceof GiftComponent) {
			((GiftComponent) fragment).setFrom("other");
			((GiftComponent) fragment).setTrueLoveUserAutoFlower(TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUserAutoFlower());
			((GiftComponent) fragment).setRecipientUid(toUid);
		}
	}

	/**
	 * 礼物pk中选了一位主播：打开礼物面板送给他
	 */
	@BusEvent
	public void onNewPkShowGift(NewPkShowGiftEvent event) {
		// Opens the normal panel preset to the picked anchor's aid. Unlike a click, this path does
		// not go through loadGift's network and channel checks.
		showGift(event.anchorPickInfo.aid);
	}

	@BusEvent(sync = true)
	public void onGiftIconCreated(IGiftUIListener_onGiftIconCreated_EventArgs args) {
		// Handled synchronously: when the gift icon reports it was created, this controller is
		// dismissed.
		MLog.debug("GiftIconViewController", "->onGiftIconCreated dissmiss it!");
		dismiss();
	}

	private boolean isGameTemplateHideMode() {
        return ICoreManagerBase.getChannelLinkCore().isGameTeplate();
	}

	private boolean isVoiceRoomTemplateHideMode() {
		return false;
	}
}
