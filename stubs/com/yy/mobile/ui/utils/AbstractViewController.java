// Stand-in for the host app's view controller: creates a view into a parent and drives its small lifecycle.
package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.NetworkUtils;

public abstract class AbstractViewController implements EventCompat {

    /** The created view, or null before create / after destroy. */
    protected View mRootView;
    /** Set in onCreatePrepare to create the view hidden. */
    protected boolean isInitHidden;

    private Activity mActivity;
    private ViewGroup mParent;
    private Handler mHandler;
    private boolean mCreated;
    private boolean mHidden;
    private boolean mDetached;

    public void attach(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public android.support.v4.app.FragmentManager getSupportFragmentManager() {
        return mActivity instanceof android.support.v4.app.FragmentActivity
                ? ((android.support.v4.app.FragmentActivity) mActivity).getSupportFragmentManager() : null;
    }

    /** Creates the view into the parent (needs attach first). */
    public void create(Bundle savedInstanceState, ViewGroup parent) {
        if (mCreated || mActivity == null) {
            return;
        }
        mCreated = true;
        mDetached = false;
        mParent = parent;
        onCreatePrepare(savedInstanceState);
        View view = onCreateView(LayoutInflater.from(mActivity), parent, savedInstanceState);
        if (view != null && mRootView == null) {
            mRootView = view;
        }
        if (mRootView != null && parent != null && mRootView.getParent() == null) {
            parent.addView(mRootView);
        }
        if (mRootView != null) {
            onViewCreated(mRootView, savedInstanceState);
            if (isInitHidden) {
                hide();
            }
        }
        onEventBind();
        onResume();
    }

    protected void onCreatePrepare(Bundle savedInstanceState) {
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void onViewCreated(View view, Bundle savedInstanceState) {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }

    protected void onOrientationChanged(boolean isLandscape) {
    }

    /** The host page pauses: hands on to onPause(). */
    public void pause() {
        onPause();
    }

    public void orientationChanged(boolean isLandscape) {
        onOrientationChanged(isLandscape);
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public void show() {
        mHidden = false;
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        mHidden = true;
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    public boolean isHidden() {
        return mHidden || mRootView == null;
    }

    /** True once it has been destroyed (its view taken out), until it is created again; a new one is not. */
    public boolean isDetached() {
        return mDetached;
    }

    /** Removes the view for good (same as destroy). */
    public void dismiss() {
        destroy();
    }

    public void destroy() {
        if (!mCreated) {
            return;
        }
        mCreated = false;
        onPause();
        onEventUnBind();
        onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        mRootView = null;
        mParent = null;
        mDetached = true;
    }

    public ViewGroup getParent() {
        return mParent;
    }

    protected Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    protected String getString(int resId) {
        return mActivity != null ? mActivity.getString(resId) : "";
    }

    public boolean checkActivityValid() {
        return mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed();
    }

    protected boolean isLandScape() {
        return mActivity != null
                && mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected void noticeToast(String message) {
        if (checkActivityValid()) {
            Toast.makeText(mActivity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isNetworkAvailable() {
        return mActivity != null && NetworkUtils.isNetworkStrictlyAvailable(mActivity);
    }

    public boolean isLogined() {
        return LoginUtil.isLogined();
    }

    public boolean checkNetToast() {
        boolean available = isNetworkAvailable();
        if (!available) {
            noticeToast("网络不给力，请检查网络连接");
        }
        return available;
    }
}
