package com.yy.live.module.heart;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing SendHeartModule, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class SendHeartGroup$$ELModulesFactory {
    /**
     * The key is the group name given to ELModulesManager.newInstance. Any other key gives an
     * empty map. Entries are keyed by module class name.
     */
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        if (key.equals("com.yy.live.module.heart.SendHeartGroup")) {
            list.put(SendHeartModule.class.getName(), new SendHeartModule());
        }
        return list;
    }
}
