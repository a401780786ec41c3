// Stand-in for the host's bus event args of IMicAudienceClient.addAudienceListView().
package com.duowan.mobile.entlive.events;

import android.view.View;

public class IMicAudienceClient_addAudienceListView_EventArgs {
    public final View mView;

    public IMicAudienceClient_addAudienceListView_EventArgs(View view) {
        this.mView = view;
    }
}
