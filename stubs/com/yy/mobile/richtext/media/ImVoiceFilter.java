// Stand-in for the host IM's voice-message filter. A voice message is "[voice]<url>[/voice]".
package com.yy.mobile.richtext.media;

import java.util.regex.Pattern;

public class ImVoiceFilter {
    private static final Pattern VOICE = Pattern.compile("\\[voice\\].*?\\[/voice\\]", Pattern.DOTALL);

    public static boolean isImVoiceMessage(CharSequence msg) {
        return msg != null && VOICE.matcher(msg).find();
    }
}
