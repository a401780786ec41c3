// Stand-in for the host SDK wrapper's event: a speaker's mic state (1: mic open) in the channel.
package com.yy.mobile.sdkwrapper.yylive.media.event;

public class AudioSpeakerInfoEventArgs {
    public final long uid;
    public final int state;

    public AudioSpeakerInfoEventArgs(long uid, int state) {
        this.uid = uid;
        this.state = state;
    }
}
