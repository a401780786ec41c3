// Stand-in for the host's bus event args of IWeekStarClient.onWeekStarBrocastNotify().
package com.duowan.mobile.entlive.events;

public class IWeekStarClient_onWeekStarBrocastNotify_EventArgs {
    public IWeekStarClient_onWeekStarBrocastNotify_EventArgs() {
    }
}
