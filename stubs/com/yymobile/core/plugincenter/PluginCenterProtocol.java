// Stand-in for the host app's plugin-center protocol messages.
package com.yymobile.core.plugincenter;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.HashMap;
import java.util.Map;

public class PluginCenterProtocol {
    /** Broadcast telling that a plugin was opened in the channel. */
    public static class PluginOpenRsp {
        public Uint32 pluginId = new Uint32(0);
        public String data = "";
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public String toString() {
            return "PluginOpenRsp{pluginId=" + pluginId + ", data=" + data + ", extendInfo=" + extendInfo + "}";
        }
    }
}
