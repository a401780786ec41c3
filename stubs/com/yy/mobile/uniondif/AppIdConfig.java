// Stand-in for the host flavour's app id table.
package com.yy.mobile.uniondif;

public class AppIdConfig {
    public static class AppIds {
        private int yiqiboPluginCenterId = -1;

        /** Plugin-center id of the "Yiqibo" plugin; -1 when this flavour has none. */
        public int getYiqiboPluginCenterId() {
            return yiqiboPluginCenterId;
        }

        public void setYiqiboPluginCenterId(int id) {
            yiqiboPluginCenterId = id;
        }
    }

    private static final AppIds APP_IDS = new AppIds();

    public static AppIds getAppIds() {
        return APP_IDS;
    }
}
