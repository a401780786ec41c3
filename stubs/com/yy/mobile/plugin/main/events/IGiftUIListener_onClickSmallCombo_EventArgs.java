// Stand-in for the host's bus event args of IGiftUIListener.onClickSmallCombo().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onClickSmallCombo_EventArgs {
    public IGiftUIListener_onClickSmallCombo_EventArgs() {
    }
}
