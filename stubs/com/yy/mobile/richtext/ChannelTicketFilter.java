// Stand-in for the host app's channel "air ticket" link filter.
package com.yy.mobile.richtext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// A ticket is yy://pd-[sid=..&subid=..] (or the short yy://pd-<sid>), the form the plugin's own parsers read.
public class ChannelTicketFilter {
    static final Pattern CHANNEL_TICKET_PATTERN =
            Pattern.compile("((((?i)yy)://pd-)((\\[([^\\].]+)\\])|(\\w+))(/\\[([^\\]]+)\\])?)");

    public static boolean isChannelTicketMessage(CharSequence msg) {
        return msg != null && CHANNEL_TICKET_PATTERN.matcher(msg).find();
    }

    public static String replaceChannelTicketWithGivenStr(String msg, String replacement) {
        if (msg == null) return null;
        return CHANNEL_TICKET_PATTERN.matcher(msg).replaceAll(Matcher.quoteReplacement(replacement));
    }
}
