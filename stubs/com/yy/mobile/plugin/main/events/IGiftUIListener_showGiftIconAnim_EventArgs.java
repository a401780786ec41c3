// Stand-in for the host's bus event args of IGiftUIListener.showGiftIconAnim().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_showGiftIconAnim_EventArgs {
    public int type;

    public IGiftUIListener_showGiftIconAnim_EventArgs() {
    }
}
