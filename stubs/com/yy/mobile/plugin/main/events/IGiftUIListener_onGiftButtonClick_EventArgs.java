// Stand-in for the host's bus event args of IGiftUIListener.onGiftButtonClick().
package com.yy.mobile.plugin.main.events;

import android.view.View;

public class IGiftUIListener_onGiftButtonClick_EventArgs {
    private final View view;

    public IGiftUIListener_onGiftButtonClick_EventArgs(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
