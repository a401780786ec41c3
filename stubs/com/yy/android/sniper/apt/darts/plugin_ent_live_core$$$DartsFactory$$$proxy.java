// Stand-in for the Darts table of the host's ent-live-core library: it maps the host cores the live room
// needs to their stand-ins; the host (or a test) registers other cores with CoreFactory.
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.DartsFactory;

import java.util.HashMap;
import java.util.Map;

public class plugin_ent_live_core$$$DartsFactory$$$proxy implements DartsFactory {
    private final Map<Class<?>, Class<?>> dartsMap = new HashMap<>();

    public plugin_ent_live_core$$$DartsFactory$$$proxy() {
        dartsMap.put(com.yy.mobile.ui.ILiveTemplateActivityCore.class,
                com.yy.mobile.ui.livetemplateactivity.LiveTemplateActivityCoreImpl.class);
    }

    @Override
    public Map<Class<?>, Class<?>> getDartsMap() {
        return dartsMap;
    }
}
