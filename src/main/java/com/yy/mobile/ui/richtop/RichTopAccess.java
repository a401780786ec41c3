/*
 * Entry point for the live-room contribution ranking. The host calls attach with the activity and
 * create with the parent view. create subscribes to PKRankSlideActionEvent on the main thread, so
 * the side menu can open the ranking too. showRichTop notifies the registered click listeners,
 * then shows RichTopFragment under the tag "RichTopAccess". destroy disposes the subscription and
 * drops the activity, the parent and the listeners.
 */
package com.yy.mobile.ui.richtop;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.yy.live.module.pk.PKRankSlideActionEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.richtop.ui.RichTopFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Entry of the contribution ranking in the live room: opens {@link RichTopFragment}.
 */
public class RichTopAccess {

    public enum EnvType {
        LIVE
    }

    private final EnvType mEnvType;
    private String mMobileType;
    private FragmentActivity mActivity;
    private ViewGroup mParent;
    private boolean mLandscape;
    /**
     * The listeners are notified in the order they were added on every showRichTop;
     * addClickListener rejects nulls and duplicates.
     */
    private final List<View.OnClickListener> mClickListeners = new ArrayList<>();
    private Disposable mSlideAction;

    public RichTopAccess(EnvType envType) {
        mEnvType = envType;
    }

    public void setMobileType(String mobileType) {
        mMobileType = mobileType;
    }

    public void attach(FragmentActivity activity) {
        mActivity = activity;
    }

    public void create(Bundle savedInstanceState, ViewGroup parent) {
        mParent = parent;
        // the side menu's "channelrank" action opens the ranking
        mSlideAction = RxBus.getDefault().register(PKRankSlideActionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PKRankSlideActionEvent>() {
                    @Override
                    public void accept(PKRankSlideActionEvent event) {
                        // A bus-triggered open has no view, so the listeners receive null.
                        showRichTop(null);
                    }
                });
    }

    public void addClickListener(View.OnClickListener listener) {
        // contains uses equals, so a listener added twice is notified once.
        if (listener != null && !mClickListeners.contains(listener)) {
            mClickListeners.add(listener);
        }
    }

    /** Opens the ranking popup and tells the listeners. */
    public void showRichTop(View v) {
        // The listeners run before the activity check, so they fire even when nothing can be shown
        // because attach was not called or destroy has run.
        for (View.OnClickListener listener : mClickListeners) {
            listener.onClick(v);
        }
        if (mActivity == null) {
            return;
        }
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        // After the state is saved, a fragment transaction would throw IllegalStateException, so
        // the popup is skipped instead.
        if (!fragmentManager.isStateSaved()) {
            RichTopFragment.newInstance().show(fragmentManager, "RichTopAccess");
        }
    }

    public void orientationChanged(boolean isLandscape) {
        mLandscape = isLandscape;
    }

    /**
     * Only the visibility argument is used. It is applied to the parent given to create and
     * ignored before create or after destroy.
     */
    public void setComponentVisibility(int context, int visibility) {
        if (mParent != null) {
            mParent.setVisibility(visibility);
        }
    }

    public void destroy() {
        // Null when create never ran.
        if (mSlideAction != null) {
            mSlideAction.dispose();
        }
        mClickListeners.clear();
        mActivity = null;
        mParent = null;
    }
}
