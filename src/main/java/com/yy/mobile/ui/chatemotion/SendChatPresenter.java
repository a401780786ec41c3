/*
 * Validates typed chat text and sends it in a live channel. onPreSendMessage is the entry point:
 * it refuses when the chat core reports an error or when the last send was under two seconds ago,
 * and otherwise calls sendMessage. sendMessage runs the channel blocks (police channel, then URL
 * or ticket rules by guest or member role), measures the display length and passes a ChatMsgInfo
 * through the chat core's checkChatMsg before sending. Blocked text may still be echoed locally
 * through sendMessageShow. A one-element boolean array shared with the caller reports whether the
 * input box was cleared.
 */
package com.yy.mobile.ui.chatemotion;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.richtext.XmlFilter;
import com.yy.mobile.richtext.YCommonTicketFilter;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.MsgValidator;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.user.UserInfo;

import javax.annotation.Nullable;

public class SendChatPresenter {

    private IChatEmotionCore chatEmotionCore;
    private Context mContext;
    private IChannelLinkCore linkChannelCore;

    /**
     * Both cores are fetched once here, so the presenter keeps the instances that were current
     * when it was built.
     */
    public SendChatPresenter(Context context) {
        mContext = context;
        this.chatEmotionCore = ICoreManagerBase.getCore(IChatEmotionCore.class);
        this.linkChannelCore = ICoreManagerBase.getChannelLinkCore();
    }

    /**
     * 发送聊天消息
     */
    public void sendMessage(String message, @Nullable TextView editInputContent, boolean[] isSendFromBtn,
                            String isDefault) {
        // Null or empty text is dropped silently, before any toast or channel check.
        if(TextUtils.isEmpty(message)){
            return;
        }
        // 没网络需要给出toast提示
        if (!NetworkUtils.isNetworkAvailable(mContext)){
            // This is only a warning: execution continues, so the message still goes through the
            // checks and the send below.
            SingleToastUtil.showToast(R.string.str_net_error_common);
        }
        // 检测敏感词
        if (isContainSensitiveWords(message)) {
            return;
        }
        // 检测url&&票据（在频道内频道禁止这两项发送）
        if (isForbidUrlAndTicket(message)) {
            return;
        }

        // originMsg and msgToSend start equal; the ChatMsgInfo returned by checkChatMsg then
        // decides, through msgToSend, msgLength and shouldSend, whether anything is sent.
        IChatEmotionCore.ChatMsgInfo chatMsgInfo = new IChatEmotionCore.ChatMsgInfo();
        chatMsgInfo.originMsg = message;
        chatMsgInfo.msgToSend = message;

        // 设置发送的消息内容长度
        int length = 0;
        //频道票据与群票据消息先用给定字符串替换票据再计算长度
        if (ChannelTicketFilter.isChannelTicketMessage(message) || YGroupTicketFilter.isYGroupTicketMessage(message)) {
            // Tickets are replaced by the string "1", so a whole ticket counts as one unit of
            // length; the replaced text is used only for measuring, not for the text that is sent.
            String msg = ChannelTicketFilter.replaceChannelTicketWithGivenStr(message, "1");
            length = EmoticonFilter.getInstance().parseSpannableLength(msg);
        } else {
            length = EmoticonFilter.getInstance().parseSpannableLength(message);
        }
        chatMsgInfo.msgLength = length;
        chatMsgInfo.shouldSend = true;
        chatMsgInfo.mIsDefaultChat = isDefault;
        MLog.info("SendChatPresenter", "[ouyangyj] ChatEmotionComponent: send message out for check");

        // The time is stamped before checkChatMsg, so it is set whether or not the check lets the
        // message through.
        chatEmotionCore.setSendCurrentTime(System.currentTimeMillis());
        chatMsgInfo = chatEmotionCore.checkChatMsg(chatMsgInfo);
        // Sends only when the checked info still has text, a positive length and shouldSend;
        // otherwise the else branch treats the message as handled elsewhere.
        if (!TextUtils.isEmpty(chatMsgInfo.msgToSend) && chatMsgInfo.msgLength > 0 && chatMsgInfo.shouldSend) {
            // The local echo is shown before the message goes to the core's network send.
            sendMessageShow(chatMsgInfo.msgToSend);
            chatEmotionCore.sendMessage(chatMsgInfo);

            //模板为3时同时发送到视频服务器一次
            if("3".equals(ICoreManagerBase.getChannelLinkCore().getTemplateId())) {
                if (!StringUtils.isNullOrEmpty(chatMsgInfo.originMsg)) {
                    sendMobilelLiveVideoMsg(chatMsgInfo.originMsg);
                }
            }

            MLog.info("SendChatPresenter", "[ouyangyj] ChatEmotionComponent: component send to sdk by self");

            // isSendFromBtn works as an in/out flag: when it is set, the cached draft and the
            // input box are cleared and the flag is reset, so the caller can see that it was
            // consumed.
            if (isSendFromBtn[0]) {
                ICoreManagerBase.getCore(IChatEmotionCore.class).setInputMsgCache("");
                if (null != editInputContent) {
                    editInputContent.setText(null);
                }
                isSendFromBtn[0] = false;
            }
            // An original of exactly "1" or "2" sets send state -1, and any other text sets 3; the
            // emptiness test on message always passes here because empty messages returned at the
            // top.
            if ((StringUtils.equal(chatMsgInfo.originMsg, "1") ||
                    StringUtils.equal(chatMsgInfo.originMsg, "2")) &&
                    !StringUtils.isEmpty(message)) {
                chatEmotionCore.setMsgSendState(-1);
            } else {
                chatEmotionCore.setMsgSendState(3);
            }
        } else {
            MLog.info("SendChatPresenter", "[ouyangyj] ChatEmotionComponent: msg send by other holder");
            // When the check sets shouldKeepMsg, neither the draft cache nor the input box is
            // cleared, and the flag keeps its value.
            if (!chatMsgInfo.shouldKeepMsg) {
                if (isSendFromBtn[0]) {
                    ICoreManagerBase.getCore(IChatEmotionCore.class).setInputMsgCache("");
                    if (null != editInputContent) {
                        editInputContent.setText(null);
                    }
                    isSendFromBtn[0] = false;
                }
            }
        }
    }

    //发送至移动视频服务器的聊天信息
    private void sendMobilelLiveVideoMsg(String msg) {
        // If no login user is cached, a detail request is made and the cache is read again right
        // away; info can still be null, and the branches below handle that.
        UserInfo info = (UserInfo) ICoreManagerBase.getUserCore().getCacheLoginUserInfo();
        if (null == info){
            ICoreManagerBase.getUserCore().requestDetailUserInfo(LoginUtil.getUid(), false);
            info = ICoreManagerBase.getUserCore().getCacheLoginUserInfo();
        }

        // A positive iconIndex builds the head URL from a string resource format; otherwise the
        // first non-empty URL among the 100, 144 and 640 pixel ones is used.
        String headUrl = "";
        if (null != info) {
            if (info.iconIndex > 0) {
                if (null != BasicConfig.getInstance().getAppContext()) {
                    headUrl =
                            BasicConfig.getInstance().getAppContext().
                                    getString(R.string.str_friend_head_index_url_format, info.iconIndex);
                } else {
                    // Without an app context the 100x100 URL is used even if it is empty, which
                    // then ends up as the empty head URL below.
                    headUrl = info.iconUrl_100_100;
                }
            } else {
                if (!StringUtils.isNullOrEmpty(info.iconUrl_100_100)) {
                    headUrl = info.iconUrl_100_100;
                } else if (!StringUtils.isNullOrEmpty(info.iconUrl_144_144)) {
                    headUrl = info.iconUrl_144_144;
                } else if (!StringUtils.isNullOrEmpty(info.iconUrl_640_640)) {
                    headUrl = info.iconUrl_640_640;
                }
            }
        }else{
            ICoreManagerBase.getUserCore().requestDetailUserInfo(LoginUtil.getUid(), false);
        }
        // A null or empty head URL is passed to the XML builder as "".
        if (StringUtils.isNullOrEmpty(headUrl)) {
            msg = XmlFilter.creatXmlMobileLiveChannelMessage(msg, "");
        } else {
            msg = XmlFilter.creatXmlMobileLiveChannelMessage(msg, headUrl);
        }

        // The anchor uid comes from the current mobile-live info; zero or negative values fall
        // back to the channel's current top mic id.
        long anchorUid = ICoreManagerBase.getCore(IMobileLiveCore.class).getCurrentMobileLiveInfo().anchorUid;
        if(anchorUid <= 0) {
            anchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        }
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug("SendChatPresenter", "[sendMobilelLiveVideoMsg] ent taplate mobilelive video message send to private server, msg=" + msg);
        }
        ICoreManagerBase.getCore(IMobileLiveCore.class).sendMobileLiveFansSendMessage(anchorUid, msg);
    }

    /**
     * Returns true, after an optional local echo and a toast, when the text holds a URL or any of
     * three ticket kinds and the channel's flags forbid it for the user's role; otherwise it
     * returns false.
     */
    private boolean isForbidUrlAndTicket(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        if (MsgValidator.matchUrl(message) ||
            ChannelTicketFilter.isChannelTicketMessage(message) ||
            YGroupTicketFilter.isYGroupTicketMessage(message) ||
            YCommonTicketFilter.isCommonTicketMessage(message)) {
            // With both flags set, guests and members alike are blocked.
            if (linkChannelCore.getCurrentChannelInfo().forbidGuestSendUrl
                    && linkChannelCore.getCurrentChannelInfo().forbidMemberSendUrl
                    && (isChannelGuest() || isChannelMember())) {
                MLog.info("SendChatPresenter", "sendMessage  guest and member -> forbidGuestSendUrl");
                if (Spdt.of(SpdtSendMessage.class).showTicketOrUrlLocal()){
                    sendMessageShow(message);
                }
                SingleToastUtil.showToast(Spdt.of(SpdtSendMessage.class).getForbidMemberTicketOrUrlToast());
                return true;
            }
            // With only the guest flag set, guests are blocked and members pass.
            if (linkChannelCore.getCurrentChannelInfo().forbidGuestSendUrl
                    && !linkChannelCore.getCurrentChannelInfo().forbidMemberSendUrl
                    && isChannelGuest()) {
                MLog.info("SendChatPresenter", "sendMessage  guest -> forbidGuestSendUrl");
                if (Spdt.of(SpdtSendMessage.class).showTicketOrUrlLocal()){
                    sendMessageShow(message);
                }
                SingleToastUtil.showToast(Spdt.of(SpdtSendMessage.class).getForbidGuestTicketOrUrlToast());
                return true;
            }
            if (linkChannelCore.getCurrentChannelInfo().forbidGuestSendUrl
                    && !linkChannelCore.getCurrentChannelInfo().forbidMemberSendUrl
                    && isChannelGuest()) {
                MLog.info("SendChatPresenter", "sendMessage  all -> forbidGuestSendUrl");
                if (Spdt.of(SpdtSendMessage.class).showTicketOrUrlLocal()){
                    sendMessageShow(message);
                }
                SingleToastUtil.showToast(Spdt.of(SpdtSendMessage.class).getForbidTicketOrUrlToast());
                return true;
            }
        }

        return false;
    }

    /**
     * Only the channel's police state is checked; when it is set, the text is echoed locally, a
     * toast is shown and sending stops.
     */
    private boolean isContainSensitiveWords(String message) {
        if (linkChannelCore.isChannelPOLICE()) {
            sendMessageShow(message);
            SingleToastUtil.showToast(R.string.str_forbid_send_with_userInfo_channelPolice);
            return true;
        }
        return false;
    }

    /**
     * Role checks are scoped to the current top and sub channel ids.
     */
    private boolean isChannelMember() {
        return linkChannelCore.getCurrentChannelLoginUserPowerInfo().isChannelMember(
                linkChannelCore.getCurrentChannelInfo().topSid, linkChannelCore.getCurrentChannelInfo().subSid);
    }

    private boolean isChannelGuest() {
        return linkChannelCore.getCurrentChannelLoginUserPowerInfo().isChannelGuest(
                linkChannelCore.getCurrentChannelInfo().topSid, linkChannelCore.getCurrentChannelInfo().subSid);
    }

    private boolean isMobileChannelManager() {
        final IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
        long topSid = core.getCurrentChannelInfo().topSid;
        long subSid = core.getCurrentChannelInfo().subSid;
        return ICoreManagerBase.getChannelLinkCore().getCurrentChannelLoginUserPowerInfo().isChannelMA(topSid, subSid);
    }

    /**
     * 用于直接在界面上增加消息，不走服务器
     */
    public void sendMessageShow(final String msg) {
        // Does nothing when the constructor obtained no chat core.
        if (chatEmotionCore != null) {
            chatEmotionCore.sendOwnMessage(msg);
        }
    }

	public boolean onPreSendMessage(final String message,@Nullable TextView inputText,boolean[] isSendFromBtn,String isDefault) {
		// A non-null error string from the core blocks the send: the text is echoed locally and
		// the error is shown as a toast.
		String err = chatEmotionCore.getErrorResultForInvalidChat();
		if (err == null) {
			long sendTimer = System.currentTimeMillis();
			long lastSendTimer = chatEmotionCore.getLastSendTime();
			long diff = sendTimer - lastSendTimer;
			// Integer division floors the gap to whole seconds, so any gap under 2000 ms is too
			// fast; for example, 1999 ms gives 1 and is rejected, while 2000 ms gives 2 and
			// passes.
			boolean isTooFast = diff / 1000 < 2;
			if (isTooFast) {
				MLog.info("SendChatPresenter", "[sendMessage] send chat msg too fast");
				SingleToastUtil.showToast(R.string.str_chat_text_counter_limited_tip);
				return false;
			}
			sendMessage(message,inputText,isSendFromBtn,isDefault);
			return true;
		} else {
			sendMessageShow(message);
			SingleToastUtil.showToast(err);
			return false;
		}
	}

	public boolean onPreSendMessage(final String message,@Nullable TextView inputText) {
		// By default the send counts as coming from the button, so a successful send clears the
		// input, and "0" is passed as isDefault.
		return onPreSendMessage(message,inputText, new boolean[]{true},"0");
	}


	public boolean onPreSendMessage(final String message) {
		// With no input view, a successful send clears only the cached draft.
		return onPreSendMessage(message,null);
	}
}
