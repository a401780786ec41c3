// Stand-in for the host's bus event args of IGiftUIListener.onGiftUICreated().
package com.yy.mobile.plugin.main.events;

import android.view.View;

public class IGiftUIListener_onGiftUICreated_EventArgs {
    private final View rootView;

    public IGiftUIListener_onGiftUICreated_EventArgs(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }
}
