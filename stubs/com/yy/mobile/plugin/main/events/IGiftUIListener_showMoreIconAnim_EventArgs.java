// Stand-in for the host's bus event args of IGiftUIListener.showMoreIconAnim().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_showMoreIconAnim_EventArgs {
    public IGiftUIListener_showMoreIconAnim_EventArgs() {
    }
}
