/*
 * Maps each service interface to the implementation class that serves it, for a DartsFactory
 * consumer to look up. The constructor fills all six pairs once, and getDartsMap hands that same
 * map out.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.live.core.LivePluginCoreImpl;
import com.yy.live.module.pk.PkCoreImpl;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.ui.chatemotion.ForbidTextCore;
import com.yy.mobile.ui.gift.core.GiftUICoreImpl;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.mobilelive.danmumvp.MobileLiveReplayDanmuCoreImpl;
import com.yy.mobile.ui.scenepacket.IUnionScenePacketCore;
import com.yy.mobile.ui.scenepacket.UnionScenePacketCoreImpl;
import com.yy.mobile.ui.ylink.ViewingRoomForbidTextBroadcastProxy;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.mobilelive.IMobileLiveReplayDanmuCore;

import java.util.HashMap;
import java.util.Map;

public class pluginunionlive$$$DartsFactory$$$proxy implements DartsFactory {
    /**
     * Keys are interface classes and values are implementation classes. Putting a second value
     * under an existing key would replace the first pairing.
     */
    private final Map<Class<?>, Class<?>> dartsMap = new HashMap<>();

    /**
     * All pairs are registered here, so a new service binding means adding another put call. A
     * lookup for an unregistered interface gets null from the HashMap.
     */
    public pluginunionlive$$$DartsFactory$$$proxy() {
        dartsMap.put(ILivePluginCore.class, LivePluginCoreImpl.class);
        dartsMap.put(IPkCore.class, PkCoreImpl.class);
        dartsMap.put(IGiftUICore.class, GiftUICoreImpl.class);
        dartsMap.put(IUnionScenePacketCore.class, UnionScenePacketCoreImpl.class);
        dartsMap.put(IMobileLiveReplayDanmuCore.class, MobileLiveReplayDanmuCoreImpl.class);
        // ForbidTextCore is served by DefaultForbidText, a class nested inside
        // ViewingRoomForbidTextBroadcastProxy, rather than by a top-level class.
        dartsMap.put(ForbidTextCore.class, ViewingRoomForbidTextBroadcastProxy.DefaultForbidText.class);
    }

    @Override
    public Map<Class<?>, Class<?>> getDartsMap() {
        // This returns the field itself, not a copy. Anything a caller adds or removes changes the
        // lookups of every later user of this factory.
        return dartsMap;
    }
}
