package com.yy.live.module.commonfuncnotice;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing the common function notice module, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class CommonFuncNoticeGroup$$ELModulesFactory {
    /**
     * The map key is the module class name written as a literal, so renaming the class requires
     * changing this string. Any other key gives an empty map.
     */
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        if (key.equals("com.yy.live.module.commonfuncnotice.CommonFuncNoticeGroup")) {
            list.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", new CommonFuncNoticeModule());
        }
        return list;
    }
}
