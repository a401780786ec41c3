// Stand-in for the host app's environment holder (which service environment is in use).
package com.yymobile.core;

public class BaseEnv {
    private static final BaseEnv INSTANCE = new BaseEnv();

    public enum SvcSetting {
        Dev,
        Product,
        Test
    }

    private volatile SvcSetting svcSetting = SvcSetting.Product;

    public static BaseEnv instance() {
        return INSTANCE;
    }

    public SvcSetting getSvcSetting() {
        return svcSetting;
    }

    public void setSvcSetting(SvcSetting setting) {
        svcSetting = setting == null ? SvcSetting.Product : setting;
    }
}
