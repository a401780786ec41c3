// Stand-in for the host's bus event args of ICavalierClient.onComboTaskFinish().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onComboTaskFinish_EventArgs {
    public ICavalierClient_onComboTaskFinish_EventArgs() {
    }
}
