// Stand-in for the host app's chat medal descriptor (an image key shown before a nickname).
package com.yymobile.core.channel;

import java.util.HashMap;
import java.util.Map;

public class ChatMedalInfo {
    public String imgKey;

    public Map<String, String> medalInfoToMap() {
        Map<String, String> map = new HashMap<>();
        map.put("imgKey", imgKey);
        return map;
    }
}
