/*
 * Hosts plugins for the guest side inside a fragment. onCreate fetches the play-one-game core from
 * the core manager. onCreateView then inflates the container layout and marks the component as not
 * the host. After that it passes the plugin_container RelativeLayout and the saved state to the
 * base class's initController.
 */
package com.yy.mobile.ui.plugins.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.plugins.BasePluginsComponent;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.playonegame.IPlayOneGameCore;

public class GuestPluginsComponent extends BasePluginsComponent {

    private View mRootView;

    private IPlayOneGameCore mPlayOneGameCore;

    public static GuestPluginsComponent newInstance() {
        GuestPluginsComponent guestPluginsComponent = new GuestPluginsComponent();
        return guestPluginsComponent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayOneGameCore = ICoreManagerBase.getCore(IPlayOneGameCore.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info("GuestPluginsComponent", "basketball onCreateView");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_plugin_container_layout, container, false);
        isHost = false;
        initController((RelativeLayout)mRootView.findViewById(R.id.plugin_container), savedInstanceState);
        return mRootView;
    }
}
