// Stand-in for the host's bus event args of IMediaClient.onQueneMicSpeakerList().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.media.MicSpeaker;
import java.util.LinkedList;

public class IMediaClient_onQueneMicSpeakerList_EventArgs {
    private final LinkedList<MicSpeaker> micInSpeakerLinkedList;

    public IMediaClient_onQueneMicSpeakerList_EventArgs(LinkedList<MicSpeaker> micInSpeakerLinkedList) {
        this.micInSpeakerLinkedList = micInSpeakerLinkedList;
    }

    public LinkedList<MicSpeaker> getMicInSpeakerLinkedList() {
        return micInSpeakerLinkedList;
    }
}
