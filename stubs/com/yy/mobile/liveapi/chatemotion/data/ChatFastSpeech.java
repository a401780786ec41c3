// Stand-in for the host app's quick-speech (hot words) class of the chat input.
package com.yy.mobile.liveapi.chatemotion.data;

import java.util.ArrayList;
import java.util.List;

public class ChatFastSpeech {
    public int classId;
    public List<String> words = new ArrayList<>();

    public ChatFastSpeech() {
    }

    public ChatFastSpeech(int classId, List<String> words) {
        this.classId = classId;
        this.words = words;
    }
}
