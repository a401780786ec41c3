// Stand-in for the host IM's image-message filter. An image message is "[img]<url>[/img]".
package com.yy.mobile.richtext.media;

import java.util.regex.Pattern;

public class ImageFilter {
    private static final Pattern IMAGE = Pattern.compile("\\[img\\].*?\\[/img\\]", Pattern.DOTALL);

    public static boolean isImageMessage(CharSequence msg) {
        return msg != null && IMAGE.matcher(msg).find();
    }
}
