// Stand-in for the host app's navigation helper: starts an activity with a slide-in animation.
package com.yy.mobile.baseapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class NavigationUtils {
    public static void slideStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) return;
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }

    public static void slideStartLiveTemplateActivity(Context context, Intent intent) {
        slideStartActivity(context, intent);
    }
}
