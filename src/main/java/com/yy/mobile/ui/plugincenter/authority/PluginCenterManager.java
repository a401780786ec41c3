/*
 * Singleton Small.OnUpdatePluginsListener: each onUpdatePlugins call logs the success flag, wraps
 * it in a PluginUpdateFinishEventArgs and posts that on the "Live" plugin bus, cast to RxBus, so
 * subscribers there learn the outcome.
 */
package com.yy.mobile.ui.plugincenter.authority;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.small.Small;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.plugincenter.event.PluginUpdateFinishEventArgs;
import com.yy.mobile.util.log.MLog;

/**
 * 插件中心的插件配置更新回调：把 small 的更新结果发到 "Live" 总线，由 PluginCenterController 接收
 */
public enum PluginCenterManager implements Small.OnUpdatePluginsListener {
    INSTANCE;

    @Override
    public void onUpdatePlugins(boolean success) {
        MLog.info("PluginCenterManager", "onUpdatePlugins success = " + success);
        ((RxBus) EventApi.getPluginBus("Live")).post(new PluginUpdateFinishEventArgs(success));
    }
}
