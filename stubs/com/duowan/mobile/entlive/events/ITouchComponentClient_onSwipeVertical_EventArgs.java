// Stand-in for the host's bus event args of ITouchComponentClient.onSwipeVertical().
package com.duowan.mobile.entlive.events;

public class ITouchComponentClient_onSwipeVertical_EventArgs {
    public ITouchComponentClient_onSwipeVertical_EventArgs() {
    }
}
