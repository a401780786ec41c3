package com.yy.live.module.webdialog;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing the web dialog module, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class WebDialogGroup$$ELModulesFactory {
    /**
     * Any other key gives an empty map, and a null key throws. The module's key is the same string
     * as WebDialogModule.class.getName().
     */
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        if (key.equals("com.yy.live.module.webdialog.WebDialogGroup")) {
            list.put("com.yy.live.module.webdialog.WebDialogModule", new WebDialogModule());
        }
        return list;
    }
}
