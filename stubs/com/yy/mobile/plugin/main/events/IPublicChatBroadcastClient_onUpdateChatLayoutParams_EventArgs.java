// Stand-in for the host's bus event args of IPublicChatBroadcastClient.onUpdateChatLayoutParams().
package com.yy.mobile.plugin.main.events;

import android.widget.RelativeLayout;

/**
 * Holds passed layout params for its getter.
 */
public class IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs {
    private final RelativeLayout.LayoutParams params;

    public IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs(RelativeLayout.LayoutParams params) {
        this.params = params;
    }

    public RelativeLayout.LayoutParams getParams() {
        return params;
    }
}
