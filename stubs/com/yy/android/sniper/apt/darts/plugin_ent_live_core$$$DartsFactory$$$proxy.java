// Stand-in for the Darts table of the host's ent-live-core library. Its implementations are not part of
// this repository, so the table starts empty; the host (or a test) registers cores with CoreFactory or here.
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.DartsFactory;

import java.util.HashMap;
import java.util.Map;

public class plugin_ent_live_core$$$DartsFactory$$$proxy implements DartsFactory {
    private final Map<Class<?>, Class<?>> dartsMap = new HashMap<>();

    @Override
    public Map<Class<?>, Class<?>> getDartsMap() {
        return dartsMap;
    }
}
