/*
 * Shows a popup dialog that hosts a web page for the current top mic user inside a child web-view
 * fragment, and swaps to a reload view when loading fails. onCreateView builds the page address
 * and gets the web-view fragment and its control interface from CoreApiManager. It registers a
 * listener whose page-finished and error callbacks toggle the two views and the isLoadSuccessed
 * flag, then attaches or adds the child fragment. onCreateDialog sizes the window by orientation.
 * show and onDismiss share isDismissed so the popup is added at most once while it is showing.
 */
package com.yy.mobile.ui.record;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.ICoreManagerBase;

public class RecordPopupComponent extends PopupComponent {
    public View mWebviewLayout;
    public View mBenchReloadView;
    /**
     * Starts true so that the first show call adds the fragment; show sets it to false and
     * onDismiss sets it back to true.
     */
    private boolean isDismissed = true;

    private View rootView;
    private BaseLinkFragment mBaseLinkFragment;
    public IWebViewFragmentInterface mWebViewFragmentInterface;
    /**
     * Set by the page-finished callback and cleared by the error callback; the reload view only
     * retries while it is false.
     */
    public boolean isLoadSuccessed = false;
    public String url;

    public static RecordPopupComponent newInstance() {
        RecordPopupComponent popupComponent = new RecordPopupComponent();
        return popupComponent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps style 0 and applies the given theme resource id.
        setStyle(0, 16973834);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_recordpoup_layout, container, false);
        mWebviewLayout = rootView.findViewById(R.id.record_entrance_webview);
        // The address carries the current top mic id as its uid parameter. It is rebuilt each time
        // the view is created, so it reflects whoever is on top mic at that moment.
        url = "http://records.example/start.html?uid=" +
                ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        // The second argument is passed as true. If the returned fragment is null, no listener is
        // registered and nothing is added to the container.
        mBaseLinkFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment
                (
                        url
                        , true);

        MLog.info("RecordPopupComponent","url = " + url);

        mBenchReloadView = rootView.findViewById(R.id.ll_bench_reload_layout);
        mBenchReloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reloads the same url through the interface. Taps are ignored once a page
                // has finished loading, or when no interface was obtained.
                if(! isLoadSuccessed &&  mWebViewFragmentInterface != null){
                    mWebViewFragmentInterface.setUrl(url);
                }
            }
        });



        if (mBaseLinkFragment != null) {
            mWebViewFragmentInterface = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).getWebViewFragmentMethod(mBaseLinkFragment);
            if (mWebViewFragmentInterface != null) {
                mWebViewFragmentInterface.setEnablePullRefresh(false);
                // Page callbacks drive the view swap: a finished page shows the web container, and
                // an error shows the reload view in its place.
                mWebViewFragmentInterface.setWebViewEventLister(new WebViewEventListener() {
                    @Override
                    public void onViewCreated(View view) {
                        WebView webView = null;
                        if (mWebViewFragmentInterface != null) {
                            webView = mWebViewFragmentInterface.getWebView();
                        }
                        if (webView != null) {
                            // Scroll bars are turned off once the fragment's view exists, since
                            // getWebView is only asked for inside this callback.
                            webView.setHorizontalScrollBarEnabled(false);
                            webView.setVerticalScrollBarEnabled(false);
                        }
                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        isLoadSuccessed = true;
                        // Visibility changes only when both views exist.
                        if(mBenchReloadView != null && mWebviewLayout != null ){
                            mWebviewLayout.setVisibility(View.VISIBLE);
                            mBenchReloadView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                        isLoadSuccessed = false;
                        if(mBenchReloadView != null && mWebviewLayout != null ){
                            mWebviewLayout.setVisibility(View.GONE);
                            mBenchReloadView.setVisibility(View.VISIBLE);
                        }
                        MLog.error("RecordPopupComponent","onReceivedError errorCode = " + errorCode + " description = " + description + " failingUrl = " + failingUrl);
                    }
                });
            }
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A detached child is reattached rather than added again, and one that is already added is
        // left alone, so repeated view creation does not stack copies into
        // record_entrance_webview. commitAllowingStateLoss lets the commit go through even after
        // state has been saved.
        if (mBaseLinkFragment != null && mBaseLinkFragment.isDetached()) {
            ft.attach(mBaseLinkFragment);
            ft.commitAllowingStateLoss();
        } else if (mBaseLinkFragment != null && !mBaseLinkFragment.isAdded()) {
            ft.add(R.id.record_entrance_webview, mBaseLinkFragment);
            ft.commitAllowingStateLoss();
        }
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);

        // Fullscreen is set through both flag and mask, so only that bit of the window flags
        // changes.
        mDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // In portrait the window is full width, 300 dp tall and anchored at the bottom. In
        // landscape it is half the screen width, full height and anchored right; for example, a
        // 1920 px wide display gives a 960 px wide panel.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResolutionUtils.convertDpToPixel(300, getContext()));
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        } else {
            mDialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels / 2,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mDialog.getWindow().setGravity(Gravity.RIGHT);
        }
        // Clearing dim-behind leaves the content behind the popup undimmed.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return mDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isDismissed = true;
    }

    //判断是否已经show出来了
    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds itself through its own transaction instead of the base show, and ignores the call
        // while isDismissed is false, so a second show before dismissal does nothing. isDismissed
        // becomes false only after the commit returns without throwing, so a failed commit leaves
        // the popup showable on the next call.
        if (isDismissed) {
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
                isDismissed = false;
            } catch (IllegalStateException e) {
                MLog.error("RecordPopupComponent", "checkFragmentManager IllegalStateException " + e);
            } catch (Exception e) {
                MLog.error("RecordPopupComponent", "checkFragmentManager Exception " + e);
            }
        }
    }


}
