// Stand-in for the host app's click listener that drops repeated clicks.
package com.yy.mobile.ui.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class NoRepeatClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_DELAY_TIME = 500L;

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoRepeatClick(v);
        }
    }

    public abstract void onNoRepeatClick(View v);
}
