package com.yy.live.basic.module.management;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing one module, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class RecordingGroup$$ELModulesFactory {
    /**
     * Any other key yields an empty map. The LinkedHashMap keeps listing order.
     */
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        if (key.equals("com.yy.live.basic.module.management.RecordingGroup")) {
            list.put(RecordingModule.class.getName(), new RecordingModule());
        }
        return list;
    }
}
