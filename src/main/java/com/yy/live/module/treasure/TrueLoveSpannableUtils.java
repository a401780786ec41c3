/*
 * Builds the chat message announcing that a user finished a treasure-group task and contributed
 * points. The plain text is a space, the placeholder medelIcon, the nickname, then the fixed
 * sentence with the score. A SpannableStringBuilder over that text swaps each placeholder for the
 * medal image and colors the nickname after it.
 */
package com.yy.live.module.treasure;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.truelove.TrueLoveMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrueLoveSpannableUtils {
    /**
     * Used to build the medal drawables.
     */
    private Context context;

    public TrueLoveSpannableUtils(Context context) {
        this.context = context;
    }

    /**
     * Input for the message; nick and medalName default to empty strings.
     */
    public static class SpannableBeanInfo {
        public long uid;
        public String nick = "";
        public int nobleLevel;
        public String medalName = "";
        public boolean isCBA;
        public String score;
    }

    public TrueLoveMessage setTureLoveOpenChannelMessage(SpannableBeanInfo spannableBeanInfo) {

        // Null input gives no message.
        if (spannableBeanInfo == null) return null;

        TrueLoveMessage trueLoveMessage = new TrueLoveMessage();
        trueLoveMessage.channelMessageType = ChannelMessage.ChannelMsgType.TURE_LOVE_TYPE;
        trueLoveMessage.nickname = spannableBeanInfo.nick;
        trueLoveMessage.uid = spannableBeanInfo.uid;

        StringBuilder text = new StringBuilder();
        text.append(" ").append("medelIcon")
                .append(spannableBeanInfo.nick)
                .append("完成了").append("珍爱团任务，贡献了").append(spannableBeanInfo.score).append("积分");
        trueLoveMessage.text = text.toString();

        SpannableStringBuilder ssb = new SpannableStringBuilder(trueLoveMessage.text);
        // Each match of the placeholder gets an image span, and end finishes at the last match's
        // end.
        Pattern pattern = Pattern.compile("medelIcon");
        Matcher matcher = pattern.matcher(trueLoveMessage.text);
        CustomImageSpan span = null;
        Drawable drawable = null;
        int end = 0;
        while (matcher.find()) {

            // The medal background is always built from level 1 with the given medal name. It is
            // sized to its intrinsic bounds so the span can lay it out.
            drawable = TreasureMedal.instance().getTrueloveLvBg(1, context);
            Drawable trueloveBgDrawable = TreasureMedal.instance().getTrueloveBg(drawable, null, spannableBeanInfo.medalName, context);
            trueloveBgDrawable.setBounds(0, 0, trueloveBgDrawable.getIntrinsicWidth(), trueloveBgDrawable.getIntrinsicHeight());
            span = new CustomImageSpan(trueloveBgDrawable, 2.0F);
            if (span != null) {
                ssb.setSpan(span, matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                end = matcher.end();
            }
        }
        // In the usual text the placeholder spans indices 1 to 10, so a three-character nick is
        // colored from 10 to 13. An empty nick gives a zero-length color span.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#6DEAFF")), end, end + trueLoveMessage.nickname.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        trueLoveMessage.spannable = ssb;

        return trueLoveMessage;
    }
}
