package com.yy.live.module.giftdanmu;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing the gift danmu module, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class GiftDanMuGroup$$ELModulesFactory {
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        if (key.equals("com.yy.live.module.giftdanmu.GiftDanMuGroup")) {
            list.put(GiftDanMu.class.getName(), new GiftDanMu());
        }
        return list;
    }
}
