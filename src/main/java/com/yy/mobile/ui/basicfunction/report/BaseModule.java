/*
 * Subclasses get the Activity through getActivity, which returns null once the Activity is
 * collected or after destroy clears the reference.
 */
package com.yy.mobile.ui.basicfunction.report;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 依附于直播间 Activity 的功能模块（截屏举报、线路码率）：持有 Activity 的弱引用
 */
public class BaseModule {
    private WeakReference<Activity> mActivity;

    public BaseModule(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    /**
     * False for a null or finishing Activity; check it before touching the UI.
     */
    public boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    public void destroy() {
        if (mActivity != null) {
            mActivity.clear();
        }
    }
}
