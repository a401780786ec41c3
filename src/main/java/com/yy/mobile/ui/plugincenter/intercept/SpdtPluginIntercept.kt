/*
 * Declares Yiqibo and vote checks on plugin info; implementers must supply the Yiqibo one, while
 * the vote one defaults to false.
 */
package com.yy.mobile.ui.plugincenter.intercept

import com.teldafen.mobile.spdt.annotation.SpdtExpect
import com.yymobile.liveapi.plugincenter.SinglePluginInfo

@SpdtExpect
interface SpdtPluginIntercept {

    /**
     * 益起播
     */
    fun pluginYiqiBoIntercept(pluginInfo: SinglePluginInfo): Boolean

    /**
     * 投票
     */
    fun pluginVoteIntercept(pluginInfo: SinglePluginInfo): Boolean = false
}
