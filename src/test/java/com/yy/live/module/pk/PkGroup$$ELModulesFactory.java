package com.yy.live.module.pk;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.module.richtop.RichTopModule;

import java.util.LinkedHashMap;

/** A module group listing the PK and ranking modules, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class PkGroup$$ELModulesFactory {
    /**
     * Any key other than the group's own name yields an empty map. Insertion order is the listing
     * order, so PKModule comes before RichTopModule.
     */
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        if (key.equals("com.yy.live.module.pk.PkGroup")) {
            list.put(PKModule.class.getName(), new PKModule());
            list.put(RichTopModule.class.getName(), new RichTopModule());
        }
        return list;
    }
}
