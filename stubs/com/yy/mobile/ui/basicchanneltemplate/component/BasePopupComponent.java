// Stand-in for the host app's popup component base: a dialog fragment placed over the live room.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.common.LoadingFragment;
import com.yy.mobile.util.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class BasePopupComponent extends android.support.v4.app.DialogFragment
        implements IPopupComponent, EventCompat, LifecycleProvider<FragmentEvent> {

    public static final int STYLE_NORMAL = 0;

    /** The context this popup is attached to (set in onAttach). */
    protected Context mContext;

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    private IComponentRoot mRoot;
    private Handler mHandler;
    private boolean mEventBound;
    private Boolean mLastLandscape;
    private Toast mToast;

    // ---------------------------------------------------------------- component

    @Override
    public void setTemplate(IComponentRoot root) {
        mRoot = root;
    }

    @Override
    public IComponentRoot getRoot() {
        return mRoot;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
    }

    @Override
    public android.support.v4.app.Fragment getContent() {
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mLastLandscape == null || mLastLandscape != landscape) {
            mLastLandscape = landscape;
            onOrientationChanged(landscape);
        }
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    // ---------------------------------------------------------------- lifecycle

    @Override
    public Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mEventBound) {
            mEventBound = true;
            onEventBind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        if (mEventBound) {
            mEventBound = false;
            onEventUnBind();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    // ---------------------------------------------------------------- helpers

    /** True while this popup's dialog is on screen. */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    protected Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    protected boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public boolean isLogined() {
        return LoginUtil.isLogined();
    }

    /** Closes this popup. */
    public void hide() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** Closes this popup (same as hide). */
    public void hideSelf() {
        hide();
    }

    public boolean isNetworkAvailable() {
        Context context = getContext();
        return context != null && NetworkUtils.isNetworkStrictlyAvailable(context);
    }

    public boolean checkNetToast() {
        boolean available = isNetworkAvailable();
        if (!available) {
            toast("网络不给力，请检查网络连接");
        }
        return available;
    }

    public void toast(String message) {
        Context context = getContext();
        if (context != null && checkActivityValid()) {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    public void toast(int resId) {
        Context context = getContext();
        if (context != null) {
            toast(context.getString(resId));
        }
    }

    /** Removes the status page (loading / no data) from this popup. */
    public void hideStatus() {
        if (!isAdded()) {
            return;
        }
        android.support.v4.app.Fragment status = getChildFragmentManager().findFragmentByTag("STATUS_TAG");
        if (status != null) {
            getChildFragmentManager().beginTransaction().remove(status).commitAllowingStateLoss();
        }
    }

    /** Shows the loading page in this popup's "status_layout" container. */
    public void showLoading() {
        Context context = getContext();
        View root = getView();
        if (context == null || root == null || !checkActivityValid()) {
            return;
        }
        int id = context.getResources().getIdentifier("status_layout", "id", context.getPackageName());
        View container = id != 0 ? root.findViewById(id) : null;
        if (container != null && container.getId() > 0) {
            getChildFragmentManager().beginTransaction()
                    .replace(container.getId(), LoadingFragment.newInstance(0, 0), "STATUS_TAG")
                    .commitAllowingStateLoss();
        }
    }

    /** Shows the no-data page with the given icon and text in this popup's "status_layout" container. */
    public void showNoData(int drawable, int text) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        showNoData(getView(), drawable, context.getString(text));
    }

    public void showNoData(View emptyView, int drawable, CharSequence str) {
        Context context = getContext();
        if (context == null || emptyView == null || !checkActivityValid()) {
            return;
        }
        int id = context.getResources().getIdentifier("status_layout", "id", context.getPackageName());
        View container = id != 0 ? emptyView.findViewById(id) : null;
        if (container != null && container.getId() > 0) {
            getChildFragmentManager().beginTransaction()
                    .replace(container.getId(), com.yy.mobile.ui.common.NoDataFragment.newInstance(drawable, str), "STATUS_TAG")
                    .commitAllowingStateLoss();
        }
    }
}
