package com.yy.live.module.giftmodule;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing the gift module, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class GiftGroup$$ELModulesFactory {
    /**
     * Any other key gives an empty map, so that group creates no modules. The key must be
     * non-null.
     */
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        if (key.equals("com.yy.live.module.giftmodule.GiftGroup")) {
            list.put(GiftModule.class.getName(), new GiftModule());
        }
        return list;
    }
}
