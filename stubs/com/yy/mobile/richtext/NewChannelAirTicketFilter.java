// Stand-in for the host app's channel ticket filter that finds ticket positions in a message.
package com.yy.mobile.richtext;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewChannelAirTicketFilter {
    private static final Pattern NUMBER = Pattern.compile("[0-9]+");

    public interface AirSpanClickListener {
        void onSpanClick(long sid, long subSid);
    }

    public static class ChannelTicketInfo {
        public int start;
        public int end;
        public long sid;
        public long subSid;

        public ChannelTicketInfo(int start, int end, long sid, long subSid) {
            this.start = start;
            this.end = end;
            this.sid = sid;
            this.subSid = subSid;
        }
    }

    /** Every ticket in msg with its span; a ticket without a sub channel gets subSid == sid. */
    public static List<ChannelTicketInfo> parseChannelTicket(String msg) {
        List<ChannelTicketInfo> out = new ArrayList<>();
        if (msg == null) return out;
        Matcher m = ChannelTicketFilter.CHANNEL_TICKET_PATTERN.matcher(msg);
        while (m.find()) {
            Matcher n = NUMBER.matcher(m.group());
            try {
                if (!n.find()) continue;
                long sid = Long.parseLong(n.group());
                long subSid = n.find() ? Long.parseLong(n.group()) : sid;
                out.add(new ChannelTicketInfo(m.start(), m.end(), sid, subSid));
            } catch (NumberFormatException ignored) {
                // not a ticket with usable ids
            }
        }
        return out;
    }
}
