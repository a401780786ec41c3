/*
 * Shows a tip view inside a parent layout and hides it after a delay. showTip(true) inflates the
 * view once, adds it to the parent at bottom center, sets its text and schedules mHideTask on the
 * caller's Handler. mHideTask calls showTip(false) to hide the view. onDestory cancels any pending
 * hide, removes the view and drops the context and parent.
 */
package com.yy.mobile.ui.truelove;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;

/**
 * 真爱团团任务提示：团员今日首次进入时提示签到任务已完成，几秒后自动消失
 */
public class TreasureGroupTaskTipController {

    private static final String TAG = "TreasureGroupTaskTipController";
    /**
     * The hide delay in milliseconds, restarted on every showTip(true).
     */
    private static final long HIDE_DELAY = 5000L;

    private FragmentActivity mContext;
    private ViewGroup mParent;
    private Handler mHandler;
    private View mTipView;

    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            showTip(false, null);
        }
    };

    public TreasureGroupTaskTipController(FragmentActivity context, ViewGroup parent, Handler handler) {
        mContext = context;
        mParent = parent;
        mHandler = handler;
    }

    /**
     * @param show     显示或隐藏
     * @param fstLogin 今日首次签到获得的亲密度
     */
    public void showTip(boolean show, String fstLogin) {
        MLog.info(TAG, "showTip show=" + show + ",fstLogin=" + fstLogin);
        if (!show) {
            if (mTipView != null) {
                mTipView.setVisibility(View.GONE);
            }
            return;
        }
        // After onDestory has cleared these fields, showing does nothing.
        if (mContext == null || mParent == null) {
            return;
        }
        // The view is inflated and added only once, and later calls reuse it.
        if (mTipView == null) {
            mTipView = LayoutInflater.from(mContext).inflate(R.layout.layout_treasure_group_task_tip, mParent, false);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mParent.addView(mTipView, lp);
        }
        ((TextView) mTipView.findViewById(R.id.tv_treasure_group_task_tip)).setText("今日签到完成，亲密度+" + fstLogin);
        mTipView.setVisibility(View.VISIBLE);
        // Removing the pending hide first makes repeated calls extend the display: shown at 0 s
        // and again at 3 s, the tip hides at 8 s.
        mHandler.removeCallbacks(mHideTask);
        mHandler.postDelayed(mHideTask, HIDE_DELAY);
    }

    public void onDestory() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mHideTask);
        }
        if (mTipView != null && mParent != null) {
            mParent.removeView(mTipView);
        }
        // With mTipView cleared, a later show would inflate anew, but because mParent and mContext
        // are null it returns early.
        mTipView = null;
        mParent = null;
        mContext = null;
    }
}
