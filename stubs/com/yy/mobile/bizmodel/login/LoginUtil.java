// Stand-in for the host app's login state. Starts logged out; the host (or a test) logs in with login().
package com.yy.mobile.bizmodel.login;

import android.content.Context;

public class LoginUtil {
    private static volatile long uid;
    private static volatile boolean logined;
    private static volatile long anonymousUid;
    private static volatile ThirdType thirdType = ThirdType.None;
    private static volatile int loginDialogRequests;
    private static volatile int tokenRefreshes;

    public static void login(long userId, ThirdType type) {
        uid = userId;
        thirdType = type == null ? ThirdType.None : type;
        logined = true;
    }

    public static void logout() {
        uid = 0;
        thirdType = ThirdType.None;
        logined = false;
    }

    public static long getUid() {
        return uid;
    }

    public static boolean isLogined() {
        return logined;
    }

    public static long getAnoymousUid() {
        return anonymousUid;
    }

    public static void setAnoymousUid(long value) {
        anonymousUid = value;
    }

    public static ThirdType getThirdPartyLoginType() {
        return thirdType;
    }

    /** The host would open its login dialog; this build counts the requests. */
    public static void showLoginDialog(Context context) {
        loginDialogRequests++;
    }

    public static int getLoginDialogRequests() {
        return loginDialogRequests;
    }

    /** The host would refresh the login token with its server; this build counts the requests. */
    public static void refreshToken() {
        tokenRefreshes++;
    }

    public static int getTokenRefreshes() {
        return tokenRefreshes;
    }
}
