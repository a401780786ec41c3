// Stand-in for the host app's rich-text feature registry.
package com.yy.mobile.richtext;

public class RichTextManager {
    public enum Feature {
        EMOTICON, CHANNELAIRTICKET, GROUPTICKET
    }

    /** Drops cached filters; the emoticon filter is the only one this build caches. */
    public static void release() {
        EmoticonFilter.release();
    }
}
