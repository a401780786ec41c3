// Stand-in for the host app's live-template holder of the current business (template) id.
package com.yy.mobile.ui.basicchanneltemplate;

public class Temp {
    private static volatile String currentBussinessId;

    public static String getCurrentBussinessId() {
        return currentBussinessId;
    }

    public static void setCurrentBussinessId(String bussinessId) {
        currentBussinessId = bussinessId;
    }
}
