// Stand-in for the host's bus event args of IGiftComboClient.resetCombo().
package com.duowan.mobile.entlive.events;

public class IGiftComboClient_resetCombo_EventArgs {
    public IGiftComboClient_resetCombo_EventArgs() {
    }
}
