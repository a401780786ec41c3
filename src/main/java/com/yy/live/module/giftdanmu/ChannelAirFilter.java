/*
 * Finds channel-ticket links in text and turns each into its offsets plus two ids.
 * parseChannelTicket runs the link pattern over the message and takes the first and second digit
 * runs inside each match as sid and subSid. isChannelTicketMessage only asks whether any link is
 * present.
 */
package com.yy.live.module.giftdanmu;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 弹幕里的频道飞机票: yy://pd-[sid=xx&subid=xx], 第一个数字是顶级频道, 第二个是子频道.
 */
public class ChannelAirFilter {
    /**
     * A link is yy in any letter case, then ://pd-, then either a bracketed part without ] or . or
     * a run of word characters, optionally followed by /[...].
     */
    private static final Pattern CHANNEL_TICKET_PATTERN = Pattern.compile("((((?i)yy)://pd-)((\\[([^\\].]+)\\])|(\\w+))(/\\[([^\\]]+)\\])?)");
    private static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]+");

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

        @Override
        public String toString() {
            return "[start = " + start + "; end = " + end + "; sid = " + sid + "; subSid = " + subSid + "]";
        }
    }

    public static List<ChannelTicketInfo> parseChannelTicket(String msg) {
        List<ChannelTicketInfo> infoList = new ArrayList<ChannelTicketInfo>();
        if (msg == null) {
            return infoList;
        }
        Matcher matcher = CHANNEL_TICKET_PATTERN.matcher(msg);
        while (matcher.find()) {
            Matcher numberMatcher = NUMBER_PATTERN.matcher(msg.substring(matcher.start(), matcher.end()));
            try {
                if (!numberMatcher.find()) {
                    continue;
                }
                long sid = Long.parseLong(numberMatcher.group());
                long subSid = numberMatcher.find() ? Long.parseLong(numberMatcher.group()) : sid;
                infoList.add(new ChannelTicketInfo(matcher.start(), matcher.end(), sid, subSid));
            } catch (NumberFormatException e) {
                MLog.error("ticketDev", "parse Channel sid or subSid error :%s", e);
            }
        }
        return infoList;
    }

    public static boolean isChannelTicketMessage(CharSequence msg) {
        return msg != null && CHANNEL_TICKET_PATTERN.matcher(msg).find();
    }
}
