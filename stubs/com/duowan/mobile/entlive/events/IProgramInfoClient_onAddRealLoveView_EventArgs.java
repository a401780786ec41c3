// Stand-in for the host's bus event args of IProgramInfoClient.onAddRealLoveView().
package com.duowan.mobile.entlive.events;

import android.view.View;

public class IProgramInfoClient_onAddRealLoveView_EventArgs {
    public final View mView;

    public IProgramInfoClient_onAddRealLoveView_EventArgs(View view) {
        this.mView = view;
    }
}
