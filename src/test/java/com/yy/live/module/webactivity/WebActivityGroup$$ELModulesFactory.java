package com.yy.live.module.webactivity;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing the web activity module, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class WebActivityGroup$$ELModulesFactory {
    /**
     * Any other key gives an empty map, and a null key throws. The module's key is the same string
     * as WebActivityModule.class.getName().
     */
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        if (key.equals("com.yy.live.module.webactivity.WebActivityGroup")) {
            list.put("com.yy.live.module.webactivity.WebActivityModule", new WebActivityModule());
        }
        return list;
    }
}
