package com.yy.live.module.turntable;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing NewTurnTableModule, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class TurnTableGroup$$ELModulesFactory {
    /**
     * Any key other than the group's own gives an empty map, and a null key throws. The map keeps
     * the order in which modules are put.
     */
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        if (key.equals("com.yy.live.module.turntable.TurnTableGroup")) {
            list.put(NewTurnTableModule.class.getName(), new NewTurnTableModule());
        }
        return list;
    }
}
