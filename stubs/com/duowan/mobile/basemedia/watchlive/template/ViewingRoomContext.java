// Stand-in for the host's context a scene strategy works in: the viewing room's activity and channel parameters.
package com.duowan.mobile.basemedia.watchlive.template;

import android.app.Activity;

public interface ViewingRoomContext {
    Activity getActivity();

    IChannelBaseParam getChannelBaseParam();

    /** Log tag of the room. */
    default String getTag() {
        return getClass().getSimpleName();
    }
}
