// Stand-in for the host app's server-environment setting (product or test servers).
package com.yymobile.core;

public enum EnvUriSetting {
    Dev,
    Product,
    Test;

    private static volatile EnvUriSetting current = Product;

    public static EnvUriSetting getUriSetting() {
        return current;
    }

    public static void setUriSetting(EnvUriSetting setting) {
        current = setting == null ? Product : setting;
    }
}
