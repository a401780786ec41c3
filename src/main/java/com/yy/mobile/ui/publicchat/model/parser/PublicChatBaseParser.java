/*
 * Turns a ChannelMessage into the spannable shown on the public chat. parse drops messages with no
 * content and keeps any spannable already present. Otherwise it builds one: gift messages use the
 * message's own getSpannableString, and other messages become medals + formatted nick + text. Both
 * paths then make the nickname a NickClickableSpan and pass the builder to
 * PublicChatMedalParseManage, which swaps medal placeholders for icons; text messages also get
 * clickable air tickets. Without initModel, medal icons are skipped and gift messages yield
 * nothing, and deInitModel drops only the context, which stops gift parsing again.
 */
package com.yy.mobile.ui.publicchat.model.parser;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.yy.mobile.RxBus;
import com.yy.mobile.richtext.NewChannelAirTicketFilter;
import com.yy.mobile.ui.publicchat.NickClickableSpan;
import com.yy.mobile.ui.publicchat.model.event.AirTicketClickEvent;
import com.yy.mobile.ui.publicchat.model.medal.PublicChatMedalParseManage;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.basechannel.IChannelLinkCoreEx;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 公屏消息的基本解析: "勋章 昵称: 内容", 昵称可点开名片, 频道飞机票可点去那个频道,
 * 勋章占位文字换成勋章图标; 礼物消息带礼物图标. 已带好 spannable 的消息(公告、合并消息)原样显示.
 */
public class PublicChatBaseParser implements IParser {
    /**
     * Used for the nickname span, the air-ticket links, and as the fallback gift nickname color.
     */
    public static final int NICK_COLOR = Color.parseColor("#ffdd9a");
    public static final int TEXT_COLOR = Color.WHITE;

    /** 公屏类型 (1 直播, 3/4 游戏) */
    public int mChatFilterType = 1;
    /** 历史消息类型 */
    public int mHistoryType;
    protected Context mContext;
    protected int mGiftMessageImageSize;
    protected PublicChatMedalParseManage mMedalParseManage;

    /**
     * Public and replaceable. The ticket spans read this field at click time, so a listener set
     * later still receives the clicks; the default posts an AirTicketClickEvent on the default
     * RxBus.
     */
    public NewChannelAirTicketFilter.AirSpanClickListener airSpanClickListener =
            new NewChannelAirTicketFilter.AirSpanClickListener() {
                @Override
                public void onSpanClick(long sid, long subSid) {
                    RxBus.getDefault().post(new AirTicketClickEvent(sid, subSid));
                }
            };

    public void initModel(Context context) {
        mContext = context;
        // Gift icons are 24dp squares converted to px; with no context the size is 0.
        mGiftMessageImageSize = context == null ? 0 : (int) ResolutionUtils.convertDpToPixel(24, context);
        mMedalParseManage = new PublicChatMedalParseManage();
        mMedalParseManage.initModelType();
    }

    public void deInitModel() {
        mContext = null;
    }

    /** 解析前整理昵称: 去掉首尾空白 */
    public void decorateNickNameBeforeParse(@NotNull ChannelMessage message) {
        if (message.nickname != null) {
            message.nickname = message.nickname.trim();
        }
    }

    @Override
    public boolean parse(@NotNull ChannelMessage message) {
        if (isNeedFilterMessage(message)) {
            return false;
        }
        // An already-built spannable is reused and counts as success; parseLoadedGiftMessage
        // clears it first to force a rebuild.
        if (message.spannable != null) {
            return true;
        }
        try {
            if (message instanceof GiftChannelMessage) {
                parseGiftMessage((GiftChannelMessage) message, NICK_COLOR, "gift");
            } else {
                parseTextMessage(message);
            }
        } catch (Throwable t) {
            MLog.error("PublicChatBaseParser", t);
            return false;
        }
        // True only if a branch actually set the spannable; a gift message skipped for lack of a
        // context gives false.
        return message.spannable != null;
    }

    /** 没有内容的消息不显示 */
    protected boolean isNeedFilterMessage(ChannelMessage message) {
        // The empty-text check applies only when no spannable exists, so a prebuilt message with
        // empty text still passes.
        return message == null || (TextUtils.isEmpty(message.text) && message.spannable == null);
    }

    protected void parseTextMessage(ChannelMessage message) {
        String medals = FP.empty(message.medals) ? "" : message.medals.toString();
        String nick = TextUtils.isEmpty(message.nickname) ? "" : message.getFormatNick();
        // For example, medals "AB" (length 2) and a formatted nick of length 5 put the text at
        // index 7. The white color and the ticket search start there, which leaves the prefix for
        // the nickname and medal spans.
        int textStart = medals.length() + nick.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(medals + nick + message.text);
        builder.setSpan(new ForegroundColorSpan(TEXT_COLOR), textStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder = nicknameClick(message, builder);
        parseAirTicket(builder, textStart);
        message.spannable = parseMessageHeaderIcon(message, builder);
    }

    /** 昵称着色并可点开名片 */
    public SpannableStringBuilder nicknameClick(ChannelMessage channelMessage, SpannableStringBuilder builder) {
        if (!TextUtils.isEmpty(channelMessage.nickname)) {
            // The nick span starts right after the medal prefix and covers the trimmed raw
            // nickname, not the formatted nick. The bound check skips the span when that range
            // would run past the builder.
            int start = FP.empty(channelMessage.medals) ? 0 : channelMessage.medals.length();
            int end = start + channelMessage.nickname.length();
            if (end <= builder.length()) {
                // hdid is taken from tailMap when there is one; the last argument marks senders
                // from a subscribed cross-channel.
                builder.setSpan(new NickClickableSpan(true, channelMessage.uid, channelMessage.tailMap == null ? null
                                : channelMessage.tailMap.get("hdid"), NICK_COLOR, isOtherChannelMessage(channelMessage.sid)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** 内容里的频道飞机票可点, 点了去那个频道 */
    protected void parseAirTicket(SpannableStringBuilder builder, int textStart) {
        // Only the text part is scanned, so the filter's ticket offsets are relative and are
        // shifted by textStart when spanning.
        String text = builder.toString().substring(textStart);
        List<NewChannelAirTicketFilter.ChannelTicketInfo> infos = NewChannelAirTicketFilter.parseChannelTicket(text);
        // Each ticket becomes an underlined NICK_COLOR link; info is final, so each span keeps its
        // own sid and subSid.
        for (final NewChannelAirTicketFilter.ChannelTicketInfo info : infos) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    airSpanClickListener.onSpanClick(info.sid, info.subSid);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(NICK_COLOR);
                    ds.setUnderlineText(true);
                }
            }, textStart + info.start, textStart + info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** 把消息的勋章占位文字换成勋章图标 */
    public SpannableStringBuilder parseMessageHeaderIcon(ChannelMessage message, SpannableStringBuilder spannableStringBuilder) {
        // Before initModel, or for a message with no medal entries, the builder is returned
        // untouched.
        if (mMedalParseManage == null || message.medalEntryList == null) {
            return spannableStringBuilder;
        }
        return mMedalParseManage.parseSpannable(mContext, message, spannableStringBuilder);
    }

    /** 礼物消息: 礼物图标换掉 {礼物id}, 昵称着色 */
    protected void parseGiftMessage(GiftChannelMessage message, int color, String tag) {
        // Loading the drawables needs a context; without one the message is left with no
        // spannable.
        if (null == message || null == mContext) {
            return;
        }
        // Default gift and medal drawables are passed, sized by mGiftMessageImageSize in both
        // dimensions.
        SpannableStringBuilder builder = message.getSpannableString(mContext, com.yy.mobile.plugin.pluginunionlive.R.drawable.lr_ic_default_gift,
                com.yy.mobile.plugin.pluginunionlive.R.drawable.xunzhang_default_bitmap, mGiftMessageImageSize, mGiftMessageImageSize);
        if (builder == null) {
            return;
        }
        // The color is stored on the message so that a later rebuild in parseLoadedGiftMessage
        // reuses it.
        message.nickSpanColor = color;
        message.spannable = parseMessageHeader(message, builder);
    }

    /** 礼物消息的昵称和勋章 */
    protected SpannableStringBuilder parseMessageHeader(GiftChannelMessage message, SpannableStringBuilder builder) {
        builder = nicknameClick(message, builder);
        return parseMessageHeaderIcon(message, builder);
    }

    /** 礼物图标加载好后重解析这条礼物消息 */
    public void parseLoadedGiftMessage(Context context, GiftChannelMessage gMsg, String headerId, int length) {
        if (context == null || gMsg == null) {
            return;
        }
        // Clearing the spannable forces a full rebuild. This path calls parseGiftMessage directly,
        // bypassing parse's filter and error handling, and it uses the parser's own mContext.
        gMsg.spannable = null;
        // A stored color of 0 is treated as unset, so NICK_COLOR is used.
        parseGiftMessage(gMsg, gMsg.nickSpanColor == 0 ? NICK_COLOR : gMsg.nickSpanColor, headerId);
    }

    /** true 为跨频道消息 */
    protected boolean isOtherChannelMessage(long sid) {
        IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
        // False when the link core is missing or is not an IChannelLinkCoreEx; otherwise true only
        // for sids in its subscribed multi-channel list.
        return core instanceof IChannelLinkCoreEx && ((IChannelLinkCoreEx) core).getSubscribedMutiChannelSSidList().contains(sid);
    }
}
