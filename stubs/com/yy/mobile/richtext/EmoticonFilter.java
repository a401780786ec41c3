// Stand-in for the host app's emoticon filter.
package com.yy.mobile.richtext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// An emoticon is written "/{" plus two letters (e.g. "/{wx") and shows as one symbol.
public class EmoticonFilter {
    private static final Pattern EMOTICON = Pattern.compile("/\\{[a-zA-Z]{2}");
    private static EmoticonFilter instance;

    public static synchronized EmoticonFilter getInstance() {
        if (instance == null) instance = new EmoticonFilter();
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    /** Length as shown: every emoticon counts as one character. */
    public int parseSpannableLength(String msg) {
        if (msg == null) return 0;
        int length = msg.length();
        Matcher m = EMOTICON.matcher(msg);
        while (m.find()) length -= m.group().length() - 1;
        return length;
    }

    /** Cuts msg to at most limit characters without splitting an emoticon. */
    public String replaceEmoticonWithLimited(String msg, int limit) {
        if (msg == null || msg.length() <= limit) return msg;
        int cut = limit;
        Matcher m = EMOTICON.matcher(msg);
        while (m.find()) {
            if (m.start() < cut && m.end() > cut) {
                cut = m.start();
                break;
            }
            if (m.start() >= cut) break;
        }
        return msg.substring(0, cut);
    }
}
