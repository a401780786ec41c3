package com.yy.mobile.ui.plugincenter.intercept

import com.teldafen.mobile.spdt.annotation.SpdtExpect
import com.yymobile.liveapi.plugincenter.SinglePluginInfo

/**
 * 投票插件拦截
 */
@SpdtExpect
interface VotePluginIntercept {

    /**
     * 拦截投票插件
     */
    fun pluginVoteIntercept(pluginInfo: SinglePluginInfo): Boolean = false

    /**
     * 拦截投票进行中的提示
     */
    fun pluginVoteRunningToast(pluginInfo: SinglePluginInfo): Boolean = false


}
