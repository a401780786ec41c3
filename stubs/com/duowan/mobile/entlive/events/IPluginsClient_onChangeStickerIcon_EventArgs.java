// Stand-in for the host's bus event args of IPluginsClient.onChangeStickerIcon().
package com.duowan.mobile.entlive.events;

public class IPluginsClient_onChangeStickerIcon_EventArgs {
    private final int state;

    public IPluginsClient_onChangeStickerIcon_EventArgs(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
