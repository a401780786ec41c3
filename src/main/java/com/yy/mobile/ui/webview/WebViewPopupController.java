/*
 * Tracks the web popups opened by event-bus requests and closes them on request. init binds the
 * controller to a FragmentActivity and registers it as a client. openActWindow parses the JSON,
 * shows a new WebViewPopupComponent and appends it to mPopupWindowStack, whose last entry is the
 * newest popup. closeActWindow removes and dismisses either the popup matching an actKey or the
 * newest one, and when a popup dismisses itself the OperationReporter removes its entry. Keyboard
 * state changes are forwarded as script calls to the newest popup's page.
 */
package com.yy.mobile.ui.webview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.event.keyboard.KayBoardStateChangeEventArgs;
import com.yyproto.utils.FP;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPopupController implements EventCompat {

    public final List<WebViewStruct> mPopupWindowStack = new LinkedList<>();

    private FragmentManager fm;
    private Context mContext;
    /**
     * Entries are matched by identity. The break right after remove ends the loop before the
     * iterator advances, and if closeActWindow already removed the entry, the loop finds nothing.
     */
    private OperationReporter mOperationReporter = new OperationReporter() {
        @Override
        public void dismissedSelf(@NonNull WebViewPopupComponent component) {
            for (WebViewStruct webViewStruct : mPopupWindowStack) {
                if (webViewStruct.getPopup() == component) {
                    mPopupWindowStack.remove(webViewStruct);
                    break;
                }
            }
        }
    };

    /**
     * Must run before any popup is opened, since openActWindow shows popups through fm; the
     * context has to be a FragmentActivity or the cast fails.
     */
    public void init(Context context) {
        this.mContext = context;
        fm = ((FragmentActivity) context).getSupportFragmentManager();
        ICoreManagerBase.addClient(this);
    }

    public void onDestroy() {
        ICoreManagerBase.removeClient(this);
        fm = null;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onOrientationChange(boolean isLandscape) {
    }

    /**
     * Returns false when init never ran, when the activity is finishing, or, on API 17 and later,
     * when it is destroyed.
     */
    protected boolean checkActivityValid() {
        if (null == mContext) {
            return false;
        }

        FragmentActivity activity = (FragmentActivity) mContext;
        if (activity.isFinishing()) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // SDK版本>=17
            if (activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onEventBind() {
        if (mWebViewPopupControllerSniperEventBinder == null) {
            mWebViewPopupControllerSniperEventBinder = new WebViewPopupController$$EventBinder();
        }
        mWebViewPopupControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mWebViewPopupControllerSniperEventBinder!=null) {
            mWebViewPopupControllerSniperEventBinder.unBindEvent();
        }
    }

    @BusEvent
    public void openActWindow(IWebViewClient_openActWindow_EventArgs busEventArgs) {
        // Malformed JSON is dropped without opening anything or answering the callback.
        JSONObject jsonObject = null;
        String json = busEventArgs.getJson();
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        String actKey = jsonObject.optString("actKey");
        boolean isKeyExist = false;
        // The callback reports code 1 when a popup with this actKey is already in the stack and 0
        // otherwise, with the JSON result wrapped in single quotes. Either way a new popup is
        // opened and pushed, so keys may repeat in the stack.
        if (busEventArgs.getCallback() != null) {
            for (WebViewStruct webViewStruct : mPopupWindowStack) {
                if (webViewStruct.getId().equals(actKey)) {
                    isKeyExist = true;
                    break;
                }
            }
            ResultData resultData = new ResultData();
            resultData.code = isKeyExist ? 1 : 0;
            busEventArgs.getCallback().invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }

        // newInstance loads this JSON into the component's shared static config before the popup
        // is shown.
        WebViewPopupComponent component = WebViewPopupComponent.newInstance(jsonObject);
        component.setComponent(mOperationReporter);
        component.show(fm, "WebViewPopupComponent");
        mPopupWindowStack.add(new WebViewStruct(jsonObject.optString("actKey"), component));
    }

    @BusEvent
    public void closeActWindow(IWebViewClient_closeActWindow_EventArgs  busEventArgs) {
        closeActWindow(busEventArgs.getCallback(), busEventArgs.getParams());
    }

    /**
     * Requests carrying a "from" key return before anything is closed. With an actKey, the first
     * matching entry is removed and dismissed and the callback gets 0, or 1 when no entry matches;
     * for example, a stack holding "a" and "b" closed with actKey "c" dismisses nothing and
     * answers 1. Without an actKey, the newest popup is removed. On an empty stack nothing is
     * dismissed and the callback is not invoked.
     */
    public void closeActWindow(IApiModule.IJSCallback callback, String params) {
        MLog.info("WebViewPopupController", " closeActWindow -> " + params);
        String actKey = "";
        JSONObject jsonObject = null;
        if (!FP.empty(params)) {
            try {
                jsonObject = new JSONObject(params);
            } catch (JSONException e) {
                MLog.error("WebViewPopupController", "->closeActWindow error" + e);
                return;
            }

            if (jsonObject.has("from")) {
                // 带 from 字段的请求不做处理
                return;
            } else {
                actKey = jsonObject.optString("actKey");
            }
        }

        if (!mPopupWindowStack.isEmpty()) {
            if (!TextUtils.isEmpty(actKey)) {
                boolean isPopupWindowExist = false;
                for (WebViewStruct webViewStruct : mPopupWindowStack) {
                    if (webViewStruct.getId().equals(actKey)) {

                        mPopupWindowStack.remove(webViewStruct);
                        //不判断isFinishing
                        webViewStruct.getPopup().dismissAllowingStateLoss();
                        isPopupWindowExist = true;
                        break;
                    }
                }
                if (callback != null) {
                    ResultData resultData = new ResultData();
                    resultData.code = isPopupWindowExist ? 0 : 1;
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
            } else {
                //移除最近弹出的活动
                if (checkActivityValid()) {
                    MLog.info("WebViewPopupController", " try remove  mPopupWindow");
                    // The entry leaves the stack before the fragment-manager check, so a popup
                    // that is no longer attached is still removed but not dismissed.
                    WebViewPopupComponent popup = mPopupWindowStack.remove(mPopupWindowStack.size() - 1).getPopup();
                    if (popup.getFragmentManager() != null) {
                        MLog.info("WebViewPopupController", " try remove  popup isVisible "+popup.isVisible());
                        popup.dismissAllowingStateLoss();
                    }
                }
            }
        }

        //关闭活动时若当前activity是LiveTemplateActivity，则unmute音频流
        if(mContext!=null && mContext instanceof LiveTemplateActivity){
            LiveTemplateActivity aty = (LiveTemplateActivity) mContext;
            if (aty.isResume()) {
                // The media core is used only if present, and this step runs whether or not a
                // popup was closed.
                if (ICoreManagerBase.getCore(IMediaCore.class) != null) {
                    ICoreManagerBase.getCore(IMediaCore.class).switchVoice(true);
                }
            }
        }
    }

    @BusEvent
    public void onChatInputSwitch(KayBoardStateChangeEventArgs busEventArgs) {
        boolean chatInputSwitch = busEventArgs.getOpenSwitch();
        if ((!mPopupWindowStack.isEmpty())) {
            WebViewPopupComponent popup = mPopupWindowStack.get(mPopupWindowStack.size() - 1).getPopup();
            BaseLinkFragment mWVFragment = popup.getRootFragment();
            if (mWVFragment != null && mWVFragment instanceof IWebViewFragmentInterface) {
                ((IWebViewFragmentInterface) mWVFragment).loadJavaScript("javascript:dealKeyboardEvent(" + chatInputSwitch + ")");
            }
        }
    }

    private EventBinder mWebViewPopupControllerSniperEventBinder;

    public interface OperationReporter {
        void dismissedSelf(@NonNull WebViewPopupComponent component);
    }

    /**
     * A stack entry pairing an actKey with its popup. A null key is stored as an empty string, so
     * getId never returns null and the equals comparisons need no null check.
     */
    private static class WebViewStruct {
        @NonNull
        private String id;
        @NonNull
        private WebViewPopupComponent popup;

        WebViewStruct(@Nullable String id, @NonNull WebViewPopupComponent popup) {
            this.id = id == null ? "" : id;
            this.popup = popup;
        }

        @NonNull
        public String getId() {
            return id;
        }

        @NonNull
        public WebViewPopupComponent getPopup() {
            return popup;
        }
    }
}
