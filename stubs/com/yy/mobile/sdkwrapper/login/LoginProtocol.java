// Stand-in for the host SDK wrapper's login protocol: keeps the login token of each app id it is given.
package com.yy.mobile.sdkwrapper.login;

import java.util.HashMap;
import java.util.Map;

public class LoginProtocol {
    private final Map<String, String> tokens = new HashMap<>();

    public static class Factory {
        private static final LoginProtocol INSTANCE = new LoginProtocol();

        public static LoginProtocol get() {
            return INSTANCE;
        }
    }

    /** Token for the given app id; "" when not logged in for it. */
    public String getToken(String appId) {
        String token = tokens.get(appId);
        return token == null ? "" : token;
    }

    public void setToken(String appId, String token) {
        tokens.put(appId, token);
    }
}
