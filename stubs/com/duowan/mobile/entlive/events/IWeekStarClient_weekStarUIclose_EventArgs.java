// Stand-in for the host's bus event args of IWeekStarClient.weekStarUIclose().
package com.duowan.mobile.entlive.events;

public class IWeekStarClient_weekStarUIclose_EventArgs {
    public IWeekStarClient_weekStarUIclose_EventArgs() {
    }
}
