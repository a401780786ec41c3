/*
 * Shows a web page in a popup dialog, with a child web view fragment hosted inside it. The static
 * popDialogFragment overloads pack the URL and display options into the argument Bundle. onCreate
 * reads them back, onCreateDialog sizes and places the window, and onCreateView inflates the
 * layout and attaches the web fragment built by createWebViewFragment. For dialogs opened from an
 * achieved task, the page-finished callback pushes task data into the page through JavaScript.
 * onDestroyView then resets the task core's dialog state and posts a close event. onCreateView
 * reads mConfiguration, which is set in onCreateDialog, so it depends on that call having come
 * first.
 */
package com.yy.mobile.ui.startask;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRewardWebViewIsClose_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.cavalier.CavalierCoreImpl;
import com.yymobile.core.cavalier.ComboTaskFinishInfo;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.cavalier.NTCommonInfo;

/**
 * 任务系统网页弹窗，一系列看完网页弹窗都是用这个。
 */

public class WeekTaskDialogFragment extends BasePopupComponent implements EventCompat {

    /**
     * Used both as the log tag and as the fragment tag for this dialog and for the child web
     * fragment.
     */
    private static final String TAG = "WeekTask_WebDialogFragment";
    private String url;
    /**
     * When true, onCreateDialog dims the content behind the dialog by 0.55; otherwise the dim flag
     * is cleared.
     */
    private boolean hasDimBehind = false;
    public View rootView;
    public IWebViewFragmentInterface mWVFragment;
    /**
     * Set only in the page-finished callback of non-achieve dialogs, and read in onStart to decide
     * whether to refresh the page.
     */
    public boolean isLoadFinish = false;
    public boolean isAchieveTask = false; // 是在达成期任务图片上点击打开的一系列窗口
    /**
     * Selects the JavaScript call made after the page loads: 3 and 1 each have a branch, and any
     * other value does nothing. It is also carried in the close event posted from onDestroyView.
     */
    public int showDialogType;
    /**
     * Captured in onCreateDialog and read again in onCreateView to choose the portrait height.
     */
    private Configuration mConfiguration;
    /**
     * Size in dp, used only when isAchieveTask is true; positive "width" and "height" arguments
     * replace these defaults.
     */
    private int width = 280;
    private int height = 285;
    /**
     * Static, so it is shared by every instance; each dismiss and destroy path below sets it back
     * to false.
     */
    public static boolean WeekTaskDialogFragmentIsShow = false;


    /**
     * The URL is stored as given here, but onCreate still converts it to https, so the result
     * matches the other overloads.
     */
    public static void popDialogFragment(FragmentActivity activity, String url) {
        if (null == activity || null == url) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), bundle, WeekTaskDialogFragment.class, TAG);
    }

    public static void popDialogFragment(FragmentActivity activity, String url, boolean hasDimBehind) {
        if (null == activity || null == url) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", HttpsParser.convertToHttps(url));
        bundle.putBoolean("hasDimBehind", hasDimBehind);

        ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), bundle, WeekTaskDialogFragment.class, TAG);
    }

    /**
     * The only overload that passes a custom size. It builds and commits the fragment itself,
     * allowing state loss, instead of going through ViewUtils.showPopupComponent.
     */
    public static void popDialogFragment(FragmentActivity activity, String url, boolean hasDimBehind, boolean isAchieveTask, int showDialogType, int width, int height) {
        if (null == activity || null == url) {
            return;
        }

        WeekTaskDialogFragment mWeekTaskDialogFragment = new WeekTaskDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", HttpsParser.convertToHttps(url));
        bundle.putBoolean("hasDimBehind", hasDimBehind);
        bundle.putBoolean("isAchieveTask", isAchieveTask);
        bundle.putInt("showDialogType", showDialogType);
        bundle.putInt("width", width);
        bundle.putInt("height", height);

        mWeekTaskDialogFragment.setArguments(bundle);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(mWeekTaskDialogFragment, TAG);
        transaction.commitAllowingStateLoss();
    }

    public static void popDialogFragment(FragmentActivity activity, String url, boolean hasDimBehind, boolean isAchieveTask, int showDialogType) {
        if (null == activity || null == url) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", HttpsParser.convertToHttps(url));
        bundle.putBoolean("hasDimBehind", hasDimBehind);
        bundle.putBoolean("isAchieveTask", isAchieveTask);
        bundle.putInt("showDialogType", showDialogType);

        ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), bundle, WeekTaskDialogFragment.class, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration with the core manager is undone in onDestroyView.
        ICoreManagerBase.addClient(this);
        url = getArguments().getString("url");
        // Converted again because the first overload stores the raw URL.
        url = HttpsParser.convertToHttps(url);
        if (getArguments() != null) {
            hasDimBehind = getArguments().getBoolean("hasDimBehind");
            isAchieveTask = getArguments().getBoolean("isAchieveTask");
            showDialogType = getArguments().getInt("showDialogType", 0);
            int width = getArguments().getInt("width",0);
            // A missing or non-positive value keeps the default; for example, width 0 leaves 280
            // dp.
            if (width > 0){
                this.width = width;
            }
            int height = getArguments().getInt("height",0);
            if (height > 0){
                this.height = height;
            }
        }

        setStyle(DialogFragment.STYLE_NORMAL, 16973834);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dim flag is cleared first and then set again below only when hasDimBehind is true.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mConfiguration = getResources().getConfiguration();
        int ori = mConfiguration.orientation; // 获取屏幕方向
        // Achieve-task dialogs are centred with a fixed size, converted from the width and height
        // in dp to pixels. All other dialogs sit at the bottom with an animation: 360 dp wide in
        // landscape, full width in portrait, with wrapped height.
        if (isAchieveTask) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            int widthPx = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), width);
            int heightPx = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), height);
            dialog.getWindow().setLayout(widthPx,heightPx);
        } else {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                dialog.getWindow().setLayout(DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 360.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // 竖屏
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd hasDimeBehind = " + hasDimBehind);
        }
        // The dim amount is written into the window attributes before the flag is added, so the
        // flag takes effect with 0.55 rather than the window's previous value.
        if (hasDimBehind) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            /* 越大越暗 */
            lp.dimAmount = 0.55f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.week_reward_webview, container, false);
        // The root and the web container get the same pixel height as the window set in
        // onCreateDialog, so the page fills the dialog.
        if (isAchieveTask) {
            int heightPx = DensityUtil.dip2px(getContext(), height);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , heightPx);
            rootView.setLayoutParams(lp); // 根布局容器大小
            LinearLayout.LayoutParams lpWeb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , heightPx);
            rootView.findViewById(R.id.web).setLayoutParams(lpWeb); // 网页区域大小
        } else {
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; there the height is fixed at
            // 343 dp, and in landscape the inflated layout's own size is kept.
            if (mConfiguration.orientation == 1) { // 直播间竖屏
                int heightPx = DensityUtil.dip2px(getContext(), 343.0f);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , heightPx);
                rootView.setLayoutParams(lp); // 根布局容器大小
                LinearLayout.LayoutParams lpWeb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , heightPx);
                rootView.findViewById(R.id.web).setLayoutParams(lpWeb); // 网页区域大小
            }
        }

        // Runs after rootView is assigned, because initView skips attaching the web fragment while
        // rootView is null.
        initView();
        if (!isAchieveTask) {
        }
        return rootView;
    }

    @Override
    public void dismissAllowingStateLoss() {
        WeekTaskDialogFragmentIsShow = false;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        WeekTaskDialogFragmentIsShow = false;
    }

    @Override
    public void onDestroyView() {
        WeekTaskDialogFragmentIsShow = false;
        ICoreManagerBase.removeClient(this);
        // Only achieve-task dialogs reset the task core's dialog count to 0, clear its current NT
        // info, and post the close event with showDialogType so listeners know which kind of
        // dialog closed.
        if (isAchieveTask) {
            ICoreManagerBase.getCore(ITaskCore.class).setDialogCount(0);
            ICoreManagerBase.getCore(ITaskCore.class).resetCurrentNTCommonInfo();
            RxBus.getDefault().post(new ICavalierClient_onRewardWebViewIsClose_EventArgs(showDialogType));
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WeekTaskDialogFragmentIsShow = false;
    }

    private void initView() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd check TaskDialogFragment url=" + url);
        }
        // A null result, when no web view API is registered, leaves mWVFragment null, and then
        // onStart does nothing.
        BaseLinkFragment baseLinkFragment = createWebViewFragment(url);
        if (baseLinkFragment != null) {
            mWVFragment = (IWebViewFragmentInterface) baseLinkFragment;
            // A detached web fragment is reattached, one not yet added is placed into R.id.web,
            // and one already added is left alone, so the commit is then empty.
            if (!isDetached() && rootView != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                if (baseLinkFragment.isDetached()) {
                    ft.attach(baseLinkFragment);
                } else if (!baseLinkFragment.isAdded()) {
                    ft.add(R.id.web, baseLinkFragment, TAG);
                }
                ft.commitAllowingStateLoss();
            } else {
                MLog.warn(TAG, "[initView],Can't not show mWVFragment");
            }
        }
    }

    /**
     * The listener captures this dialog's fields, so its callbacks read the current isAchieveTask,
     * showDialogType and rootView.
     */
    private BaseLinkFragment createWebViewFragment(String url) {
        BaseLinkFragment wvFragment = null;
        IWebViewEventListener listener = new WebViewEventListener() {
            // Lets the page resize the dialog by setting the root view's height directly; it does
            // nothing before the view is inflated.
            public void changeHeight(int height) {
                if (rootView == null) {
                    return;
                }
                ViewGroup.LayoutParams lp = rootView.getLayoutParams();
                lp.height = height;
                rootView.setLayoutParams(lp);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                MLog.info(TAG, "wwd TaskSystem rewardDialogFragment erroCode=" + errorCode + " description=" + description);
            }

            @Override
            public void onPageFinished(WebView view, String finishUrl) {
                super.onPageFinished(view, finishUrl);
                // The comparison ignores case, and isLoadFinish is set only when the finished URL
                // matches the requested one, so a page that finishes on a different URL leaves it
                // false.
                if (!isAchieveTask) {
                    if (url != null && finishUrl != null && url.equalsIgnoreCase(finishUrl)) {
                        isLoadFinish = true;
                    }
                } else {
                    long uid = LoginUtil.getUid();
                    // For type 3, the combo-task data for the logged-in uid is passed to
                    // setComboArch; if there is no data, the dialog closes instead of showing an
                    // empty page.
                    if (showDialogType == 3) {
                        // 组合任务
                        ComboTaskFinishInfo comboTaskInfo = CavalierCoreImpl.getComboTaskFinishInfo(uid);
                        if (comboTaskInfo != null) {
                            MLog.info(TAG, "wwd comboTaskFinish webData=" + comboTaskInfo.webData);
                            mWVFragment.loadJavaScript("javascript:setComboArch(" + comboTaskInfo.webData + ")");
                        } else {
                            MLog.info(TAG, "wwd ComboTaskFinishInfo is null in WebDialogFragment LoadFinish!");
                            dismissAllowingStateLoss();
                        }
                    } else if (showDialogType == 1) {
                        // 新任务
                        NTCommonInfo info = ICoreManagerBase.getCore(ITaskCore.class).getCurrentNTCommonInfo();
                        if (info != null) {
                            // The count is decremented by one before it is passed; for example, a
                            // stored count of 3 reaches getUpgradeData as 2.
                            int count = ICoreManagerBase.getCore(ITaskCore.class).getDialogCount();
                            count -= 1;
                            if (MLog.isLogLevelAboveDebug()) {
                                MLog.debug(TAG, "web String==>" + info.webString + "  count=" + count);
                            }
                            mWVFragment.loadJavaScript("javascript:getUpgradeData(" + info.webString + "," + count + ")");
                        } else {
                            // Without current NT info there is nothing to show, so the dialog
                            // closes.
                            dismissAllowingStateLoss();
                        }
                    }
                }
            }
        };
        // Creation depends on WebViewFragmentApi being registered with CoreApiManager; otherwise
        // the method returns null.
        if (CoreApiManager.getInstance().getApi(WebViewFragmentApi.class) != null) {
            wvFragment = (BaseLinkFragment) CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true, listener,false);
        }
        return wvFragment;
    }

    /**
     * 关闭任务系统网页弹窗
     */
    @BusEvent
    public void onCloseTaskWebDialog(IWebViewClient_onCloseTaskWebDialog_EventArgs busEventArgs) {
        // Closes the dialog on the bus event, whatever kind of dialog it is.
        WeekTaskDialogFragmentIsShow = false;
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time a non-achieve dialog becomes visible again after its page has finished
        // loading, the page is asked to refresh through reshPart.
        if (!isAchieveTask){
            if (mWVFragment != null) {
                if (isLoadFinish) {
                    mWVFragment.loadJavaScript("javascript:reshPart()");
                }
            }
        }
    }

    /**
     * Created lazily on the first bind and reused on later binds.
     */
    private EventBinder mWeekTaskDialogFragmentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if(mWeekTaskDialogFragmentSniperEventBinder == null){
            mWeekTaskDialogFragmentSniperEventBinder = new WeekTaskDialogFragment$$EventBinder();
        }
        mWeekTaskDialogFragmentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // A binder that was never created means nothing was bound, so there is nothing to unbind.
        if(mWeekTaskDialogFragmentSniperEventBinder != null){
            mWeekTaskDialogFragmentSniperEventBinder.unBindEvent();
        }
    }
}
