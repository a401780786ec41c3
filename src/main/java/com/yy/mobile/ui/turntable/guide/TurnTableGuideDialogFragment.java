/*
 * Shows a centered dialog that hosts a web page in a child fragment. The static helper packs the
 * url into the arguments and shows the component under a fixed tag. onCreate reads the url,
 * upgrades it to https and takes optional size and dim arguments; onCreateDialog sizes the window
 * from those dp values; onCreateView inflates the layout and embeds a web view fragment obtained
 * from WebViewFragmentApi. The page can resize the dialog through the listener's changeHeight. It
 * can close the dialog through the closeActWindow bus event, which arrives only while the event
 * binder is bound.
 */
package com.yy.mobile.ui.turntable.guide;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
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
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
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

public class TurnTableGuideDialogFragment extends BasePopupComponent {
    public View rootView;
    private String url;
    private boolean hasDimBehind = false;
    /**
     * Dialog size in dp; these defaults apply whenever the arguments carry no positive width or
     * height.
     */
    private int width = 300;
    private int height = 460;
    private IWebViewFragmentInterface mWVFragment;
    private EventBinder mTurnTableGuideDialogFragmentSniperEventBinder;

    /**
     * Does nothing if either argument is null. Only the url goes into the bundle, so a dialog
     * shown this way keeps the 300 by 460 dp default and has no dim behind it.
     */
    public static void popTurnTableGuideDialogFragment(FragmentActivity activity, String url) {
        if (null == activity || null == url) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), bundle, TurnTableGuideDialogFragment.class, "TurnTableGuideDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ICoreManagerBase.addClient(this);

        url = getArguments().getString("url");
        url = HttpsParser.convertToHttps(url);
        if (getArguments() != null) {
            hasDimBehind = getArguments().getBoolean("hasDimBehind");
            int width = getArguments().getInt("width", 0);
            // A zero or negative value, including a missing key read as 0, leaves the default in
            // place; for example width 0 keeps 300 dp.
            if (width > 0) {
                this.width = width;
            }
            int height = getArguments().getInt("height", 0);
            if (height > 0) {
                this.height = height;
            }

        }

        setStyle(0, 16973834);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.CENTER);

        // Converts the dp size to pixels; on a density of 2, the default 300 by 460 dp gives a 600
        // by 920 pixel window.
        int w = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), width);
        int h = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), height);
        dialog.getWindow().setLayout(w, h);

        // The dim flag was cleared above unconditionally, so it is only added back here when the
        // arguments ask for it, with a 0.55 dim amount.
        if (hasDimBehind) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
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
        rootView = inflater.inflate(R.layout.turntable_guide_webview, container, false);
        // Both the root and the web container get the same pixel height as the dialog window, so
        // the embedded page fills it.
        int h = DensityUtil.dip2px(getContext(), height);
        ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        rootView.setLayoutParams(rootLayoutParams);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        rootView.findViewById(R.id.web).setLayoutParams(layoutParams);
        initView();
        return rootView;
    }

    /**
     * Nothing is shown when no WebViewFragmentApi is available. The child fragment is attached
     * again if detached, or added into the web container if new. An already added fragment is left
     * as it is, and the empty transaction is still committed. State loss is allowed, so the commit
     * does not throw after the host state is saved.
     */
    private void initView() {
        BaseLinkFragment baseLinkFragment = createWebViewFragment(url);
        if (baseLinkFragment != null) {
            mWVFragment = (IWebViewFragmentInterface) baseLinkFragment;
            // Skips embedding when this dialog is detached or has no root view yet.
            boolean showed = (!isDetached() && rootView != null);
            if (!showed) {
                MLog.warn("TurnTableGuideDialogFragment", "[initView],Can't not show mWVFragment");
                return;
            }
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (baseLinkFragment.isDetached()) {
                ft.attach(baseLinkFragment);
            } else if (!baseLinkFragment.isAdded()) {
                ft.add(R.id.web, baseLinkFragment, "TurnTableGuideDialogFragment");
            }
            ft.commitAllowingStateLoss();
        }
    }

    private BaseLinkFragment createWebViewFragment(String url) {
        BaseLinkFragment wvFragment = null;
        IWebViewEventListener listener = new WebViewEventListener() {
            // Sets the root view's layout height to h exactly as given, with no dp conversion; the
            // call is ignored before the view exists.
            public void changeHeight(int h) {
                if (rootView == null) {
                    return;
                }
                ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();
                rootLayoutParams.height = h;
                rootView.setLayoutParams(rootLayoutParams);
            }


            @Override
            public void onReceivedError(WebView view, int erroCode, String description, String failingUrl) {
                super.onReceivedError(view, erroCode, description, failingUrl);
                MLog.info("TurnTableGuideDialogFragment", "wwd TaskSystem rewardDialogFragment erroCode=" + erroCode + " description=" + description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        // Returns null when the bridge has no WebViewFragmentApi registered.
        if (CoreApiManager.getInstance().getApi(WebViewFragmentApi.class) != null) {
            wvFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url,
                    true, listener, false);
        }
        return wvFragment;
    }


    /**
     * Dismisses the dialog only when the event carries non-empty params; an empty or null params
     * string leaves it open.
     */
    @BusEvent
    public void closeActWindow(IWebViewClient_closeActWindow_EventArgs busEventArgs) {
        String params = busEventArgs.getParams();
        if (TextUtils.isEmpty(params)) {
            return;
        }

        dismissAllowingStateLoss();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so repeated bind calls do not create new binders.
        if (mTurnTableGuideDialogFragmentSniperEventBinder == null) {
            mTurnTableGuideDialogFragmentSniperEventBinder = new TurnTableGuideDialogFragment$$EventBinder();
        }
        mTurnTableGuideDialogFragmentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mTurnTableGuideDialogFragmentSniperEventBinder != null) {
            mTurnTableGuideDialogFragmentSniperEventBinder.unBindEvent();
        }
    }
}
