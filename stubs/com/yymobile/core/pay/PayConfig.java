// Stand-in for the host app's pay config (the pay app id).
package com.yymobile.core.pay;

public class PayConfig {
    private static final PayConfig INSTANCE = new PayConfig();
    private volatile String appId = "";

    public static PayConfig getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId == null ? "" : appId;
    }
}
