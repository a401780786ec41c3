/*
 * Only mContainer is acted on, and each method that uses it checks for null. After deInit releases
 * it, an orientation change only logs.
 */
package com.yy.mobile.ui.basicfunction.livenotice;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.mobile.util.log.MLog;

/**
 * 直播通知条：在 LiveNoticeComponent 的通知容器里显示，横屏时隐藏，暂停时不动，销毁时清空
 */
public class LiveNoticeController {
    private static final String TAG = "LiveNoticeController";

    private Context mContext;
    private RelativeLayout mContainer;

    public LiveNoticeController(Context context, RelativeLayout container) {
        mContext = context;
        mContainer = container;
    }

    /**
     * GONE makes the container give up its layout space in landscape instead of staying as an
     * empty area.
     */
    public void onOrientationChanges(boolean isLandscape) {
        MLog.info(TAG, "onOrientationChanges isLandscape = " + isLandscape);
        if (mContainer != null) {
            mContainer.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
    }

    public void onPause() {
        MLog.info(TAG, "onPause");
    }

    /**
     * Children are removed before the references are dropped, so the container is left empty for
     * anything that still holds it.
     */
    public void deInit() {
        MLog.info(TAG, "deInit");
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        mContainer = null;
        mContext = null;
    }
}
