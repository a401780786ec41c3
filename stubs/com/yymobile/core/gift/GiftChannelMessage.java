// Stand-in for the host app's gift message shown in public chat and as bullet comment.
package com.yymobile.core.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.yy.mobile.ui.actmedal.core.ActMedalInfo;
import com.yymobile.core.channel.ChannelMessage;

import java.util.HashMap;
import java.util.Map;

public class GiftChannelMessage extends ChannelMessage {
    public enum GiftType {
        PaidGift,
        FreeGift,
        ComboGift
    }

    public GiftType type;
    public String medalUrl;
    public int giftTypeId;
    public String giftName;
    public int giftNumber;
    public int giftComboNumber;
    public String toName;
    /** Text between the nickname and the message, e.g. a tail mark. */
    public String tail;
    public int nickSpanColor;
    public boolean isReplay;
    public ActMedalInfo actMedalInfo;
    public Map<String, Object> additional = new HashMap<>();

    public GiftChannelMessage(GiftType type) {
        this.type = type;
    }

    public GiftChannelMessage(GiftType type, String medalUrl) {
        this.type = type;
        this.medalUrl = medalUrl;
    }

    /**
     * The message as "medals nickname tail text", with the gift icon (or the default drawable) in place of the
     * "{giftTypeId}" mark of the text. Returns null without a context.
     */
    public SpannableStringBuilder getSpannableString(Context context, int defaultGiftDrawableId, int defaultMedalDrawableId,
                                                     int width, int height) {
        if (context == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (medals != null) {
            sb.append(medals);
        }
        if (nickname != null) {
            sb.append(nickname);
        }
        if (tail != null) {
            sb.append(tail);
        }
        if (text != null) {
            sb.append(text);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(sb);
        String mark = "{" + giftTypeId + "}";
        int start = sb.indexOf(mark);
        if (start >= 0) {
            Drawable drawable = context.getResources().getDrawable(defaultGiftDrawableId);
            if (drawable != null) {
                drawable.setBounds(0, 0, width, height);
                builder.setSpan(new ImageSpan(drawable), start, start + mark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
