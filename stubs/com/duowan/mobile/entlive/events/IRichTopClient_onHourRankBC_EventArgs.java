// Stand-in for the host's bus event args of IRichTopClient.onHourRankBC().
package com.duowan.mobile.entlive.events;

public class IRichTopClient_onHourRankBC_EventArgs {
    public IRichTopClient_onHourRankBC_EventArgs() {
    }
}
