/*
 * Shows a web page in a floating dialog whose size, position, title bar and touch behaviour come
 * from a JSON config. newInstance first runs loadJson, which writes the config into static fields,
 * and then builds the component. onCreateDialog and setDialogPrepare size and place the window
 * from those fields, and onCreateView lays out the web fragment, plus an optional title fragment,
 * inside it. Because the config is static, every live instance reads whatever the most recent
 * loadJson wrote, and onDestroy clears the shared tag info and instance reference. Dismissal is
 * announced on RxBus and reported to the OperationReporter set through setComponent, and leaving
 * the channel dismisses the dialog.
 */
package com.yy.mobile.ui.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.webview.event.WebViewPopupComponentDismissEvent;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewTitleFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPopupComponent extends PopupComponent implements EventCompat {
    /**
     * The title fragment and its control interface stay null unless isTitle is true when
     * onCreateView runs, and the listener checks both before using them.
     */
    public BaseLinkFragment commonTitleFragment;
    public IWebViewTitleFragmentInterface mWebViewTitleFragmentInterface;

    /**
     * Returns the web fragment created in the latest onCreateView, or null before the view exists;
     * the controller uses it to pass keyboard state into the page.
     */
    public BaseLinkFragment getRootFragment() {
        return rootFragment;
    }

    /**
     * These values are loaded by loadJson and shared by all instances. Widths and heights are
     * passed through convertDpToPixel when used, while the x and y offsets go into the window
     * attributes unchanged.
     */
    private static int landscapeWidth;
    private static int landscapeHeight;
    private static int landscapeDistanceX;
    private static int landscapeDistanceY;
    private static int portraitWidth;
    private static int portraitHeight;
    private static int portraitDistanceX;

    private static int portraitDistanceY;
    /**
     * These defaults apply only until a config is loaded. After that each loadJson overwrites
     * them, and optBoolean falls back to the same defaults when a key is absent.
     */
    public static boolean isTitle = false;
    private static boolean resizeSoftInput = false;
    private static boolean closeOnTouchOutside = true;
    private static String url;
    private static MobileActTagInfo actTagInfo;
    private static WebViewPopupComponent component;
    private BaseLinkFragment rootFragment;
    private WebViewPopupController.OperationReporter mOperationReporter;
    /**
     * The config must be loaded before construction because onCreateDialog and onCreateView read
     * the static fields, not anything stored on the instance.
     */
    static public WebViewPopupComponent newInstance(JSONObject json) {
        loadJson(json);
        component = new WebViewPopupComponent();
        return component;
    }

    /**
     * When the given context is not an Activity, including when getActivity() returned null, the
     * orientation is taken from the activity that the activity manager reports as current.
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        if (context instanceof Activity) {
            return !ActivityUtilKt.isLandScape((Activity) context);
        } else {
            Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
            return !ActivityUtilKt.isLandScape(activity);
        }
    }

    /**
     * Required keys are read with getString, getJSONObject and getInt, which throw when a key is
     * missing or has the wrong type. The catch then logs, and fields assigned before the failing
     * key keep their new values while the rest keep their previous ones. For example, a config
     * lacking "landscape" updates url, actTagInfo and all four portrait values, but leaves the
     * landscape values and the three flags as they were. A null json changes nothing.
     */
    public static void loadJson(JSONObject json) {
        try {
            if (json != null) {
                String actId = json.getString("actId");
                url = json.getString("actUrl");
                actTagInfo = new MobileActTagInfo("WebViewPopupComponent", actId);
                JSONObject portraitJson = json.getJSONObject("portrait");

                portraitDistanceX = portraitJson.getInt("x");
                portraitDistanceY = portraitJson.getInt("y");
                portraitWidth = portraitJson.getInt("width");
                portraitHeight = portraitJson.getInt("height");
                Log.d("WebViewPopupComponent", "portraitDistanceX:" + portraitDistanceX + " portraitDistanceY:" + portraitDistanceY + " portraitWidth:" + portraitWidth + " portraitHeight:" + portraitHeight);

                JSONObject landscapeJson = json.getJSONObject("landscape");
                landscapeDistanceX = landscapeJson.getInt("x");
                landscapeDistanceY = landscapeJson.getInt("y");
                landscapeWidth = landscapeJson.getInt("width");
                landscapeHeight = landscapeJson.getInt("height");

                isTitle = json.optBoolean("isTitle", false);
                resizeSoftInput = json.optBoolean("resizeSoftInput", false);
                closeOnTouchOutside = json.optBoolean("closeOnTouchOutside", true);
                MLog.info("WebViewPopupComponent", "landscapeDistanceX:" + landscapeDistanceX + " landscapeDistanceY:" + landscapeDistanceY + " landscapeWidth:" + landscapeWidth + " landscapeHeight:" + landscapeHeight + " isTitle:" + isTitle);
            }
        } catch (JSONException e) {
            Log.e("WebViewPopupComponent", "Empty Catch on loadJson", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title feature is requested here, before the dialog gets its content, which only
        // happens later when the view is created.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(closeOnTouchOutside);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Without soft-input resizing, the decor padding is cleared so the window content fills
        // the exact size set in setDialogPrepare.
        if (!resizeSoftInput)
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // With a title bar, the white background replaces the transparent one set above.
        if (isTitle)
            dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        // This runs after the window flags, so the size and position it writes are the last
        // attribute changes before the soft input mode is set.
        setDialogPrepare(dialog);
        if (resizeSoftInput){
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    /**
     * Stores the callback that onDismiss notifies; the controller passes its reporter here right
     * after newInstance.
     */
    public void setComponent(WebViewPopupController.OperationReporter wpc) {
        mOperationReporter = wpc;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mOperationReporter = null;
        // These fields are static, so clearing them also affects any other instance still showing.
        actTagInfo = null;
        component = null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The web container gets the configured size for the current orientation, and with a title
        // bar it is also placed below the title container.
        View layout = inflater.inflate(R.layout.webview_dialog, container);
        RelativeLayout webLayout = (RelativeLayout) layout.findViewById(R.id.webview_fragment);
        if (isScreenOriatationPortrait(getActivity())) {
            if (isTitle) {
                RelativeLayout.LayoutParams portraitParams = new RelativeLayout.LayoutParams(
                        (int) ResolutionUtils.convertDpToPixel(portraitWidth, getActivity()),
                        (int) ResolutionUtils.convertDpToPixel(portraitHeight, getActivity()));
                portraitParams.addRule(RelativeLayout.BELOW, R.id.web_title);
                webLayout.setLayoutParams(portraitParams);
            } else {
                webLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                        (int) ResolutionUtils.convertDpToPixel(portraitWidth, getActivity()),
                        (int) ResolutionUtils.convertDpToPixel(portraitHeight, getActivity())));
            }
        } else {
            if (isTitle) {
                RelativeLayout.LayoutParams landParams = new RelativeLayout.LayoutParams(
                        (int) ResolutionUtils.convertDpToPixel(landscapeWidth, getActivity()),
                        (int) ResolutionUtils.convertDpToPixel(landscapeHeight, getActivity()));
                landParams.addRule(RelativeLayout.BELOW, R.id.web_title);
                webLayout.setLayoutParams(landParams);
            } else {
                webLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                        (int) ResolutionUtils.convertDpToPixel(landscapeWidth, getActivity()),
                        (int) ResolutionUtils.convertDpToPixel(landscapeHeight, getActivity())));
            }
        }

        // One transaction adds or re-attaches both the title fragment and the web fragment.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (isTitle) {
            RelativeLayout webTitle = (RelativeLayout) layout.findViewById(R.id.web_title);
            webTitle.setVisibility(View.VISIBLE);
            commonTitleFragment = getOrCreateWebViewTitleFragment();
            mWebViewTitleFragmentInterface = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).getWebViewTitleFragmentMethod(commonTitleFragment);
            // A detached fragment is re-attached, one not yet added is added into the title
            // container, and one already attached is left alone.
            if (commonTitleFragment.isDetached()) {
                ft.attach(commonTitleFragment);
            } else if (!commonTitleFragment.isAdded()) {
                ft.add(R.id.web_title, commonTitleFragment);
            }
        }
        // The web fragment is created with the static url and gets the same add-or-attach choice.
        // The transaction is committed only in these two branches, and that commit also carries
        // the title fragment change. commitAllowingStateLoss lets the commit proceed even after
        // the activity has saved its state.
        BaseLinkFragment mWVFragment = getOrCreatWebViewFragment(url, actTagInfo);
        rootFragment = mWVFragment;
        if (mWVFragment.isDetached()) {
            ft.attach(mWVFragment);
            ft.commitAllowingStateLoss();
        } else if (!mWVFragment.isAdded()) {
            ft.add(R.id.webview_fragment, mWVFragment);
            ft.commitAllowingStateLoss();
        }
        return layout;
    }


    private BaseLinkFragment getOrCreatWebViewFragment(String url, MobileActTagInfo actInfo) {
        // Each call makes a new listener and a new fragment, and the dialog's title updates and
        // back-button handling arrive through this listener.
        MyWebViewEventListener listener = new MyWebViewEventListener();
        BaseLinkFragment wvFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true, listener, false);
        return wvFragment;
    }

    private BaseLinkFragment getOrCreateWebViewTitleFragment() {
        BaseLinkFragment wvTitleFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewTitleFragment();
        return wvTitleFragment;
    }

    /**
     * Converts the configured width and height to pixels and writes them, with the raw x and y
     * offsets, into the window attributes; setAttributes then applies them to the window.
     */
    private void setDialogPrepare(Dialog dialog) {
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        if (isScreenOriatationPortrait(getActivity())) {
            lp.x = portraitDistanceX;
            lp.y = portraitDistanceY;
            lp.width = (int) ResolutionUtils.convertDpToPixel(portraitWidth, getActivity());
            lp.height = (int) ResolutionUtils.convertDpToPixel(portraitHeight, getActivity());
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("dbg", "WebViewPopupComponent", "portraitDistanceX:" + lp.x + " portraitDistanceY:" + lp.y + " portraitWidth:" + lp.width + " portraitHeight:" + lp.height);
            }
        } else {

            lp.x = landscapeDistanceX;
            lp.y = landscapeDistanceY;
            lp.width = (int) ResolutionUtils.convertDpToPixel(landscapeWidth, getActivity());
            lp.height = (int) ResolutionUtils.convertDpToPixel(landscapeHeight, getActivity());
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("dbg", "WebViewPopupComponent", "landscapeDistanceX:" + lp.x + " landscapeDistanceY:" + lp.y + " landscapeWidth:" + lp.width + " landscapeHeight:" + lp.height);
            }
        }
        win.setAttributes(lp);
    }

    /**
     * Pairs a tag with the activity id from the config. equals and hashCode compare both strings
     * and treat two nulls as equal, and the hash is 31 times the tag hash plus the id hash.
     */
    public static class MobileActTagInfo {
        public String actTag;
        public String tagId;
        public MobileActTagInfo() {
        }

        public MobileActTagInfo(String actTag, String tagId) {
            this.actTag = actTag;
            this.tagId = tagId;
        }

        @Override
        public String toString() {
            return "MobileActTagInfo{" +
                    "actTag='" + actTag + '\'' +
                    ", tagId='" + tagId + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MobileActTagInfo that = (MobileActTagInfo) o;

            if (actTag != null ? !actTag.equals(that.actTag) : that.actTag != null) return false;
            return tagId != null ? tagId.equals(that.tagId) : that.tagId == null;

        }

        @Override
        public int hashCode() {
            int result = actTag != null ? actTag.hashCode() : 0;
            result = 31 * result + (tagId != null ? tagId.hashCode() : 0);
            return result;
        }
    }

    /**
     * As an inner class, the listener reads the outer instance's title fields and can dismiss the
     * dialog; every callback other than the title and page-start ones does nothing.
     */
    class MyWebViewEventListener implements IWebViewEventListener {
        @Override
        public void shouldOverrideUrlLoading(WebView view, String url) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title text is forwarded only when a title bar was set up in onCreateView.
            if (isTitle && commonTitleFragment != null && mWebViewTitleFragmentInterface != null) {
                mWebViewTitleFragmentInterface.setTitleText(title);
            }

        }

        @Override
        public void onActWebData(String param) {
        }

        @Override
        public void onViewCreated(View view) {

        }

        @Override
        public void changeHeight(int height) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favIcon) {
            // On each page start, the back button is enabled and wired to close the whole dialog
            // rather than navigate back within the page.
            if (isTitle && commonTitleFragment != null && mWebViewTitleFragmentInterface != null) {
                mWebViewTitleFragmentInterface.setBackBtnEnableState(true);
                mWebViewTitleFragmentInterface.setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

        }

        @Override
        public void handleBackAction() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public Animation createAnim(int transit, boolean enter, int nextAnim) {
            return null;
        }

    }

    /**
     * This handler is delivered synchronously when the channel is left. It returns early when
     * there is no activity or the activity is finishing, and otherwise dismisses with state loss
     * allowed, so it still works after state has been saved.
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissAllowingStateLoss();
    }

    /**
     * Every dismissal, whatever its cause, posts a dismiss event and lets the controller drop this
     * popup from its stack.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        RxBus.getDefault().post(new WebViewPopupComponentDismissEvent());
        if (mOperationReporter != null) {
            mOperationReporter.dismissedSelf(this);
        }
    }

    /**
     * The binder is created once and reused, so repeated bind and unbind cycles share the same
     * instance.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mWebViewPopupComponentSniperEventBinder == null) {
            mWebViewPopupComponentSniperEventBinder = new WebViewPopupComponent$$EventBinder();
        }
        mWebViewPopupComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mWebViewPopupComponentSniperEventBinder!=null) {
            mWebViewPopupComponentSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mWebViewPopupComponentSniperEventBinder;
}
