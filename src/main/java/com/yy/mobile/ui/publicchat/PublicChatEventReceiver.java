/*
 * Turns channel bus events into AppendChannelMessageEvent posts on RxBus for the public chat. It
 * runs as one shared instance. Text from other users becomes a PublicChatMessage, a ChannelMessage
 * is forwarded unchanged, and a ChannelPubMsgBroadcast becomes a NoticeMessage. That notice
 * carries styled text with a clickable nickname, one color over the whole text and, for some
 * types, an icon in place of a bracketed placeholder. onCreate and onDestroy bind and unbind the
 * bus events; unbinding happens only for the host that called onCreate most recently.
 */
package com.yy.mobile.ui.publicchat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.publicchat.handler.ParserUtil;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.ui.utils.StringUtil;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCoreEx;
import com.yymobile.core.basechannel.SessOnText;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.NoticeMessage;
import com.yymobile.core.channel.PublicChatMessage;
import com.yymobile.core.mobilelive.IMobileLiveCore;

public final class PublicChatEventReceiver implements EventCompat {

    public int mChatFilterType = 1;
    public int mHistoryType = 0;
    private static volatile PublicChatEventReceiver sInstance;

    /**
     * Double-checked locking on the volatile field creates the single instance once, even when
     * several threads ask at the same time.
     */
    public static PublicChatEventReceiver instance() {
        if (null == sInstance) {
            synchronized (PublicChatEventReceiver.class) {
                if (null == sInstance) {
                    sInstance = new PublicChatEventReceiver();
                }
            }
        }
        return sInstance;
    }

    /**
     * Taken from the application context when the instance is built. Every handler checks it
     * through isNull before doing any work.
     */
    private Context mContext = BasicConfig.getInstance().getAppContext();

    private String hostActivityName;

    public void onCreate(String host) {
        MLog.debug("PublicChatEventReceiver", "PublicChatEventReceiver onCreate");
        onEventBind();
        // Each call overwrites the stored host. If a second host calls onCreate, the first host's
        // later onDestroy is ignored, and the binder created on the first bind is reused.
        hostActivityName = host;
    }

    public void onDestroy(String host) {
        if (!TextUtils.equals(host, hostActivityName)) {
            return;
        }
        MLog.debug("PublicChatEventReceiver", "PublicChatEventReceiver onDestroy");
        onEventUnBind();
    }

    @BusEvent
    public void updateCurrentChannelMessage(
            IChannelLinkClient_updateCurrentChannelMessage_EventArgs busEventArgs) {
        if (isNull()) {
            return;
        }
        final SessOnText etSessOnText = busEventArgs.getEtSessOnText();
        // Drops messages sent by the logged-in user. Only uid, sub channel id, nickname and text
        // are copied into the new message.
        if (LoginUtil.isLogined() && etSessOnText.uid == LoginUtil.getUid()) {
            return;
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("PublicChatEventReceiver", "updateCurrentChannelMessage:" + etSessOnText.text);
        }
        PublicChatMessage message = new PublicChatMessage();
        message.uid = etSessOnText.uid;
        message.sid = etSessOnText.subSid;
        message.nickname = etSessOnText.nickname;
        message.text = etSessOnText.text;
        RxBus.getDefault().post(new AppendChannelMessageEvent(message));
    }

    @BusEvent
    public void onAppendChannelMsg(IChannelLinkClient_onAppendChannelMsg_EventArgs busEventArgs) {
        if (isNull()) {
            MLog.error("PublicChatEventReceiver", "mContext == null");
            return;
        }
        ChannelMessage message = busEventArgs.getMessage();
        if (BasicConfig.getInstance().isDebuggable()) {
            if(MLog.isLogLevelAboveDebug()) {
                MLog.debug("PublicChatEventReceiver", " message = " + message);
            }
        }

        RxBus.getDefault().post(new AppendChannelMessageEvent(message));
    }

    @BusEvent
    public void onReceiveChannelMsg(PersonalInfoCardPro.ChannelPubMsgBroadcast channelPubMsg) {
        if (isNull())
            return;
        if (null == channelPubMsg) {
            return;
        }
        NoticeMessage noticeMessage = new NoticeMessage();
        String type = channelPubMsg.type;
        // Picks the styled text by broadcast type. Any other type leaves the notice's spannable as
        // it was and still posts the notice.
        if (TextUtils.equals(type, "memeda")) {
            noticeMessage.spannable = getMemedaMsg(channelPubMsg);
        } else if (TextUtils.equals(type, "chok")) {
            noticeMessage.spannable = getChokMsg(channelPubMsg);
        } else if (TextUtils.equals(type, "micUp")) {
            noticeMessage.spannable = getMicUpMsg(channelPubMsg);
        }
        noticeMessage.channelMessageType = ChannelMessage.ChannelMsgType.CUSTOMS_MESSAGE_TYPE;
        noticeMessage.uid = channelPubMsg.uid;
        noticeMessage.sid = channelPubMsg.sid;
        noticeMessage.nickname = channelPubMsg.nick;
        noticeMessage.text = channelPubMsg.type;
        noticeMessage.priority = 3;

        RxBus.getDefault().post(new AppendChannelMessageEvent(noticeMessage));
    }

    @NonNull
    private SpannableStringBuilder getMicUpMsg(@NonNull PersonalInfoCardPro.ChannelPubMsgBroadcast channelPubMsg) {
        // The nickname is shortened with StringUtil.cutOffString(…, 10) before it is placed in the
        // text. For example, with nick "Bob" the text is "Bob 被抱上了麦序", nickPos is 0 and the
        // clickable span covers 0..3.
        String nick = StringUtil.cutOffString(channelPubMsg.nick, 10);
        String channelContent = nick + " 被抱上了麦序";
        SpannableStringBuilder sb = new SpannableStringBuilder(channelContent);
        int nickPos = channelContent.lastIndexOf(nick);
        // The strict < check means the span is set only when text follows the nickname. An empty
        // nick gives lastIndexOf equal to the length, so no span is set.
        if (nickPos >= 0 && nickPos + nick.length() < sb.length()) {
            ClickableSpan nickSpan = new NickClickableSpan(true, channelPubMsg.uid, null, isOtherChannelMessage(channelPubMsg.sid));
            sb.setSpan(nickSpan, nickPos, nickPos + nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int bgColor = Color.parseColor("#bae05d");
        ForegroundColorSpan fcsp = new ForegroundColorSpan(bgColor);
        // Applies one color across the whole message, including the nickname.
        sb.setSpan(fcsp, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }


    @NonNull
    private SpannableStringBuilder getChokMsg(@NonNull PersonalInfoCardPro.ChannelPubMsgBroadcast channelPubMsg) {
        String nick = StringUtil.cutOffString(channelPubMsg.nick, 10);
        String channelContent;
        String chokDesc = "[chok]";
        if (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            // Chooses the wording by whether the logged-in user is currently mobile-live. For
            // example, the other branch with nick "Bob" gives "主播戳了[chok]Bob一下".
            channelContent = "你" + "戳了" + chokDesc + nick + "一下";
        } else {
            channelContent = "主播戳了" + chokDesc + nick + "一下";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(channelContent);

        // lastIndexOf finds the nickname after the fixed prefix and placeholder. In the example
        // above, nickPos is 10 and the span covers 10..13.
        int nickPos = channelContent.lastIndexOf(nick);
        if (nickPos >= 0 && nickPos + nick.length() < sb.length()) {
            ClickableSpan nickSpan = new NickClickableSpan(true, channelPubMsg.uid, null, isOtherChannelMessage(channelPubMsg.sid));
            sb.setSpan(nickSpan, nickPos, nickPos + nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int bgColor = Color.parseColor("#6DEAFF");
        ForegroundColorSpan fcsp = new ForegroundColorSpan(bgColor);
        sb.setSpan(fcsp, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable drawble = ParserUtil.createBusinessIconDrawable(R.drawable.icon_liveroom_finger, 16, 16);
        // If no icon can be created, the "[chok]" placeholder stays as visible colored text.
        if (null == drawble) {
            return sb;
        }
        // The placeholder comes before the nickname, so indexOf finds it and not a copy inside the
        // nick. In the example, start is 4 and the image covers 4..10, with a 2dp margin on each
        // side.
        int start = channelContent.indexOf(chokDesc);
        int margin = DimensUtils.dip2pixel(mContext, 2f);
        sb.setSpan(new CustomImageSpan(drawble, 2, margin, margin),
                start, start + chokDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    @NonNull
    private SpannableStringBuilder getMemedaMsg(@NonNull PersonalInfoCardPro.ChannelPubMsgBroadcast channelPubMsg) {
        String nick = StringUtil.cutOffString(channelPubMsg.nick, 10);
        String channelContent;
        String memeDesc = "[memeda]";

        if (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            // Here the placeholder sits at the end. For example, "主播给 Bob 一个么么哒[memeda]" puts the
            // nickname at 4..7 and the lips icon over the trailing "[memeda]".
            channelContent = "你给 " + nick + " 一个么么哒" + memeDesc;
        } else {
            channelContent = "主播给 " + nick + " 一个么么哒" +memeDesc;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(channelContent);
        int nickPos = channelContent.lastIndexOf(nick);
        if (nickPos >= 0 && nickPos + nick.length() < sb.length()) {
            ClickableSpan nickSpan = new NickClickableSpan(true, channelPubMsg.uid, null, isOtherChannelMessage(channelPubMsg.sid));
            sb.setSpan(nickSpan, nickPos, nickPos + nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int bgColor = Color.parseColor("#6DEAFF");
        ForegroundColorSpan fcsp = new ForegroundColorSpan(bgColor);
        sb.setSpan(fcsp, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable drawble = ParserUtil.createBusinessIconDrawable(R.drawable.icon_liveroom_lips, 16, 16);
        if (null == drawble) {
            return sb;
        }
        int start = channelContent.indexOf(memeDesc);
        int margin = DimensUtils.dip2pixel(mContext, 2f);
        sb.setSpan(new CustomImageSpan(drawble, 2, margin, margin),
                start, start + memeDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * true为跨频道消息
     */
    private boolean isOtherChannelMessage(long uSid) {
        // True when the sid is in the channel link core's subscribed multi-channel list. The
        // result is passed into each nickname's clickable span.
        return ((IChannelLinkCoreEx) ICoreManagerBase.getChannelLinkCore())
                .getSubscribedMutiChannelSSidList().contains(uSid);
    }

    private boolean isNull() {
        return null == mContext;
    }

    @Override
    public void onEventBind() {
        if (mPublicChatEventReceiverSniperEventBinder == null) {
            mPublicChatEventReceiverSniperEventBinder = new PublicChatEventReceiver$$EventBinder();
        }
        mPublicChatEventReceiverSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mPublicChatEventReceiverSniperEventBinder != null) {
            mPublicChatEventReceiverSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mPublicChatEventReceiverSniperEventBinder;
}
