// Stand-in for the host app's MVP base fragment: presenter wiring, status pages, toasts, network and dialog helpers.
package com.yy.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.mvp.MvpInnerDelegate;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.common.LoadingFragment;
import com.yy.mobile.ui.common.NetworkErrorFragment;
import com.yy.mobile.ui.common.NoDataFragment;
import com.yy.mobile.ui.common.NoMobileLiveFragment;
import com.yy.mobile.ui.common.ReloadFragment;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.util.NetworkUtils;

public class BaseLinkFragment<P extends MvpPresenter<?>, V extends MvpView> extends BaseFragment
        implements MvpView, IDataStatus {

    public static final String STATUS_TAG = "STATUS_TAG";

    protected P mPresenter;
    @SuppressWarnings("rawtypes")
    private final MvpInnerDelegate mMvpDelegate = new MvpInnerDelegate(this);
    private boolean mEventBound;
    private boolean mPaused;
    private Handler mHandler;
    private DialogLinkManager mDialogLinkManager;
    private Toast mToast;

    // ---------------------------------------------------------------- MVP

    /** The presenter made from the view's $$PresenterBinder or @DelegateBind annotation, or null. */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (mPresenter == null) {
            mPresenter = (P) mMvpDelegate.getPresenter();
        }
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter();
        mMvpDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mEventBound && this instanceof EventCompat) {
            mEventBound = true;
            ((EventCompat) this).onEventBind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mMvpDelegate.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
        mMvpDelegate.onResume();
    }

    @Override
    public void onPause() {
        mPaused = true;
        mMvpDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mMvpDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mEventBound) {
            mEventBound = false;
            ((EventCompat) this).onEventUnBind();
        }
        mMvpDelegate.onDestroy();
        mPresenter = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mDialogLinkManager != null) {
            mDialogLinkManager.dismissDialog();
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- pager hooks

    /** Called when this fragment's page becomes the selected one of its pager. */
    public void onSelected(int position) {
    }

    /** Called when this fragment's page stops being the selected one. */
    public void onUnSelected(int position) {
    }

    /** Called when the pager settles on this fragment's page. */
    public void onPageScrollComplete(int position) {
    }

    // ---------------------------------------------------------------- helpers

    /** True from onPause until the next onResume. */
    public boolean isPaused() {
        return mPaused;
    }

    protected Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public DialogLinkManager getLinkDialogManager() {
        if (mDialogLinkManager == null && getActivity() != null) {
            mDialogLinkManager = new DialogLinkManager(getActivity());
        }
        return mDialogLinkManager;
    }

    public boolean isLogined() {
        return LoginUtil.isLogined();
    }

    public boolean isNetworkAvailable() {
        Context context = getContext();
        return context != null && NetworkUtils.isNetworkStrictlyAvailable(context);
    }

    public boolean checkNetToast() {
        boolean available = isNetworkAvailable();
        if (!available) {
            toast("网络不给力，请检查网络连接", Toast.LENGTH_LONG);
        }
        return available;
    }

    public void toast(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public void toast(String message, int duration) {
        Context context = getContext();
        if (context != null && checkActivityValid()) {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(context.getApplicationContext(), message, duration);
            mToast.show();
        }
    }

    public void toast(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public void toast(int resId, int duration) {
        Context context = getContext();
        if (context != null) {
            toast(context.getString(resId), duration);
        }
    }

    // ---------------------------------------------------------------- status pages

    private int idNamed(String name) {
        Context context = getContext();
        return context == null ? 0 : context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private View statusContainer(View parent) {
        if (parent == null) {
            return null;
        }
        int id = idNamed("status_layout");
        View container = id != 0 ? parent.findViewById(id) : null;
        return container != null && container.getId() > 0 ? container : null;
    }

    private void showStatus(View parent, android.support.v4.app.Fragment fragment) {
        if (!checkActivityValid() || !isAdded()) {
            return;
        }
        View container = statusContainer(parent);
        if (container == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(container.getId(), fragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return null;
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }

    @Override
    public View.OnClickListener getLoadMoreListener() {
        return null;
    }

    @Override
    public void showLoading() {
        showLoading(getView(), 0, 0);
    }

    @Override
    public void showLoading(View parent) {
        showLoading(parent, 0, 0);
    }

    @Override
    public void showLoading(int icon, int text) {
        showLoading(getView(), icon, text);
    }

    @Override
    public void showLoading(View parent, int icon, int text) {
        showStatus(parent, LoadingFragment.newInstance(icon, text));
    }

    @Override
    public void showReload() {
        showReload(getView(), 0, 0);
    }

    @Override
    public void showReload(int icon, int text) {
        showReload(getView(), icon, text);
    }

    @Override
    public void showReload(View parent, int icon, int text) {
        ReloadFragment fragment = ReloadFragment.newInstance(icon, text);
        fragment.setListener(getLoadListener());
        showStatus(parent, fragment);
    }

    @Override
    public void showNoData() {
        showNoData(getView(), 0, 0);
    }

    @Override
    public void showNoData(int icon, int text) {
        showNoData(getView(), icon, text);
    }

    @Override
    public void showNoData(View parent, int icon, int text) {
        NoDataFragment fragment = text > 0 ? NoDataFragment.newInstance(icon, text) : NoDataFragment.newInstance();
        fragment.setListener(getLoadListener());
        showStatus(parent, fragment);
    }

    @Override
    public void showNoData(int icon, CharSequence text) {
        showNoData(getView(), icon, text, getLoadListener());
    }

    @Override
    public void showNoData(View parent, int icon, CharSequence text) {
        showNoData(parent, icon, text, getLoadListener());
    }

    @Override
    public void showNoData(View parent, int icon, CharSequence text, View.OnClickListener listener) {
        NoDataFragment fragment = NoDataFragment.newInstance(icon, text);
        fragment.setListener(listener);
        showStatus(parent, fragment);
    }

    @Override
    public void showNetworkErr() {
        NetworkErrorFragment fragment = NetworkErrorFragment.newInstance();
        fragment.setListener(getLoadListener());
        showStatus(getView(), fragment);
    }

    @Override
    public void showNoMobileLiveData() {
        NoMobileLiveFragment fragment = NoMobileLiveFragment.newInstance();
        fragment.setListener(getNoMobileLiveDataListener());
        showStatus(getView(), fragment);
    }

    @Override
    public void hideStatus() {
        if (!isAdded()) {
            return;
        }
        android.support.v4.app.Fragment fragment = getChildFragmentManager().findFragmentByTag(STATUS_TAG);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private StatusLayout loadMoreLayout(View parent) {
        int id = idNamed("loading_more");
        View more = parent != null && id != 0 ? parent.findViewById(id) : null;
        return more != null && more.getParent() instanceof StatusLayout ? (StatusLayout) more.getParent() : null;
    }

    @Override
    public void showPageError(int text) {
        showPageError(getView(), text);
    }

    @Override
    public void showPageError(View parent, int text) {
        StatusLayout layout = loadMoreLayout(parent);
        if (layout != null && checkActivityValid()) {
            layout.showErrorPage(text, getLoadMoreListener());
        }
    }

    @Override
    public void showPageLoading() {
        StatusLayout layout = loadMoreLayout(getView());
        if (layout != null && checkActivityValid()) {
            layout.showLoadMore();
        }
    }
}
