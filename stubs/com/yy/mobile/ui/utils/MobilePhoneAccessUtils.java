// Stand-in for the host app's runtime permission checks.
package com.yy.mobile.ui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class MobilePhoneAccessUtils {

    /** True when the app holds the record-audio permission. */
    public static boolean isRecord_Audio(Activity activity) {
        return activity != null
                && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
