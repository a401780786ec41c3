package com.yy.mobile.ui.plugincenter.intercept

import com.teldafen.mobile.spdt.annotation.SpdtExpect
import com.yymobile.liveapi.plugincenter.SinglePluginInfo

/**
 * 益起播插件拦截
 */
@SpdtExpect
interface YiqiboPluginIntercept {

    /**
     * 益起播拦截插件
     */
    fun pluginYiqiboIntercept(pluginInfo: SinglePluginInfo): Boolean = false

}
