// Stand-in for the host app's URL table. URLs are built on a base address, by default this machine
// (system property "yy.server.base", e.g. http://127.0.0.1:8080); the test environment adds "/test".
package com.yymobile.core;

public class UriProvider {
    public static String TICKET_STATUS = build(EnvUriSetting.getUriSetting(), "/lottery/ticket/status?");

    public static void init(EnvUriSetting setting) {
        TICKET_STATUS = build(setting, "/lottery/ticket/status?");
    }

    /** Base address of the stand-in servers for the given environment. */
    public static String base(EnvUriSetting setting) {
        String base = System.getProperty("yy.server.base", "http://127.0.0.1:8080");
        return setting == EnvUriSetting.Test ? base + "/test" : base;
    }

    static String build(EnvUriSetting setting, String path) {
        return base(setting) + path;
    }
}
