// Stand-in for the host's bus event args of IJscallMethodClient.onPersistWebData().
package com.yy.mobile.plugin.main.events;

public class IJscallMethodClient_onPersistWebData_EventArgs {
    private final String key;

    public IJscallMethodClient_onPersistWebData_EventArgs(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
