// Stand-in for the host's bus event args of ITouchComponentClient.onScrollStart().
package com.duowan.mobile.entlive.events;

import com.duowan.mobile.basemedia.swipe.SwipeDirection;

public class ITouchComponentClient_onScrollStart_EventArgs {
    private final SwipeDirection direction;

    public ITouchComponentClient_onScrollStart_EventArgs(SwipeDirection direction) {
        this.direction = direction;
    }

    public SwipeDirection getDirection() {
        return direction;
    }
}
