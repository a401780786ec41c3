// Stand-in for the host's viewing-room API: turns a base room into the room with the plugins' upgrades and tracks it.
package com.duowan.mobile.basemedia.api.template;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;

public interface ViewingRoomApi<T extends IChannelBaseParam> {
    /** Wraps the base room in the registered upgrades; the result is the current room. */
    IViewingRoom<T> attachRoom(IViewingRoom<T> baseRoom);

    void detachRoom(IViewingRoom<T> room);

    IViewingRoom<T> getCurrentRoom();
}
