// Stand-in for the host's bus event args of IGiftComboClient.onComboFinish().
package com.duowan.mobile.entlive.events;

public class IGiftComboClient_onComboFinish_EventArgs {
    public IGiftComboClient_onComboFinish_EventArgs() {
    }
}
