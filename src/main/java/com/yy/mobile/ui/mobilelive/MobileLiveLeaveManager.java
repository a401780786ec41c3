/*
 * Holds one pending Intent for when the anchor leaves the mobile live room. setLeaveIntent stores
 * it and attaches lifecycle callbacks to YYActivityManager only while an intent is pending. If the
 * intent's own target activity is created, the pending intent is dropped. If a different activity
 * starts first, that activity launches the intent and the intent is cleared, so it is used at most
 * once.
 */
package com.yy.mobile.ui.mobilelive;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;

/**
 * 手游直播 主播的 离开直播间去其它页面管理
 */
public enum MobileLiveLeaveManager {
    INSTANCE;

    public Intent lastLeaveIntent;

    /**
     * Passing null clears the pending intent and leaves the callbacks detached; a non-null intent
     * re-attaches them after they are detached.
     */
    public void setLeaveIntent(Intent leaveIntent) {
        MLog.info("MobileLiveLeaveManager", "setLeaveIntent() called with: " + "leaveIntent = [" + leaveIntent + "]");
        lastLeaveIntent = leaveIntent;

        YYActivityManager.INSTANCE.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);

        if (lastLeaveIntent != null) {
            YYActivityManager.INSTANCE.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            MLog.info("MobileLiveLeaveManager", "onActivityCreated() called with: " + "activity = [" + activity + "], savedInstanceState = [" + savedInstanceState + "]");

            // The pending intent needs an explicit component, because its class name is compared
            // with the activity's class name.
            if (lastLeaveIntent != null) {
                if (activity.getClass().getName().equals(lastLeaveIntent.getComponent()
                        .getClassName())) {
                    setLeaveIntent(null);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            MLog.info("MobileLiveLeaveManager", "onActivityStarted() called with: " + "activity = [" + activity + "]");

            if (lastLeaveIntent != null) {
                // An activity is created before it is started, so a target that was just created
                // has already cleared the intent and is not relaunched here.
                if (!activity.getClass().getName().equals(lastLeaveIntent.getComponent()
                        .getClassName())) {
                    // Relaunch the pending target from the activity that started instead
                    activity.startActivity(lastLeaveIntent);
                    setLeaveIntent(null);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
