/*
 * Base activity for live-room screens that adds lifecycle flags, toast helpers, status-page
 * fragments, login statistics and link-mic event handling on top of the dialog base activity.
 * onCreate registers the activity as a core client and creates the dialog chain manager, and
 * onDestroy drops pending handler messages, dismisses dialogs and unregisters, so the two must
 * stay paired. The int-based showLoading, showReload, showNoData, showNetworkErr and
 * showNoMobileLiveData methods each put a fragment into the view with id status_layout under one
 * shared tag, which lets hideStatus remove whichever one is showing. Subclasses supply click
 * handlers by overriding the listener getters, which return null here. Event-bus handlers are
 * attached through a lazily created binder in onEventBind and detached in onEventUnBind.
 */
package com.yy.mobile.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.common.LoadingFragment;
import com.yy.mobile.ui.common.NetworkErrorFragment;
import com.yy.mobile.ui.common.NoDataFragment;
import com.yy.mobile.ui.common.NoMobileLiveFragment;
import com.yy.mobile.ui.common.ReloadFragment;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.LiveDialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.utils.dialog.OkDialog;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveInfo;
import com.yymobile.core.mobilelive.event.MultiLiveLianMaiEventArgs;
import com.yymobile.core.playtogether.anchor.timeelapse.TimeElapseMessageManager;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * The user base activity class
 *
 */
public class BasePluginEntLiveActivity<P extends MvpPresenter<V>, V extends MvpView> extends DialogBaseActivity<P, V> implements IDataStatus, IDialogBaseActivity, EventCompat {

    /**
     * Static, so it reflects whichever instance of this class last resumed or paused: set true in
     * onResume and false in onPause.
     */
    private static boolean isForeground = false;

    private boolean mMatchFreeDataPolicy;

    private LiveDialogLinkManager mDialogLinkManager;

    public static boolean isForeground() {
        return isForeground;
    }

    /**
     * Bound to the main looper so posted work runs on the UI thread; its queue is emptied in
     * onDestroy.
     */
    private SafeDispatchHandler mHandler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * Holds the last toast shown so onPause can cancel it when the screen leaves the foreground.
     */
    private Toast mToast;

    /**
     * Per-instance resume flag; onLoginSucceed only sends statistics while it is true.
     */
    private boolean isResume;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for core callbacks; onDestroy removes this client again.
        ICoreManagerBase.addClient(this);
        mDialogLinkManager = new LiveDialogLinkManager(this);
        if (MLog.isLogLevelAboveVerbose() == false) {
            MLog.verbose("BasePluginEntLiveActivity", "onCreate");
        }
    }

    @Override
    public LiveDialogLinkManager getDialogLinkManager() {
        // Rebuilt on demand because onDestroy nulls the field, so a caller after destroy still
        // gets a manager.
        if (mDialogLinkManager == null) {
            mDialogLinkManager = new LiveDialogLinkManager(this);
        }
        return mDialogLinkManager;
    }

    @Override
    protected void onResume() {
        // Both flags are set before super.onResume, so anything triggered from super already sees
        // the resumed state.
        isResume = true;
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onStart() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("BasePluginEntLiveActivity", "before start:" + TimeElapseMessageManager.INSTANCE.toString());
        }
        super.onStart();
        // Once super.onStart has run, the inherited message list is capped at two visible entries.
        if (messageRecyclerView != null) {
            messageRecyclerView.setMaxShowSize(2);
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("BasePluginEntLiveActivity", "after start:" + TimeElapseMessageManager.INSTANCE.toString());
        }
    }

    public boolean isResume() {
        return isResume;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flags are cleared after super.onPause, the reverse of the order used in onResume.
        isResume = false;
        isForeground = false;
        if (mToast != null) {
            mToast.cancel();
        }
        // Hides the soft keyboard so it is not left open while the screen is paused.
        ImeUtil.hideIME(this);
    }

    @Override
    public void onBackPressed() {
        // Back is offered first to BackHandlerHelper and then to the onHandleBackPressed hook; the
        // default back behaviour runs only if neither consumes it.
        if (BackHandlerHelper.handleBackPress(this) != true && !onHandleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Hook for subclasses; return true to consume the back press and stop the default behaviour.
     */
    protected boolean onHandleBackPressed() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when the helper consumed the key, which ends dispatch here; otherwise the
        // key goes to the default handling.
        if (BackHandlerHelper.handleKeyDown(this, keyCode, event) != true) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 提示信息
     *
     * @param resId 文本的ResId
     */
    public void toast(int resId) {
        // Passes 0 as the duration; checkNetToast is the caller that passes 1.
        toast(resId, 0);
    }

    /**
     * 提示信息
     *
     * @param resId    文本的ResId
     * @param duration 显示时间
     */
    @SuppressLint("ShowToast")
    public void toast(int resId, int duration) {

        // Built on the application context rather than this activity and skipped once
        // checkActivityValid fails; each new toast replaces the previous one in mToast.
        if (checkActivityValid()) {
            mToast = Toast.makeText(BasicConfig.getInstance().getAppContext(), resId, duration);
            mToast.show();
        }
    }

    /**
     * 提示信息
     *
     * @param message 文本内容
     */
    public void toast(String message) {
        toast(message, 0);
    }

    /**
     * 提示信息
     *
     * @param message  文本内容
     * @param duration 显示时间
     */
    public void toast(String message, int duration) {
        // Same rules as the resource-id overload, but for literal text.
        if (checkActivityValid()) {
            mToast = Toast.makeText(BasicConfig.getInstance().getAppContext(), message, duration);
            mToast.show();
        }
    }

    /**
     * Null here, so the reload, no-data and network-error fragments get a null listener unless a
     * subclass overrides this.
     */
    @Override
    public View.OnClickListener getLoadListener() {
        return null;
    }

    /**
     * Only showNoMobileLiveData uses this listener.
     */
    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }

    /**
     * Handed to the StatusLayout error page by showPageError.
     */
    @Override
    public View.OnClickListener getLoadMoreListener() {
        return null;
    }

    @Override
    public void showLoading() {
        // Zero icon and text ids are passed unchanged to LoadingFragment.newInstance.
        showLoading(0, 0);
    }

    @Override
    public void showLoading(View parent) {
        showLoading(parent, 0, 0);
    }

    @Override
    public void showReload() {
        showReload(0, 0);
    }


    @Override
    public void showNoData() {
        showNoData(0, 0);
    }

    /**
     * Left empty here; only the int-based showNoData(icon, text) actually shows a fragment.
     */
    @Override
    public void showNoData(int icon, CharSequence text) {

    }

    @Override
    public void showNoData(View parent, int icon, CharSequence text) {

    }

    @Override
    public void showNoData(View parent, int icon, CharSequence text, View.OnClickListener listener){

    }

    public void showNoDataWithBtn(int icon, String text, String btntext, View.OnClickListener listener) {

    }

    public void showFragment(final Fragment fragment){

    }

    @SuppressLint("ResourceType")
    @Override
    public void showLoading(int icon, int text) {
        if (!checkActivityValid()) {
            return;
        }
        // The status container must exist and have a positive id. Replacing under STATUS_TAG swaps
        // out any earlier status fragment, and commitAllowingStateLoss lets this run after state
        // has been saved without throwing.
        View statusView = findViewById(R.id.status_layout);
        if (statusView != null && statusView.getId() > 0) {
            Fragment fragment = LoadingFragment.newInstance(icon, text);
            getSupportFragmentManager().beginTransaction().replace(statusView.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        } else {
            MLog.error("BasePluginEntLiveActivity", "devname, had not set layout id ");
        }
    }

    @Override
    public void showLoading(View parent, int icon, int text) {

    }

    @SuppressLint("ResourceType")
    @Override
    public void showReload(int icon, int text) {
        if (!checkActivityValid()) {
            return;
        }
        View statusView = findViewById(R.id.status_layout);
        if (statusView != null && statusView.getId() > 0) {
            ReloadFragment fragment = ReloadFragment.newInstance(icon, text);
            // The listener comes from getLoadListener and is null unless a subclass overrides it.
            fragment.setListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(statusView.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        } else {
            MLog.error("BasePluginEntLiveActivity", "devname, had not set layout id ");
        }
    }

    @Override
    public void showReload(View parent, int icon, int text) {

    }

    @SuppressLint("ResourceType")
    @Override
    public void showNoData(int icon, int text) {
        if (!checkActivityValid()) {
            return;
        }
        View statusView = findViewById(R.id.status_layout);
        if (statusView != null && statusView.getId() > 0) {
            NoDataFragment fragment = null;
            // A text id of zero or less selects the default no-data fragment; otherwise the string
            // is resolved here and passed with the icon. For example, showNoData() passes 0, 0, so
            // the default fragment is used.
            if (text <= 0) {
                fragment = NoDataFragment.newInstance();
            } else {
                fragment = NoDataFragment.newInstance(icon, getString(text));
            }
            fragment.setListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(statusView.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        } else {
            MLog.error("BasePluginEntLiveActivity", "devname, had not set layout id ");
        }
    }

    @Override
    public void showNoData(View parent, int icon, int text) {

    }

    @SuppressLint("ResourceType")
    @Override
    public void showNetworkErr() {
        if (!checkActivityValid()) {
            return;
        }
        View statusView = findViewById(R.id.status_layout);
        if (statusView != null && statusView.getId() > 0) {
            NetworkErrorFragment fragment = NetworkErrorFragment.newInstance();
            fragment.setListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(statusView.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        } else {
            MLog.error("BasePluginEntLiveActivity", "devname, had not set layout id ");
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void showNoMobileLiveData() {
        if (!checkActivityValid()) {
            return;
        }
        View statusView = findViewById(R.id.status_layout);
        if (statusView != null && statusView.getId() > 0) {
            NoMobileLiveFragment fragment = NoMobileLiveFragment.newInstance();
            // Uses the separate no-mobile-live listener instead of getLoadListener.
            fragment.setListener(getNoMobileLiveDataListener());
            getSupportFragmentManager().beginTransaction().replace(statusView.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        } else {
            MLog.error("BasePluginEntLiveActivity", "devname, had not set layout id ");
        }
    }

    @Override
    public void hideStatus() {
        // All show methods use STATUS_TAG, so this removes whichever status fragment is present
        // and does nothing when none is.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("STATUS_TAG");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showPageError(int text) {
        if (!checkActivityValid()) {
            return;
        }
        // This works on the page-level loading_more view rather than status_layout, and quietly
        // returns after logging if that view is absent.
        View more = findViewById(R.id.loading_more);
        if (more == null) {
            MLog.error("BasePluginEntLiveActivity", "devname, showReload more is NULL");
            return;
        }
        // The parent of loading_more must be a StatusLayout or this cast throws; it then shows the
        // error page with the text id and getLoadMoreListener's listener.
        StatusLayout parent = (StatusLayout) more.getParent();
        parent.showErrorPage(text, getLoadMoreListener());
    }

    @Override
    public void showPageError(View parent, int text) {

    }

    @Override
    public void showPageLoading() {
        if (!checkActivityValid()) {
            return;
        }
        View more = findViewById(R.id.loading_more);
        if (more == null) {
            MLog.error("BasePluginEntLiveActivity", "devname, showReload more is NULL");
            return;
        }
        // Same parent lookup as showPageError, but switches the StatusLayout to its load-more
        // state.
        StatusLayout parent = (StatusLayout) more.getParent();
        parent.showLoadMore();
    }

    /**
     * Returns false once the activity is finishing. Below API 17, isDestroyed is unavailable, so
     * the finishing check is the only test there.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean checkActivityValid() {
        if (isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }
        if (isDestroyed()) {
            return false;
        } else {
            return true;
        }
    }


    public void showLoginDialog() {
       // Delegates to the BaseActivityApi bridge, passing this activity as the host.
       CoreApiManager.getInstance().getApi(BaseActivityApi.class).showLoginDialog(this);
    }


    /**
     * 手机端各登陆入口登录成功统计
     */
    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        // Only reports while resumed, so background instances that also receive the event stay
        // silent. The type code sent is chosen by the third-party login type, and the MI branch
        // sends nothing.
        if (isResume()) {
            if (LoginUtil.getThirdPartyLoginType().equals(ThirdType.None)) {// yy账号
                CoreFactory.getCore(IHiidoStatisticCore.class).sendSjyyinfoStatistic(LoginUtil.getUid(), 5, ICoreManagerBase.getLoginCore().getLoginIp(), ICoreManagerBase.getLoginCore().getLoginPort());
            } else if (LoginUtil.getThirdPartyLoginType().equals(ThirdType.QQ)) {// qq账号
                CoreFactory.getCore(IHiidoStatisticCore.class).sendSjyyinfoStatistic(LoginUtil.getUid(), 7, ICoreManagerBase.getLoginCore().getLoginIp(), ICoreManagerBase.getLoginCore().getLoginPort());
            } else if (LoginUtil.getThirdPartyLoginType().equals(ThirdType.SINA)) {// webo账号
                CoreFactory.getCore(IHiidoStatisticCore.class).sendSjyyinfoStatistic(LoginUtil.getUid(), 9, ICoreManagerBase.getLoginCore().getLoginIp(), ICoreManagerBase.getLoginCore().getLoginPort());
            } else if (LoginUtil.getThirdPartyLoginType().equals(ThirdType.WECHAT)) {// weixin账号
                CoreFactory.getCore(IHiidoStatisticCore.class).sendSjyyinfoStatistic(LoginUtil.getUid(), 8, ICoreManagerBase.getLoginCore().getLoginIp(), ICoreManagerBase.getLoginCore().getLoginPort());
            } else if (LoginUtil.getThirdPartyLoginType().equals(ThirdType.MI)) {// mi账号

            }
        }
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(this);
    }

    public boolean checkNetToast() {
        // Uses the strict network check, shows a toast with duration 1 when it fails, and returns
        // the same result.
        boolean falg = isNetworkAvailable();
        if (!falg) {
            toast(R.string.str_network_not_capable, 1);
        }

        return falg;
    }

    public void hideKeyboard() {
        // ImeUtil is given the focused view, so nothing happens when no view has focus.
        if (getCurrentFocus() != null) {
            ImeUtil.hideIME(this, getCurrentFocus());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cleanup is wrapped so a failing dialog dismiss is only logged and removeClient below
        // still runs.
        try {
            // Pending posts are dropped so none of them run after destroy.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            if (mDialogLinkManager != null) {
                mDialogLinkManager.dismissDialog();
            }
        } catch (Exception e) {
            MLog.error("BasePluginEntLiveActivity", "onDestroy dismiss dialog error.", e);
        }
        ICoreManagerBase.removeClient(this);
        if (mDialogLinkManager != null) {
            mDialogLinkManager = null;
        }
        if (MLog.isLogLevelAboveVerbose() == false) {
            MLog.verbose("BasePluginEntLiveActivity", "onDestroy");
        }

    }

    @BusEvent(busType = 1, busName = "Live")
    public void onMultiLiveLianMai(MultiLiveLianMaiEventArgs eventArgs){
        // A soft value of -1 means there is no link-mic permission: it shows a dialog whose OK
        // button opens the link-mic failure page and whose cancel does nothing, then stops.
        if (eventArgs.getSoft() == -1) {
            DialogLinkManager dialogManager = getDialogLinkManager();
            dialogManager.showDialog(new OkCancelDialog(getString(R.string.have_no_lianmai_permission), "查看原因", "关闭", true, true, true, new OkCancelDialogListener() {
                @Override
                public void onOk() {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toLianMaiFailed(BasePluginEntLiveActivity.this);
                }

                @Override
                public void onCancel() {
                }
            }));
            return;
        }

        // Otherwise the user must be in a channel; if not, a failure dialog is shown and nothing
        // else changes.
        boolean isInChannel = ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel;

        if (!isInChannel) {
            getDialogLinkManager().showDialog(new OkDialog("接受连麦失败，当前不在频道内", null));
            return;
        }
        if (ICoreManagerBase.getCore(IMobileLiveCore.class) != null) {
            // Stamps the current live info with the channel's top sid as authCid and clears
            // programId.
            MobileLiveInfo info = ICoreManagerBase.getCore(IMobileLiveCore.class).getCurrentMobileLiveInfo();
            if (info != null) {
                info.authCid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
                info.programId = "";
            }
        }
    }

    /**
     * Created the first time onEventBind runs and reused across later bind and unbind cycles.
     */
    private EventBinder mBasePluginEntLiveActivitySniperEventBinder;
    @Override
    public void onEventBind() {
        if (mBasePluginEntLiveActivitySniperEventBinder == null) {
            mBasePluginEntLiveActivitySniperEventBinder = new BasePluginEntLiveActivity$$EventBinder();
        }
        mBasePluginEntLiveActivitySniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding before any bind is a no-op because the binder is still null.
        if (mBasePluginEntLiveActivitySniperEventBinder != null) {
            mBasePluginEntLiveActivitySniperEventBinder.unBindEvent();
        }
    }
}
