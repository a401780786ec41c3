// Stand-in for the host app's generic ticket filter: any yy://<kind>-[...] link.
package com.yy.mobile.richtext;

import java.util.regex.Pattern;

public class YCommonTicketFilter {
    private static final Pattern COMMON_TICKET_PATTERN = Pattern.compile("((?i)yy)://[a-zA-Z]+-\\[[^\\]]*\\]");

    public static boolean isCommonTicketMessage(CharSequence msg) {
        return msg != null && COMMON_TICKET_PATTERN.matcher(msg).find();
    }
}
