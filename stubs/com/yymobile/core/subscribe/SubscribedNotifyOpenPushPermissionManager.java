// Stand-in for the host app's prompt to turn on notifications after following an anchor.
package com.yymobile.core.subscribe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import java.util.HashSet;
import java.util.Set;

public class SubscribedNotifyOpenPushPermissionManager {
    private static final Set<Long> PROMPTED = new HashSet<>();

    /** Once per anchor, asks to turn notifications on when they are off. */
    public static void showSubscribedNotifyDialog(Fragment fragment, long anchorUid, String nick, int from) {
        final Activity activity = fragment == null ? null : fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        synchronized (PROMPTED) {
            if (!PROMPTED.add(anchorUid)) {
                return;
            }
        }
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null || nm.areNotificationsEnabled()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Turn on notifications to know when " + (nick == null ? "" : nick) + " goes live.")
                .setPositiveButton("Settings", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    activity.startActivity(intent);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** Forgets the prompt for an anchor that is no longer followed. */
    public static void unSubscribeAnchor(long anchorUid) {
        synchronized (PROMPTED) {
            PROMPTED.remove(anchorUid);
        }
    }
}
