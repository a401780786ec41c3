// Stand-in for the host app's VIP emoticon filter. A VIP emoticon is written "[vip_emoticon:<id>]".
package com.yy.mobile.richtext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VipEmoticonFilter {
    private static final Pattern VIP_EMOTICON = Pattern.compile("\\[vip_emoticon:[^\\]]*\\]");

    public static String replaceVipEmoticonWithGivenStr(String msg, String replacement) {
        if (msg == null) return null;
        return VIP_EMOTICON.matcher(msg).replaceAll(Matcher.quoteReplacement(replacement));
    }
}
