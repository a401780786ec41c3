package com.yy.live.module.plugincentermodule;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing the plugin center module, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class PluginCenterGroup$$ELModulesFactory {
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        if (key.equals("com.yy.live.module.plugincentermodule.PluginCenterGroup")) {
            // The module key is a literal class name, not a class reference. Any key but the
            // group's name returns an empty map.
            list.put("com.yy.live.module.plugincentermodule.PluginCenterModule", new PluginCenterModule());
        }
        return list;
    }
}
