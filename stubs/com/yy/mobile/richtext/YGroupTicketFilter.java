// Stand-in for the host app's group ticket filter: yy://qun-[gaid=<id>&action=add].
package com.yy.mobile.richtext;

import java.util.regex.Pattern;

public class YGroupTicketFilter {
    private static final Pattern GROUP_TICKET_PATTERN = Pattern.compile("(((?i)yy)://qun-\\[gaid=([0-9]+)&action=add])");

    public static boolean isYGroupTicketMessage(CharSequence msg) {
        return msg != null && GROUP_TICKET_PATTERN.matcher(msg).find();
    }
}
