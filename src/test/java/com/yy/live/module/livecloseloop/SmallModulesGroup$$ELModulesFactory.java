/*
 * Supplies the module list for the SmallModulesGroup key: the privilege module, then the
 * close-loop module, in insertion order. Any other key gets an empty map.
 */
package com.yy.live.module.livecloseloop;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.module.privilege.PrivilegeModule;

import java.util.LinkedHashMap;

/** A module group listing the small live modules of LiveComponent$$ELModulesFactory, in its shape. */
public final class SmallModulesGroup$$ELModulesFactory {
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        // key must be non-null, since equals is called on it.
        if (key.equals("com.yy.live.module.livecloseloop.SmallModulesGroup")) {
            list.put("com.yy.live.module.privilege.PrivilegeModule", new PrivilegeModule());
            list.put("com.yy.live.module.livecloseloop.LiveCloseLoopModule", new LiveCloseLoopModule());
        }
        return list;
    }
}
