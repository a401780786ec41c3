// Stand-in for the host's bus event args of IGiftUIListener.onHideImmediately().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onHideImmediately_EventArgs {
    public IGiftUIListener_onHideImmediately_EventArgs() {
    }
}
