/*
 * Restyles two kinds of public-chat messages and hands every other case to PublicChatParser. For
 * combo gifts it gets the span text from the message itself. It then colours two ranges with a
 * fixed hex colour, working out their offsets from the lengths of the medals, nickname, tail and
 * toName fields. Last, it runs the result through parseMessageHeader. For NSEnterChannelMessage it
 * makes the nickname clickable, but only when the sender is the current top-mic user. Filtering is
 * left entirely to the base class.
 */
package com.yy.mobile.ui.publicchat.model.parser;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.publicchat.NSEnterChannelMessage;
import com.yy.mobile.ui.publicchat.NickClickableSpan;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;

public class NSPublicChatParser extends PublicChatParser {

    @SuppressLint("CheckResult")
    @Override
    protected void parseGiftMessage(GiftChannelMessage message, int color, String tag) {
        // A missing context returns early as well, because getSpannableString needs a context to
        // build its image spans.
        if (null == message || null == mContext) {
            return;
        }
        if (message.type == GiftChannelMessage.GiftType.ComboGift) {
            // The two drawables are passed as defaults for the gift icon and the medal icon. Both
            // image dimensions use mGiftMessageImageSize.
            SpannableStringBuilder builder = message.getSpannableString(mContext,
                    R.drawable.lr_ic_default_gift,
                    R.drawable.xunzhang_default_bitmap,
                    mGiftMessageImageSize,
                    mGiftMessageImageSize);
            if (builder == null) {
                return;
            }
            message.nickSpanColor = Color.parseColor("#f9ba17");
            try {
                // The text is laid out as medals, nickname, tail and then the rest. For example, 2
                // medal characters, a 5-character nickname and an empty tail give start1 = 7.
                // start2 then skips 3 more characters, to 10, where toName begins.
                int start1 = (TextUtils.isEmpty(message.medals) ? 0 : message.medals.length()) +
                        (TextUtils.isEmpty(message.nickname) ? 0 : message.nickname.length()) +
                        (TextUtils.isEmpty(message.tail) ? 0 : message.tail.length());
                int start2 = start1 + 3;
                // This span ends at the length of message.text, not at start1 plus that length.
                // setSpan throws if the end comes before the start or runs past the builder. The
                // catch below then logs the error and leaves the builder without these colours.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f9ba17")), start1,
                        (TextUtils.isEmpty(message.text) ? 0 : message.text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Continuing the example, a toName of length 4 is coloured from 10 to 14.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f9ba17")), start2,
                        start2 + (TextUtils.isEmpty(message.toName) ? 0 : message.toName.length()),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Throwable e) {
                MLog.error("NSPublicChatParser", e);
            }
            // The header is added after the colour spans are set, so spannable holds the finished
            // text.
            message.spannable = parseMessageHeader(message, builder);
        } else {
            super.parseGiftMessage(message, color, tag);
        }
    }

    @Override
    public SpannableStringBuilder nicknameClick(ChannelMessage channelMessage, SpannableStringBuilder builder) {
        // Only enter-channel messages are handled here; all other messages use the base
        // implementation.
        if (channelMessage instanceof NSEnterChannelMessage) {
            if (!TextUtils.isEmpty(channelMessage.nickname) && channelMessage.nickname.length() > 0) {
                int currMedalIconLength = TextUtils.isEmpty(channelMessage.medals) ? 0 : channelMessage.medals.length();
                // The nickname takes up the range just after the medal characters. For example, 3
                // medal characters and a 6-character nickname give 3 to 9.
                final int endIndex = currMedalIconLength + channelMessage.nickname.length();
                final int color = Color.parseColor("#f9ba17");
                // Only a user whose uid matches the current top-mic id gets a clickable nickname.
                // For anyone else, the builder is returned unchanged.
                if (ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() == channelMessage.uid) {
                    NickClickableSpan nickClickableSpan = new NickClickableSpan(true,
                            channelMessage.uid,
                            (String) channelMessage.tailMap.get("hdid"),
                            color, isOtherChannelMessage(channelMessage.sid));
                    if (currMedalIconLength < endIndex) {
                        builder.setSpan(nickClickableSpan,
                                currMedalIconLength,
                                endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return builder;
        } else {
            return super.nicknameClick(channelMessage, builder);
        }
    }

    @Override
    protected boolean isNeedFilterMessage(ChannelMessage message) {
        return  super.isNeedFilterMessage(message);
    }
}
