// Stand-in for the host's viewing-room processor: keeps the room classes plugins register as upgrades, wraps each
// new base room in them, and answers questions about the current room.
package com.duowan.mobile.basemedia.watchlive.activity;

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;

import java.util.ArrayList;
import java.util.List;

public class ViewingRoomProcessor implements ViewingRoomApi<IChannelBaseParam> {
    private static final ViewingRoomProcessor INSTANCE = new ViewingRoomProcessor();

    private final List<Class<? extends DLViewingRoom>> mUpgradeClz = new ArrayList<>();
    private IViewingRoom<IChannelBaseParam> mCurrentRoom;

    public static ViewingRoomProcessor getInstance() {
        return INSTANCE;
    }

    /** Registers a room class (with a constructor taking the room it wraps) that every new room is wrapped in. */
    public void upgradeRoomClz(Class<? extends DLViewingRoom> roomClz) {
        if (roomClz != null && !mUpgradeClz.contains(roomClz)) {
            mUpgradeClz.add(roomClz);
        }
    }

    public List<Class<? extends DLViewingRoom>> getUpgradeRoomClz() {
        return new ArrayList<>(mUpgradeClz);
    }

    @Override
    public IViewingRoom<IChannelBaseParam> attachRoom(IViewingRoom<IChannelBaseParam> baseRoom) {
        IViewingRoom<IChannelBaseParam> room = baseRoom;
        for (Class<? extends DLViewingRoom> clz : mUpgradeClz) {
            try {
                room = clz.getConstructor(IViewingRoom.class).newInstance(room);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create room " + clz.getName(), e);
            }
        }
        mCurrentRoom = room;
        return room;
    }

    @Override
    public void detachRoom(IViewingRoom<IChannelBaseParam> room) {
        if (mCurrentRoom == room) {
            mCurrentRoom = null;
        }
    }

    @Override
    public IViewingRoom<IChannelBaseParam> getCurrentRoom() {
        return mCurrentRoom;
    }

    /** Scene of the current room, or null when no room is open. */
    public IViewScene<IChannelBaseParam> getCurrentScene() {
        return mCurrentRoom == null ? null : mCurrentRoom.getCurrentScene();
    }

    /** How the current room was entered; "" when no room is open. */
    public String getCurrentFunctionName() {
        IChannelBaseParam param = mCurrentRoom == null ? null : mCurrentRoom.getChannelBaseParam();
        String function = param == null ? null : param.getFunction();
        return function == null ? "" : function;
    }
}
