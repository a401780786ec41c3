// Stand-in for the host base-API library's resource ids.
package com.yymobile.baseapi;

// Each points at the plugin's own resource of the same name (the plugin's res must define it).
public final class R {
    public static final class string {
        public static final int str_network_not_capable =
                com.yy.mobile.plugin.pluginunionlive.R.string.str_network_not_capable;
    }
}
