// Stand-in for the host's bus event CloseQuizWebDialogEvent.
package com.yy.mobile.plugin.main.events;

public class CloseQuizWebDialogEvent {
    public CloseQuizWebDialogEvent() {
    }
}
