// Stand-in for the host's bus event args of IChatEmotionClient.onAppendTextToInput().
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onAppendTextToInput_EventArgs {
    private final String msg;

    public IChatEmotionClient_onAppendTextToInput_EventArgs(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
