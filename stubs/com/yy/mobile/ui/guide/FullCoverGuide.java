// Stand-in for the host's guide that covers its anchor (the content view) with the built view; showing it marks
// its key as shown in CommonPref; a tap on the cover (or back when allowed) dismisses it.
package com.yy.mobile.ui.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.util.pref.CommonPref;

public class FullCoverGuide extends Guide {
    private final String mKey;
    private View mAnchor;
    private boolean mBackKeyDismiss;
    private GuideViewBuilder mBuilder;
    private LifeCallback mCallback;
    private View mView;

    public FullCoverGuide(String key) {
        mKey = key;
    }

    public void setAchorView(View anchor) {
        mAnchor = anchor;
    }

    public void setBackKeyDismiss(boolean backKeyDismiss) {
        mBackKeyDismiss = backKeyDismiss;
    }

    public boolean isBackKeyDismiss() {
        return mBackKeyDismiss;
    }

    public void setGuideViewBuilder(GuideViewBuilder builder) {
        mBuilder = builder;
    }

    /** Callback for this showing only. */
    public void withOnce(LifeCallback callback) {
        mCallback = callback;
    }

    /** The view shown, or null when the guide is not showing. */
    public View getView() {
        return mView;
    }

    @Override
    public void show() {
        if (mView != null || !(mAnchor instanceof ViewGroup) || mBuilder == null) {
            return;
        }
        mView = mBuilder.getView(LayoutInflater.from(mAnchor.getContext()));
        if (mView == null) {
            return;
        }
        ((ViewGroup) mAnchor).addView(mView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mKey != null) {
            CommonPref.instance().putBoolean(mKey, true);
        }
        if (mCallback != null) {
            mCallback.onShow();
        }
    }

    @Override
    public void dismiss() {
        if (mView == null) {
            return;
        }
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
        LifeCallback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public boolean isShow() {
        return mView != null;
    }
}
