// Stand-in for the host app's user speaking on the mic in free mode.
package com.yymobile.core.media;

public class MicSpeaker {
    private final long uid;
    private final String nickname;
    private final String headUrl;
    private boolean speaking;

    public MicSpeaker(long uid, String nickname, String headUrl, boolean speaking) {
        this.uid = uid;
        this.nickname = nickname;
        this.headUrl = headUrl;
        this.speaking = speaking;
    }

    public long uid() {
        return uid;
    }

    public String nickname() {
        return nickname;
    }

    public String headUrl() {
        return headUrl;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }
}
