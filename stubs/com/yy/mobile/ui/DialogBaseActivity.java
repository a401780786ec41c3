// Stand-in for the host app's MVP base activity that owns a dialog manager.
package com.yy.mobile.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.mvp.MvpInnerDelegate;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;

public class DialogBaseActivity<P extends MvpPresenter<V>, V extends MvpView>
        extends android.support.v4.app.FragmentActivity implements MvpView {

    /** The host's in-app message list shown over activities. */
    public static class MessageRecyclerView extends FrameLayout {
        private int maxShowSize = 1;

        public MessageRecyclerView(Context context) {
            super(context);
        }

        public void setMaxShowSize(int maxShowSize) {
            this.maxShowSize = maxShowSize;
        }

        public int getMaxShowSize() {
            return maxShowSize;
        }
    }

    protected P mPresenter;
    /** Whether the host's SDKs were ready when the activity was created (a started host app always is). */
    protected final AtomicBoolean sdkInitStatus = new AtomicBoolean(true);
    protected MessageRecyclerView messageRecyclerView;
    @SuppressWarnings("unchecked")
    private final MvpInnerDelegate<P, V> mMvpDelegate = new MvpInnerDelegate<>((V) this);
    private boolean mEventBound;
    private DialogLinkManager mBaseDialogLinkManager;

    public P getPresenter() {
        if (mPresenter == null) {
            mPresenter = mMvpDelegate.getPresenter();
        }
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = mMvpDelegate.getPresenter();
        mMvpDelegate.onCreate(savedInstanceState);
        if (this instanceof EventCompat) {
            mEventBound = true;
            ((EventCompat) this).onEventBind();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMvpDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMvpDelegate.onResume();
    }

    @Override
    protected void onPause() {
        mMvpDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mMvpDelegate.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mEventBound) {
            mEventBound = false;
            ((EventCompat) this).onEventUnBind();
        }
        mMvpDelegate.onDestroy();
        mPresenter = null;
        if (mBaseDialogLinkManager != null) {
            mBaseDialogLinkManager.dismissDialog();
        }
        super.onDestroy();
    }

    public DialogLinkManager getDialogLinkManager() {
        if (mBaseDialogLinkManager == null) {
            mBaseDialogLinkManager = new DialogLinkManager(this);
        }
        return mBaseDialogLinkManager;
    }

    /** Whether being kicked off the channel should send the user back to the main page. */
    public boolean needBackToMainWhenKickedOff() {
        return true;
    }

    /** Whether this activity draws under the status bar itself. */
    protected boolean handleStatusBar() {
        return false;
    }
}
