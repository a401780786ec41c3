package com.yy.live.module.revenue;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing RevenueModule, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class RevenueGroup$$ELModulesFactory {
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        // Only this exact name yields RevenueModule. RevenueModuleTest passes the same string to
        // room.start.
        if (key.equals("com.yy.live.module.revenue.RevenueGroup")) {
            list.put(RevenueModule.class.getName(), new RevenueModule());
        }
        return list;
    }
}
