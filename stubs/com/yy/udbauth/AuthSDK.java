// Stand-in for the account SDK's login tokens, per app id ("" when none was set).
package com.yy.udbauth;

import java.util.HashMap;
import java.util.Map;

public class AuthSDK {
    private static final Map<String, String> TOKENS = new HashMap<>();

    public static synchronized void setToken(String appId, String token) {
        TOKENS.put(appId, token);
    }

    public static synchronized String getToken(String appId) {
        String token = TOKENS.get(appId);
        return token == null ? "" : token;
    }
}
