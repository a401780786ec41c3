// Stand-in for the host SDK wrapper's media video protocol (keeps whether the live audio is muted).
package com.yy.mobile.sdkwrapper.yylive.media;

public class MediaVideoProtocol {
    private boolean liveAudioMuted;

    public static class Factory {
        private static final MediaVideoProtocol INSTANCE = new MediaVideoProtocol();

        public static MediaVideoProtocol get() {
            return INSTANCE;
        }
    }

    public void vodMuteLiveAudio(boolean mute) {
        liveAudioMuted = mute;
    }

    public boolean isLiveAudioMuted() {
        return liveAudioMuted;
    }
}
