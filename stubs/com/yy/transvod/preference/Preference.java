// Stand-in for the transvod player SDK's global preferences (the log callback it writes to).
package com.yy.transvod.preference;

public class Preference {
    private static OnLogCallback sLogCallback;

    public static void setLogCallback(OnLogCallback callback) {
        sLogCallback = callback;
    }

    public static OnLogCallback getLogCallback() {
        return sLogCallback;
    }
}
