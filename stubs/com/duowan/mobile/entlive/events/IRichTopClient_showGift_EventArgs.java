// Stand-in for the host's bus event args of IRichTopClient.showGift().
package com.duowan.mobile.entlive.events;

public class IRichTopClient_showGift_EventArgs {
    public IRichTopClient_showGift_EventArgs() {
    }
}
