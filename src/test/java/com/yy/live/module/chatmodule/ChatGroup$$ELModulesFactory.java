package com.yy.live.module.chatmodule;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/** A module group listing the chat module, in the shape of the generated LiveComponent$$ELModulesFactory. */
public final class ChatGroup$$ELModulesFactory {
    /**
     * Any other key gives an empty map, so that group creates no modules. The key must be
     * non-null.
     */
    public static LinkedHashMap<String, IEntModule> createModules(String key) {
        LinkedHashMap<String, IEntModule> list = new LinkedHashMap<>();
        if (key.equals("com.yy.live.module.chatmodule.ChatGroup")) {
            list.put(ChatModule.class.getName(), new ChatModule());
        }
        return list;
    }
}
