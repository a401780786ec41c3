// Stand-in for the host app's channel ticket parser.
package com.yy.mobile.richtext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelAirTicketParser {
    private static final Pattern SHORT_TICKET = Pattern.compile("((?i)yy)://pd-(\\d+)(?![\\d/\\[])");

    public static boolean isChannelTicketMessage(CharSequence msg) {
        return ChannelTicketFilter.isChannelTicketMessage(msg);
    }

    /** Expands short tickets yy://pd-<sid> to the complete yy://pd-[sid=<sid>&subid=<sid>] form. */
    public static CharSequence parseCompleteFormatMsg(CharSequence msg) {
        if (msg == null) return null;
        Matcher m = SHORT_TICKET.matcher(msg);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String sid = m.group(2);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + "://pd-[sid=" + sid + "&subid=" + sid + "]"));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
