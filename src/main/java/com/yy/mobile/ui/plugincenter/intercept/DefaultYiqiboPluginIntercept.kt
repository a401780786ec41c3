/*
 * Implements YiqiboPluginIntercept by returning false for every plugin info, the same answer as
 * the interface default.
 */
package com.yy.mobile.ui.plugincenter.intercept

import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yymobile.liveapi.plugincenter.SinglePluginInfo

@SpdtActual
class DefaultYiqiboPluginIntercept : YiqiboPluginIntercept {

    override fun pluginYiqiboIntercept(pluginInfo: SinglePluginInfo): Boolean {
        return false
    }
}
