// Stand-in for the host's bus event args of IMicAudienceClient.onOnlineAudienceSuccessedNotify().
package com.duowan.mobile.entlive.events;

public class IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs {
    public IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs() {
    }
}
