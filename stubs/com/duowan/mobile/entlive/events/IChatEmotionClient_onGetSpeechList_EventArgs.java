// Stand-in for the host's bus event args of IChatEmotionClient.onGetSpeechList().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.chatemotion.data.ChatFastSpeech;
import java.util.List;

public class IChatEmotionClient_onGetSpeechList_EventArgs {
    private final List<ChatFastSpeech> speechList;

    public IChatEmotionClient_onGetSpeechList_EventArgs(List<ChatFastSpeech> speechList) {
        this.speechList = speechList;
    }

    public List<ChatFastSpeech> getSpeechList() {
        return speechList;
    }
}
