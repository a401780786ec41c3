// Stand-in for the host's bus event args of IProgramInfoClient.onSetNickName().
package com.duowan.mobile.entlive.events;

public class IProgramInfoClient_onSetNickName_EventArgs {
    public final String mNickName;

    public IProgramInfoClient_onSetNickName_EventArgs(String nickName) {
        this.mNickName = nickName;
    }
}
