// Stand-in for the host app's url config parser ("url?w=..&h=.." sizes in dp).
package com.yy.mobile.ui.utils;

public class UrlUtils {

    public static class UrlEntity {
        public String url = "";
        public int width;
        public int height;
    }

    /** Splits off the query and reads the w / h parameters (dp) from it. */
    public static UrlEntity parserUrlConfig(String url) {
        UrlEntity entity = new UrlEntity();
        if (url == null) {
            return entity;
        }
        int q = url.indexOf('?');
        entity.url = q >= 0 ? url.substring(0, q) : url;
        if (q >= 0) {
            for (String pair : url.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = pair.substring(0, eq);
                int value = parseInt(pair.substring(eq + 1));
                if ("w".equals(key)) {
                    entity.width = value;
                } else if ("h".equals(key)) {
                    entity.height = value;
                }
            }
        }
        return entity;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
