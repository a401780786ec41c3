/*
 * Plugin view controller that inflates the shared layout, initializes itself with it and registers
 * with the plugin render API when that API is available.
 */
package com.yy.live.module.rollgame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.liveapi.plugins.IPluginRenderApi;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.plugins.BasePluginViewController;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.PluginRenderApiImpl;

public class RollgameController extends BasePluginViewController{
    private int type;
    public RollgameController(int pluginId) {
      super(pluginId,"7",-1L);

    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        RelativeLayout mContentView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pk_layout, viewGroup, false);
        // Initialization runs before registration, so the render API receives a controller that is
        // already set up.
        init(getActivity(), mContentView, bundle);
        // The API is cast to its implementation class to reach addPluginController; when no API is
        // registered, registration is skipped and the view is still returned.
        PluginRenderApiImpl pluginRenderApi = (PluginRenderApiImpl)CoreApiManager.getInstance().getApi(IPluginRenderApi.class);
        if (pluginRenderApi != null) {
            pluginRenderApi.addPluginController(type == 1, this);
        }
        return mContentView;
    }
}
