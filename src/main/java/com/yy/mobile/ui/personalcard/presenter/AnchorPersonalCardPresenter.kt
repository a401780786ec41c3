/*
 * Presenter for an anchor's personal card. It sends statistic events when asked and when the user
 * opens the anchor's work page. On each resume it queries the anchor's artist sign info, unless
 * the card is the user's own. Two bus events are handled. A delayed-tips event stores a task id,
 * which onDestroy posts as a show-tips event before calling super. A close event dismisses the
 * dialog. Handlers are bound through a binder that is created once in onEventBind and released in
 * onEventUnBind.
 */
package com.yy.mobile.ui.personalcard.presenter

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.live.statistic.LiveStatistic
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardParams
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowTaskFinishTips_EventArgs
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs
import com.yy.mobile.ui.anchorInfoCard.AnchorCardDialogEvent
import com.yy.mobile.ui.personalcard.component.AnchorPersonalCardComponent
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.social.hiido.SocialHiidoStatistic
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.artist.IArtistCore
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.pluginsconfig.IPluginPropertyCore
import com.yymobile.core.pluginsconfig.PluginPropertyKey
import com.yymobile.core.statistic.IHiidoStatisticCore

class AnchorPersonalCardPresenter : BasePersonalCardPresenter<AnchorPersonalCardComponent>() {

    private var mOwId: Long = 0
    /**
     * This is set only by onTaskFinishDelayTips for key "8". It is posted and cleared by
     * showCurrentTaskTips.
     */
    private var mDelayTipsTaskId: String? = null

    private var mAnchorPersonalCardPresenterSniperEventBinder: EventBinder<AnchorPersonalCardPresenter>? = null

    fun reportInitStatistic() {
        val property = Property()
        // key1 is the anchor uid. key2 is added only when both the channel link core and its
        // current channel exist. key3 is always "1".
        property.putString("key1", getMUid().toString() + "")
        val channelLinkCore = getChannelLinkCore()
        if (channelLinkCore != null) {
            val currentChannelInfo = channelLinkCore.currentChannelInfo
            if (currentChannelInfo != null) {
                property.putString("key2", currentChannelInfo.topSid.toString() + "")
            }
        }
        property.putString("key3", "1")
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getUid(), "51004", "0022", property)
    }

    override fun onResume() {
        super.onResume()
        queryArtistSignInfo()
    }

    /**
     * The params' own answer for the Sign button wins. Otherwise the plugin config
     * OpenAnchorCardSignLayout (default true) decides. If the core is absent, or the value is null
     * or not a Boolean, the result is true. For example, params returning null and a config
     * returning false give false.
     */
    fun canShowSign(): Boolean {
        if (getParams() != null) {
            val canShow = getParams()!!.canShowView(PersonalInfoCardParams.OrignBtn.Sign)
            if (canShow != null) {
                return canShow
            }
        }
        val pluginPropertyCore = ICoreManagerBase.getCore(IPluginPropertyCore::class.java)
        if (pluginPropertyCore != null) {
            val canShowSign = pluginPropertyCore.getCustomerConfig(
                    PluginPropertyKey.OpenAnchorCardSignLayout.key, true)
            if (canShowSign != null) {
                return canShowSign as? Boolean ?: true
            }
        }
        return true
    }

    fun toWorkPage() {
        // Both branches send the same statistic event. A logged-in user who is live goes through
        // the router to /User/View with the anchor uid. Others go through NavigationUtilApi.
        if (ICoreManagerBase.getCore(IMobileLiveCore::class.java).isLoginUserMobileLive()) {
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getUid(), "51004", "0002",
                    getChannelProperty()
            )
            ARouter.getInstance().build("/User/View").withLong("extra_anchor_uid", getMUid()).navigation(view?.context)
        } else {
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getUid(), "51004", "0002",
                    getChannelProperty()
            )
            val api = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
            // If the api is not registered, nothing navigates, but every statistic in this method
            // is still sent.
            api?.toAnchorInfo(view?.activity, getMUid(), 2)
        }

        // These two events are sent after either branch.
        LiveStatistic.liveChannelBaseProperty(LoginUtil.getUid(), "51001", "0050")
        SocialHiidoStatistic.sendStatisticEvent(LoginUtil.getUid(), "52701", "0023")
    }

    private fun getChannelProperty(): Property {
        val property = Property()
        // key1 and key4 are set only when there is a current channel. key3 is always set.
        val channelInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        if (channelInfo != null) {
            property.putString("key1", channelInfo.topSid.toString() + "")
            property.putString("key4", channelInfo.subSid.toString() + "")
        }
        property.putString("key3", ICoreManagerBase.getChannelLinkCore().currentTopMicId.toString() + "")
        // key2 is "2" for a followed anchor and "1" otherwise.
        if (isFollowed) {
            property.putString("key2", "2")
        } else {
            property.putString("key2", "1")
        }

        return property
    }

    @BusEvent(sync = true)
    fun onTaskFinishDelayTips(busEventArgs: ICavalierClient_onTaskFinishDelayTips_EventArgs) {
        val key = busEventArgs.key
        // Empty keys are ignored. A key other than "8" leaves any stored id unchanged.
        if (FP.empty(key)) {
            return
        }
        if (key == "8") {
            MLog.info(TAG, "onTaskFinishDelayTips-- key=$key")
            mDelayTipsTaskId = key
        }
    }

    private fun showCurrentTaskTips() {
        // A local copy keeps the null check valid. Clearing the id after posting means each stored
        // id is posted once.
        val id = mDelayTipsTaskId
        if (id != null) {
            RxBus.getDefault().post(ICavalierClient_onShowTaskFinishTips_EventArgs(id))
            mDelayTipsTaskId = null
        }
    }

    private fun queryArtistSignInfo() {
        // The user's own card is not queried.
        if (isSelf) {
            return
        }
        val anchorIdList = HashSet<Uint32>()
        // The set holds only the anchor uid; the other arguments are fixed values.
        anchorIdList.add(Uint32.toUInt(getMUid()))
        CoreFactory.getCore(IArtistCore::class.java)
                .questArtistSignInfo(0L, anchorIdList, "", 1, 1, 1, 1)
    }

    @BusEvent
    fun onReceiveCloseEvent(event: AnchorCardDialogEvent) {
        MLog.info(TAG, "AnchorCardDialogEvent isClose value is ${event.isClose}")
        if (event.isClose) {
            // dismissAllowingStateLoss lets the dialog close even after its state has been saved.
            view?.dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        // Any pending tips are posted before super.onDestroy runs.
        showCurrentTaskTips()
        super.onDestroy()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created on first bind and reused on later binds.
        if (mAnchorPersonalCardPresenterSniperEventBinder == null) {
            mAnchorPersonalCardPresenterSniperEventBinder = `AnchorPersonalCardPresenter$$EventBinder`()
        }
        mAnchorPersonalCardPresenterSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The ?. call makes an unbind before any bind a no-op.
        mAnchorPersonalCardPresenterSniperEventBinder?.unBindEvent()
    }

}
