// Stand-in for the host's bus event args of IChatEmotionClient.onShowChatInputBroadcast().
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.ui.chatemotion.SendChatCallback;

public class IChatEmotionClient_onShowChatInputBroadcast_EventArgs {
    private final boolean showChatInput;
    private final boolean showEmotion;
    private final String hintText;
    private final SendChatCallback callback;

    public IChatEmotionClient_onShowChatInputBroadcast_EventArgs(boolean showChatInput, boolean showEmotion, String hintText, SendChatCallback callback) {
        this.showChatInput = showChatInput;
        this.showEmotion = showEmotion;
        this.hintText = hintText;
        this.callback = callback;
    }

    public boolean getShowChatInput() {
        return showChatInput;
    }

    public boolean getShowEmotion() {
        return showEmotion;
    }

    public String getHintText() {
        return hintText;
    }

    public SendChatCallback getCallback() {
        return callback;
    }
}
