/*
 * Holds three per-user public chat visibility flags (approach, share, follow) and keeps them in
 * step with values stored in CommonPref under keys made from the current uid. A single shared
 * instance is bound to the event bus by onCreate. It reloads the flags on bind, whenever persisted
 * web data has a key with one of the three suffixes, and whenever channel login roles are
 * reported. onDestroy unbinds only when called with the same host name that the last onCreate
 * recorded.
 */
package com.yy.mobile.ui.publicchat.handler

import android.text.TextUtils
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs
import com.yy.mobile.plugin.main.events.IJscallMethodClient_onPersistWebData_EventArgs
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.pref.CommonPref

class PublicChatSettingPref : EventCompat {

    /**
     * Only the latest onCreate caller is kept, so an onDestroy from an earlier host leaves the
     * binding in place.
     */
    var hostActivityName: String = ""

    companion object {
        val instance: PublicChatSettingPref = PublicChatSettingPref()
    }

    fun onCreate(host: String) {
        hostActivityName = host
        onEventBind()
        refreshFilter()
    }

    fun onDestroy(host: String) {
        if (!TextUtils.equals(host, hostActivityName))
            return
        onEventUnBind()
    }

    /**
     * Cached results of refreshFilter; they stay true until the first refresh and are read
     * directly by callers.
     */
    var showApproach: Boolean = true
    var showShare: Boolean = true
    var showFollow: Boolean = true

    @BusEvent(sync = true)
    fun onPersistWebData(busEventArgs: IJscallMethodClient_onPersistWebData_EventArgs) {
        // Keys are matched by substring, so any key containing a suffix triggers a refresh,
        // whatever uid it carries. Every branch reloads all three flags, and other keys are
        // ignored.
        busEventArgs.key.let {
            when {
                it.contains("_approach") -> refreshFilter()
                it.contains("_share") -> refreshFilter()
                it.contains("_follow") -> refreshFilter()
            }
        }
    }

    @BusEvent(sync = true)
    fun onChannelCurrentLoginRolers(busEventArgs: IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
        // Rereads all flags so they follow the values stored under the uid current at this moment.
        refreshFilter()
    }

    private fun refreshFilter() {
        // For uid 123 the key is "123_approach". A missing key falls back to "1" (shown), and any
        // stored value other than exactly "1", such as "0", hides the item.
        val approach = CommonPref.instance().getString("${LoginUtil.getUid()}_approach","1")
        val share = CommonPref.instance().getString("${LoginUtil.getUid()}_share","1")
        val follow = CommonPref.instance().getString("${LoginUtil.getUid()}_follow","1")
        showApproach = StringUtils.equal(approach,"1")
        showShare = StringUtils.equal(share,"1")
        showFollow = StringUtils.equal(follow,"1")
    }

    private var mPublicChatSettingPrefSniperEventBinder: EventBinder<PublicChatSettingPref>? = null

    override fun onEventBind() {
        // The binder is created once and reused on every later bind.
        if (mPublicChatSettingPrefSniperEventBinder == null) {
            mPublicChatSettingPrefSniperEventBinder = `PublicChatSettingPref$$EventBinder`()
        }
        mPublicChatSettingPrefSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        // Does nothing if onEventBind never ran.
        mPublicChatSettingPrefSniperEventBinder?.unBindEvent()
    }

}
