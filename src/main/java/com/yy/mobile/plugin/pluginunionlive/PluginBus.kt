/*
 * Looks the bus up on each call; the cast throws if it is null or not an RxBus.
 */
package com.yy.mobile.plugin.pluginunionlive

import com.yy.android.sniper.api.event.EventApi
import com.yy.mobile.RxBus

/**
 * 插件内事件总线 "plugin_pluginunionlive"
 */
object PluginBus {
    fun get(): RxBus = EventApi.getPluginBus("plugin_pluginunionlive") as RxBus
}
