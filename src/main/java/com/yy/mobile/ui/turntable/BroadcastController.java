/*
 * Wraps a TurntableBroadCastTextView built for the given context. addMessage makes it visible and
 * passes each message to it, and finish destroys it and drops the reference, after which
 * addMessage does nothing.
 */
package com.yy.mobile.ui.turntable;

import android.content.Context;
import android.view.View;

import com.yy.mobile.ui.turntable.v2.widget.TurntableBroadCastTextView;

import java.util.Map;

/** The v1 turntable's line of latest wins: each win broadcast is queued and scrolled in turn. */
public class BroadcastController {
    private TurntableBroadCastTextView broadcastView;

    public BroadcastController(Context context) {
        broadcastView = new TurntableBroadCastTextView(context);
    }

    public View getView() {
        return broadcastView;
    }

    public void addMessage(Map<String, String> message) {
        if (broadcastView != null) {
            broadcastView.setVisibility(View.VISIBLE);
            broadcastView.addMessage(message);
        }
    }

    public void finish() {
        if (broadcastView != null) {
            broadcastView.onDestroy();
            // Cleared so later addMessage calls are ignored rather than reaching a destroyed view.
            broadcastView = null;
        }
    }
}
