// Stand-in for the host app's listener of a channel plugin's loading result.
package com.yymobile.liveapi.plugincenter.event;

import com.yymobile.liveapi.plugincenter.SinglePluginInfo;

public interface LoadPluginListener {

    enum Result {
        SUCCEED, HAD_STARTED, OTHER_PLUGIN_HAD_START, CLOSED, TIME_OUT, NOT_IN_PLUGIN_CENTER, NOT_IN_CONFIG,
        PLUGIN_LOADER_NOT_INIT, SMALL_SETUP_FAILED, SMALL_CONFIG_UPDATE_FAIL, GET_PLUGIN_INFO_FAILED, UNKNOWN_FAILED
    }

    void onFinish(SinglePluginInfo plugin, Result result);
}
