package com.yy.live.module.treasure;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing TreasureModule, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class TreasureGroup$$ELModulesFactory {
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        // Only this exact name yields TreasureModule. Any other key returns an empty map.
        if (key.equals("com.yy.live.module.treasure.TreasureGroup")) {
            list.put(TreasureModule.class.getName(), new TreasureModule());
        }
        return list;
    }
}
