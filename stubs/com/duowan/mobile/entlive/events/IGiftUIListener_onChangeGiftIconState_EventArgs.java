// Stand-in for the host's bus event args of IGiftUIListener.onChangeGiftIconState().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.gift.IGiftServiceApi;

public class IGiftUIListener_onChangeGiftIconState_EventArgs {
    private final IGiftServiceApi.GiftIconState state;

    public IGiftUIListener_onChangeGiftIconState_EventArgs(IGiftServiceApi.GiftIconState state) {
        this.state = state;
    }

    public IGiftServiceApi.GiftIconState getState() {
        return state;
    }
}
