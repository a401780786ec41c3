package com.yy.live.module.luckylist;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing LuckyListModule, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class LuckyListGroup$$ELModulesFactory {
    /**
     * The key must equal the group name passed to room.start. Any other key gives an empty map.
     */
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        if (key.equals("com.yy.live.module.luckylist.LuckyListGroup")) {
            list.put(LuckyListModule.class.getName(), new LuckyListModule());
        }
        return list;
    }
}
