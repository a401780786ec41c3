// Stand-in for the host's bus event args of IPluginCenterClient.addPluginView().
package com.duowan.mobile.entlive.events;

import android.view.View;
import com.yymobile.liveapi.plugincenter.PluginViewParams;

public class IPluginCenterClient_addPluginView_EventArgs {
    private final String tag;
    private final int priority;
    private final View view;
    private final PluginViewParams params;

    public IPluginCenterClient_addPluginView_EventArgs(String tag, int priority, View view, PluginViewParams params) {
        this.tag = tag;
        this.priority = priority;
        this.view = view;
        this.params = params;
    }

    public String getTag() {
        return tag;
    }

    public int getPriority() {
        return priority;
    }

    public View getView() {
        return view;
    }

    public PluginViewParams getParams() {
        return params;
    }
}
