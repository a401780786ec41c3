// Stand-in for the host app's web-view popup: a popup holding the host's web-view fragment, sized per orientation.
package com.yymobile.core.webview.popup;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

public class WebViewPopupWrapperComponent extends PopupComponent implements IWebViewPopupWrapperInterface {
    private WebViewPopupParam param = new WebViewPopupParam();
    private BaseLinkFragment webFragment;

    public static WebViewPopupWrapperComponent newInstance(WebViewPopupParam param) {
        WebViewPopupWrapperComponent component = new WebViewPopupWrapperComponent();
        component.param = param;
        return component;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(View.generateViewId());
        WebViewFragmentApi api = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class);
        if (api != null && param.url != null) {
            webFragment = api.createWebViewFragment(param.url, true);
            getChildFragmentManager().beginTransaction().replace(root.getId(), webFragment).commitAllowingStateLoss();
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (param.dismissListener != null) {
            param.dismissListener.onWebComponentShow(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        WebViewPopupParam.WebViewPopupPosParam pos = landscape ? param.landscape : param.portrait;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = toPx(pos.width, pos.sizeType);
        lp.height = toPx(pos.height, pos.sizeType);
        lp.gravity = horizontal(pos.horizontalGravity) | vertical(pos.verticalGravity);
        window.setAttributes(lp);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (param.dismissListener != null) {
            param.dismissListener.onDismiss(this);
        }
    }

    @Override
    public IWebViewFragmentInterface getWebViewInterface() {
        WebViewFragmentApi api = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class);
        return api == null || webFragment == null ? null : api.getWebViewFragmentMethod(webFragment);
    }

    @Override
    public PopupComponent getPopupComponent() {
        return this;
    }

    private int toPx(int size, WebViewPopupParam.WebViewPopupPosParam.SizeType type) {
        if (size <= 0) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (type == WebViewPopupParam.WebViewPopupPosParam.SizeType.DP) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
        }
        return size;
    }

    private static int horizontal(WebViewPopupParam.WebViewPopupPosParam.HorizontalGravity g) {
        if (g == WebViewPopupParam.WebViewPopupPosParam.HorizontalGravity.LEFT) {
            return Gravity.LEFT;
        }
        return g == WebViewPopupParam.WebViewPopupPosParam.HorizontalGravity.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
    }

    private static int vertical(WebViewPopupParam.WebViewPopupPosParam.VerticalGravity g) {
        if (g == WebViewPopupParam.WebViewPopupPosParam.VerticalGravity.TOP) {
            return Gravity.TOP;
        }
        return g == WebViewPopupParam.WebViewPopupPosParam.VerticalGravity.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
    }
}
