// Stand-in for the host app's chat text validator.
package com.yymobile.core.channel;

import java.util.regex.Pattern;

public class MsgValidator {
    private static final Pattern URL = Pattern.compile(
            "((https?|ftp)://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)+\\S*"
                    + "|[\\w\\-]+(\\.[\\w\\-]+)*\\.(com|cn|net|org|info|cc|tv|me|io)(/\\S*)?\\b",
            Pattern.CASE_INSENSITIVE);

    /** True when the text contains something that looks like a web address. */
    public static boolean matchUrl(String text) {
        return text != null && URL.matcher(text).find();
    }
}
