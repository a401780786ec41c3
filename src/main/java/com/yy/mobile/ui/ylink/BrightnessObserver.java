/*
 * A ContentObserver for the system brightness settings: on any change it drops the live room's own
 * brightness, clearing the core's cached value and setting the window back to the system level.
 * Its Handler runs on the main looper, so onChange runs on the UI thread. onDestry drops the
 * activity, and later callbacks then return at once.
 */
package com.yy.mobile.ui.ylink;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

/**
 * 系统亮度（模式、亮度值、自动亮度调节）变化时：直播间放弃自己调的亮度，跟随系统
 */
public class BrightnessObserver extends ContentObserver {
    private static final String TAG = "BrightnessObserver";
    private Activity mActivity;

    public BrightnessObserver(Activity activity) {
        super(new Handler(Looper.getMainLooper()));
        mActivity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // A finishing activity's window is left alone.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        MLog.info(TAG, "onChange selfChange = " + selfChange, new Object[0]);
        IBasicFunctionCore core = ICoreManagerBase.getCore(IBasicFunctionCore.class);
        if (core != null) {
            core.setLiveRoomBrightnessCache(-1);
        }
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE makes the window use the system brightness instead of a value
        // of its own.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        mActivity.getWindow().setAttributes(lp);
    }

    public void onDestry() {
        mActivity = null;
    }
}
