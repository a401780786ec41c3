/*
 * Keeps the context, handler, root view and program layout its owner passes in, next to the public
 * isShowContributionNms flag. Only onDestroy acts on them.
 */
package com.yy.mobile.ui.programinfo;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 官方节目单的预告动画管理：持有节目单视图，记录贡献值当前是否显示
 */
public class OfficialPrevAnimManager {

    /** 贡献值当前是否显示（没有预告动画在播时为 true） */
    public boolean isShowContributionNms = true;

    private Context mContext;
    private Handler mHandler;
    private View mRootView;
    private RelativeLayout mProgramLayout;

    public OfficialPrevAnimManager(Context context, Handler handler, View rootView, RelativeLayout programLayout) {
        mContext = context;
        mHandler = handler;
        mRootView = rootView;
        mProgramLayout = programLayout;
    }

    /**
     * Stops any animation on the program layout, then drops all four references so this object no
     * longer keeps the views or context alive.
     */
    public void onDestroy() {
        if (mProgramLayout != null) {
            mProgramLayout.clearAnimation();
        }
        mContext = null;
        mHandler = null;
        mRootView = null;
        mProgramLayout = null;
    }
}
