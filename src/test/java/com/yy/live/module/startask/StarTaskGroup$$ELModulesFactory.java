package com.yy.live.module.startask;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing StarTaskModule, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class StarTaskGroup$$ELModulesFactory {
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        // Only this exact name yields StarTaskModule. Any other key returns an empty map.
        if (key.equals("com.yy.live.module.startask.StarTaskGroup")) {
            list.put(StarTaskModule.class.getName(), new StarTaskModule());
        }
        return list;
    }
}
