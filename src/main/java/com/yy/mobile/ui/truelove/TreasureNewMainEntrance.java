/*
 * Bottom-anchored dialog that hosts a web page for the url argument. onCreateDialog makes the
 * window transparent, untitled, cancelable by an outside touch and placed at the bottom.
 * onCreateView inflates a container and puts a web fragment from WebViewFragmentApi into it as a
 * child fragment. Without that api, it only logs, and the container stays empty.
 */
package com.yy.mobile.ui.truelove;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

/**
 * 真爱团主页：底部弹出的网页，地址由参数 url 给出
 */
public class TreasureNewMainEntrance extends PopupComponent implements ITreasureNewMainEntrance {

    private static final String TAG = "TreasureNewMainEntrance";

    @Override
    public String getUrl() {
        // Missing arguments or a missing key give an empty string, not null, so the result can be
        // passed straight to the web fragment.
        return getArguments() == null ? "" : getArguments().getString("url", "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        // Window features have to be requested before content is added to the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_treasure_new_main_entrance, container, false);
        WebViewFragmentApi api = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class);
        if (api != null) {
            BaseLinkFragment webFragment = api.createWebViewFragment(getUrl(), true);
            if (webFragment != null) {
                // Replacing under a fixed tag swaps out any earlier web fragment in the container,
                // and commitAllowingStateLoss keeps the commit from throwing if the state has
                // already been saved.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.treasure_main_web_container, webFragment, "treasure_main_web")
                        .commitAllowingStateLoss();
            }
        } else {
            MLog.info(TAG, "no web view api, url=" + getUrl());
        }
        return view;
    }
}
