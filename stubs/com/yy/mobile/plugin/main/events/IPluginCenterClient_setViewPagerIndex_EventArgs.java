// Stand-in for the host's bus event args of IPluginCenterClient.setViewPagerIndex().
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_setViewPagerIndex_EventArgs {
    private final int index;

    public IPluginCenterClient_setViewPagerIndex_EventArgs(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
