/*
 * Turns gift broadcasts, combo gifts and channel chat text from the event bus into danmu messages,
 * and hands each one to the shared LiveDanMuUtil instance for display. Gift handlers build a
 * GiftChannelMessage from a localized format string, attach medal data through MedalCenter and
 * append it directly. Chat text goes through appendChannelMessage, which cleans it on a task
 * executor and drops it if the receive filter rejects it. The receive filter is the only
 * per-channel state: leaving the channel clears it and stops danmu. onEventBind and onEventUnBind
 * attach and detach the event handlers.
 */
package com.yy.live.module.giftdanmu;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IGiftClient_addNormalMessage_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_appendGiftDanMu_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onAddChannelChatMessage_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onComboGiftSendBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftSendBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.module.DiamondBroadcastModule.ui.BaseViewController;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.VipEmoticonFilter;
import com.yy.mobile.richtext.XmlChannelMessage;
import com.yy.mobile.richtext.XmlFilter;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.publicchat.util.RichTextUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelChatFilter;
import com.yymobile.core.basechannel.SessOnText;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelMsgRecvFilter;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.PublicChatMessage;
import com.yymobile.core.gift.GiftChannelMessage;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftProtocol;
import com.yymobile.core.medal.MedalCenter;
import com.yymobile.core.medal.PenetrateInfoEntry;

public class GiftDanMu extends BaseViewController implements EventCompat {
	
	/**
	 * Init parameter that lets the host turn combo-gift danmu off; combo gifts are shown unless it
	 * is constructed with false.
	 */
	public static class GiftDanMuModuleParameter extends ELBasicModule.ModuleInitialParameter {
		private boolean isEnableComboGift = true;
		public GiftDanMuModuleParameter(boolean isEnableComboGift) {
			this.isEnableComboGift = isEnableComboGift;
		}
		public boolean isEnableComboGift() {
			return isEnableComboGift;
		}
	}
	
	/**
	 * Passed to ChannelChatFilter for each chat message in appendChannelMessage and cleared on
	 * leaving the channel, so whatever it accumulates lasts one channel visit.
	 */
	public ChannelMsgRecvFilter channelMsgRecvFilter = new ChannelMsgRecvFilter();
	/**
	 * Stays true when no parameter is supplied; only onComboGiftSendBroadcast reads it.
	 */
	private boolean isEnableComboGift = true;
	
	@Override
	public void init() {
		if (MLog.isLogLevelAboveDebug()) {
			MLog.debug("liveDev", "GiftDanMu init", new Object[0]);
		}
		mRoot = new RelativeLayout(getContext());
		// The cast assumes the host supplied a GiftDanMuModuleParameter; any other parameter type
		// throws ClassCastException here.
		GiftDanMuModuleParameter parameter = (GiftDanMuModuleParameter) getInitialParameter();
		if (parameter != null) {
			isEnableComboGift = parameter.isEnableComboGift();
		}
	}

	@Override
	protected ViewGroup.LayoutParams getPortraitLayout() {
		// The params are created once and cached in pp, so every call returns the same object.
		if (pp == null) {
			pp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return pp;
	}

	@Override
	protected ViewGroup.LayoutParams getLandscapeLayout() {
		// Same lazy caching as the portrait layout, held in ll.
		if (ll == null) {
			ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return ll;
	}

	@BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
	public void onPaidGiftSendBroadcast(IGiftClient_onPaidGiftSendBroadcast_EventArgs busEventArgs) {
		GiftProtocol.PPaidGiftBroadcastSingle gift = busEventArgs.mGift;
		// Paid gift broadcasts are ignored unless the channel link core reports In_Channel.
		if (ICoreManagerBase.getChannelLinkCore().getChannelState() != ChannelState.In_Channel) {
			return;
		}
		String giftName = "";
		String isPrePaid 	= gift.detailInfo.get("isprepaid");
		String actId 		= gift.detailInfo.get("actId");
		String headUrl 		= gift.detailInfo.get("headUrl");
		String medalUrl 	= gift.detailInfo.get("medalUrl");
		String medalId 		= gift.detailInfo.get("medalId");

		String shortCutGift = "{\"fast\":\"1\"}";
		// Shortcut purchases are marked by this exact JSON in the product info. Those sent by
		// another user pass only when Math.random() is at most 0.4, so roughly 40 percent are
		// shown, while the current user's own are always shown.
		if (shortCutGift.equals(gift.detailInfo.get("PBUY_KEY_PRODUCTINFO"))) {
			if (gift.fromId.longValue() != LoginUtil.getUid() && Math.random() > 0.4) {
				return;
			}
		}
		// A zero count produces no danmu and, because this check comes before medal parsing, no
		// medal update either.
		if (gift.num.intValue() == 0) {
			return;
		}
		PenetrateInfoEntry entry = MedalCenter.getInstance().parserPenetrateInfo(gift.detailInfo);
		// Activity medal info from the broadcast is stored per sender uid before the text is
		// built.
		if (entry.actMedalInfo != null) {
			ICoreManagerBase.getCore(IActMedalCore.class).setActMedalInfoByUid(gift.fromId.longValue(), entry.actMedalInfo);
		}
		sendPaidGiftText(medalUrl, gift.fromName, gift.fromId.longValue(), gift.type.intValue(), gift.num.intValue(), entry);
	}
	
	/**
	 * Also callable directly; it builds the paid gift text and appends it without the
	 * channel-state check done by onPaidGiftSendBroadcast.
	 */
	public void sendPaidGiftText(String medalUrl, String fromName, long fromId, int giftType, int num, PenetrateInfoEntry entry) {
		String giftText = BasicConfig.getInstance().getAppContext().getResources()
				.getString(R.string.str_send_gift_text_format, fromName, giftType, num);
		// A non-empty medal URL adds a leading "s" to the text and is also passed to the message
		// constructor.
		if (!StringUtils.isNullOrEmpty(medalUrl)) {
			giftText = "s" + giftText;
		}
		GiftChannelMessage msg = new GiftChannelMessage(GiftChannelMessage.GiftType.PaidGift, medalUrl);
		msg.giftTypeId = giftType;
		msg.nickname = fromName;
		msg.uid = fromId;
		msg.text = giftText;
		
		MedalCenter.getInstance().createMedalEntry(msg, entry);
		LiveDanMuUtil.getInstance().appendDanmu(msg, getContext());
	}
	
	@BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
	public void onComboGiftSendBroadcast(IGiftClient_onComboGiftSendBroadcast_EventArgs busEventArgs) {
		// When combo gifts are disabled through the module parameter, combo broadcasts are dropped
		// entirely.
		if (!isEnableComboGift) {
			return;
		}
		String fromName = busEventArgs.mFromName;
		long fromId = busEventArgs.mFromId;
		int giftType = busEventArgs.mGiftType;
		int num = busEventArgs.mNum;
		int comboNum = busEventArgs.mComboNum;
		PenetrateInfoEntry entry = busEventArgs.entry;
		sendComboGiftText(fromName, fromId, giftType, num, comboNum, entry);
	}
	
	/**
	 * Combo text uses its own format with the combo count as a fourth argument, and carries no
	 * medal URL or "s" prefix, unlike paid and free gifts.
	 */
	public void sendComboGiftText(String fromName, long fromId, int giftType, int num, int comboNum, PenetrateInfoEntry entry) {
		String giftText = BasicConfig.getInstance().getAppContext().getResources()
				.getString(R.string.str_text_combo_gift, fromName, giftType, num, comboNum);
		GiftChannelMessage msg = new GiftChannelMessage(GiftChannelMessage.GiftType.ComboGift);
		msg.giftTypeId = giftType;
		msg.nickname = fromName;
		msg.uid = fromId;
		msg.text = giftText;
		
		MedalCenter.getInstance().createMedalEntry(msg, entry);
		LiveDanMuUtil.getInstance().appendDanmu(msg, getContext());
	}

	@BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
	public void addNormalMessage(IGiftClient_addNormalMessage_EventArgs busEventArgs) {
		ChannelMessage message = busEventArgs.mMessage;
		// The nickname is cleared on the caller's own message object before display.
		message.nickname = null;
		LiveDanMuUtil.getInstance().appendDanmu(message, getContext());
	}
	
	@BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
	public void onAddChannelChatMessage(IGiftClient_onAddChannelChatMessage_EventArgs busEventArgs) {
		ChannelMessage channelMessage = busEventArgs.mChannelMessage;
		// Chat messages take the asynchronous cleaning path rather than being appended directly.
		appendChannelMessage(channelMessage);
	}
	
	@BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
	public void onFreeGiftSendBroadcast(IGiftClient_onFreeGiftSendBroadcast_EventArgs busEventArgs) {
		GiftProtocol.MobFreePropsBroadcastSingle gift = busEventArgs.mGift;
		String giftName = "";
		String actId 		= gift.detailInfo.get("actId");
		String headUrl 		= gift.detailInfo.get("headUrl");
		String medalUrl 	= gift.detailInfo.get("medalUrl");
		String medalId 		= gift.detailInfo.get("medalId");

		PenetrateInfoEntry entry = MedalCenter.getInstance().parserPenetrateInfo(gift.detailInfo);
		// Here the medal info is stored before the channel-state check, so it is recorded even
		// when the broadcast is not displayed.
		if (entry.actMedalInfo != null) {
			ICoreManagerBase.getCore(IActMedalCore.class).setActMedalInfoByUid(gift.fromId.longValue(), entry.actMedalInfo);
		}
		if (ICoreManagerBase.getChannelLinkCore().getChannelState() != ChannelState.In_Channel) {
			return;
		}
		sendFreeGiftText(medalUrl, gift.fromName, gift.fromId.longValue(), gift.type.intValue(), gift.num.intValue(), entry);
	}
	
	public void sendFreeGiftText(String medalUrl, String fromName, long fromId, int giftType, int num, PenetrateInfoEntry entry) {
		String giftText = BasicConfig.getInstance()
				.getAppContext().getResources()
				.getString(R.string.str_send_gift_text_format, fromName, giftType, num);
		
		// A free gift whose configuration is a FreeGiftConfigItem with reward_task business
		// switches to a format that also includes the configured gift name; any other or missing
		// config keeps the default text.
		GiftConfigItemBase item = GiftConfigParser.getInstance().getGiftConfigItemByType(giftType);
		if (item != null) {
			if (item instanceof GiftConfigParser.FreeGiftConfigItem) {
				if (((GiftConfigParser.FreeGiftConfigItem) item).business == GiftConfigParser.FreeGiftConfigItem.Business.reward_task) {
					giftText = BasicConfig.getInstance()
							.getAppContext().getResources()
							.getString(R.string.str_send_weekstar_gift_text_format,
									fromName, item.name, giftType, num);
					
				}
			}
		}
		if (!StringUtils.isNullOrEmpty(medalUrl)) {
			giftText = "s" + giftText;
		}
		GiftChannelMessage msg = new GiftChannelMessage(GiftChannelMessage.GiftType.FreeGift, medalUrl);
		msg.giftTypeId = giftType;
		msg.nickname = fromName;
		msg.uid = fromId;
		msg.text = giftText;
		
		MedalCenter.getInstance().createMedalEntry(msg, entry);
		LiveDanMuUtil.getInstance().appendDanmu(msg, getContext());
	}

	@BusEvent
	public void updateCurrentChannelMessage(IChannelLinkClient_updateCurrentChannelMessage_EventArgs busEventArgs) {
		SessOnText etSessOnText = busEventArgs.getEtSessOnText();
		if (etSessOnText == null) {
			MLog.info("liveDev", "onChanText ", new Object[0]);
			return;
		}
		// A logged-in user's own chat text is not turned into danmu; when logged out, every
		// message passes this check.
		if (LoginUtil.isLogined() && etSessOnText.uid == LoginUtil.getUid()) {
			return;
		}
		long chatSubSid = etSessOnText.subSid;
		
		PublicChatMessage message = new PublicChatMessage();
		message.uid = etSessOnText.uid;
		message.sid = chatSubSid;
		message.nickname = etSessOnText.nickname;
		message.text = etSessOnText.text;
		appendChannelMessage(message);
	}
	
	/**
	 * Work runs on YYTaskExecutor, so the message is changed and appended later, off the calling
	 * thread.
	 */
	public void appendChannelMessage(final ChannelMessage message) {
		YYTaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// A null text throws here. The throwable is logged and the message is still
					// appended below, because the append sits outside the try.
					message.text = message.text.trim();
					// Only text that passes XmlFilter validation is parsed for noble and medal
					// XML. The original string is kept so the medal parser sees the full markup
					// after message.text is replaced.
					if (XmlFilter.checkValid(message.text)) {
						//for Medal
						String tempXmlStr = message.text;
						XmlChannelMessage xmlChannelMessage = XmlFilter.parseNobleChannelMessage(message.text);
						message.text = xmlChannelMessage.text;

						String filterText = RichTextUtil.filterEmotion(message.text);
						// Emotion filtering replaces the text only when it leaves something; an
						// empty result keeps the parsed text.
						if (!TextUtils.isEmpty(filterText)) {
							message.text = filterText;
						}

						PenetrateInfoEntry entry = MedalCenter.getInstance().parserPenetrateInfoV4(xmlChannelMessage, tempXmlStr);
						MedalCenter.getInstance().createMedalEntry(message, entry);
					}
					
					// VIP emoticons are replaced with a fixed placeholder string before filtering,
					// on both the XML and plain paths.
					message.text = VipEmoticonFilter.replaceVipEmoticonWithGivenStr(message.text, "[会员表情]");
					// A true result from the receive filter drops the message; this is the only
					// path that skips appending.
					if (ChannelChatFilter.filter(message, channelMsgRecvFilter)) {
						return;
					}
				} catch (Throwable throwable) {
					MLog.error("GiftDanMu", throwable);
				}
				LiveDanMuUtil.getInstance().appendDanmu(message, getContext());
			}
		});
	}

	@BusEvent(sync = true)
	public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
		busEventArgs.getInfo();
		// Danmu are stopped and the receive filter emptied, so nothing from the old channel
		// carries into the next.
		LiveDanMuUtil.getInstance().stopDanmu();
		channelMsgRecvFilter.clear();
	}
	
	@Override
	public void onDispose() {
		super.onDispose();
		// Disposing clears the shared danmu utility as well as this controller.
		LiveDanMuUtil.getInstance().clear();
	}
	
	@BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
	public void appendGiftDanMu(IGiftClient_appendGiftDanMu_EventArgs busEventArgs) {
		ChannelMessage message = busEventArgs.mMessage;
		// Messages arriving here are appended as they are, with no cleaning or filtering.
		LiveDanMuUtil.getInstance().appendDanmu(message, getContext());
	}
	private EventBinder mGiftDanMuSniperEventBinder;

	@Override
	public void onEventBind() {
		super.onEventBind();
		// The binder is created on the first bind and reused, so later rebinds reattach the same
		// binder.
		if (mGiftDanMuSniperEventBinder == null) {
			mGiftDanMuSniperEventBinder = new GiftDanMu$$EventBinder();
		}
		mGiftDanMuSniperEventBinder.bindEvent(this);
	}

	@Override
	public void onEventUnBind() {
		super.onEventUnBind();
		if (mGiftDanMuSniperEventBinder != null) {
			mGiftDanMuSniperEventBinder.unBindEvent();
		}
	}
}
