/*
 * Implements VotePluginIntercept by answering false for both the vote check and the vote-running
 * toast check, matching the interface defaults.
 */
package com.yy.mobile.ui.plugincenter.intercept

import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yymobile.liveapi.plugincenter.SinglePluginInfo

@SpdtActual
class DefaultVotePluginIntercept : VotePluginIntercept {


    override fun pluginVoteIntercept(pluginInfo: SinglePluginInfo): Boolean {
        return false
    }

    override fun pluginVoteRunningToast(pluginInfo: SinglePluginInfo): Boolean {
        return false
    }

}
