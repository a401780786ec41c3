// Stand-in for the host's bus event args of IMicCardClient.onQueryMicCard().
package com.duowan.mobile.entlive.events;

public class IMicCardClient_onQueryMicCard_EventArgs {
    public IMicCardClient_onQueryMicCard_EventArgs() {
    }
}
