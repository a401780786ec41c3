// Stand-in for the host's bus event args of IChatEmotionClient.onSetTextToInput().
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onSetTextToInput_EventArgs {
    private final String msg;

    public IChatEmotionClient_onSetTextToInput_EventArgs(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
