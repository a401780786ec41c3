/*
 * Drives a menu bead's red dot and private chat tips from event bus messages, and after a
 * successful gift schedules a one-time private chat message from the current top-mic anchor.
 * onCreate binds the bus handlers, and onDestroy unbinds them and cancels any pending timer.
 * chatText is shared state: initPrivateMsg fills it, and onRequestDetailUserInfo can fill in its
 * nick later. chatInputSwitch and hasReceivedMessage let unread-count events defer the tips until
 * the chat input closes. Scene packet closes and free gifts with a positive price reuse
 * onSendPaidGift by passing null args, which counts as result code 0.
 */
package com.yy.mobile.ui.profile.bead

import android.text.TextUtils

import com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChannelOneChat_EventArgs
import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendFreeGiftRsp_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs
import com.duowan.mobile.entlive.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.basechannel.OneChatText
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSwitchSlideRedDot_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.privatechat.PrivateChatAnchorUidPref
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.scenepacket.ScenePacketCloseNotifyEventArgs

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class MenuBeadPresenter(private val menuBead: MenuBead) : EventCompat {
    /**
     * Message posted after a gift; from and the sids are set once by initPrivateMsg, and nick
     * comes from the user cache or from a later detail-info response.
     */
    @JvmField
    var chatText: OneChatText

    /**
     * Pending 5-second timer from onSendPaidGift; it is replaced on each eligible gift and
     * disposed in onDestroy.
     */
    private var disposable: Disposable? = null

    private var chatInputSwitch: Boolean = false
    /**
     * Set when unread messages arrive while chat input is open, so the tips can be shown once the
     * input closes.
     */
    private var hasReceivedMessage: Boolean = false

    /**
     * Ensures initPrivateMsg runs only on the first successful gift; later gifts reuse the same
     * chatText.
     */
    private var sendGift = false
    @JvmField
    var anchorHasSend = false
    /**
     * Not set in this class, but it must be true when the timer fires or no message is posted.
     */
    @JvmField
    var anchorInWhiteList = false

    private var mMenuBeadPresenterSniperEventBinder: EventBinder<MenuBeadPresenter>? = null

    init {
        this.chatText = OneChatText()
    }

    override fun onEventBind() {
        // The binder is created once and reused on later bind calls.
        if (mMenuBeadPresenterSniperEventBinder == null) {
            mMenuBeadPresenterSniperEventBinder = `MenuBeadPresenter$$EventBinder`()
        }
        mMenuBeadPresenterSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (mMenuBeadPresenterSniperEventBinder != null) {
            mMenuBeadPresenterSniperEventBinder!!.unBindEvent()
        }

    }

    fun onCreate() {
        onEventBind()
    }

    fun onDestroy() {
        onEventUnBind()
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    @BusEvent
    fun onSwitchSlideRedDot(busEventArgs: IBasicFunctionClient_onSwitchSlideRedDot_EventArgs) {
        val isShow = busEventArgs.isShow  // get param

        // All three conditions must hold to show the dot; any failing condition hides it.
        if (menuBead.menuContext.checkActivityValid() && isShow && menuBead.getNecklaveVisble()) {// appear logic
            menuBead.showRedDot()

        } else { // gone logic
            menuBead.hideRedDot()
        }
    }

    /**
     * unread private chat messages
     * show red dot and tips, or keep the tips pending while chat input is open
     */
    @BusEvent
    fun updateUnReadMessageCount(event: IPrivateChatClient_updateUnReadMessageCount_EventArgs) {
        // get private chat unread msg count

        if (menuBead.menuContext.checkActivityValid() && event.count > 0 && menuBead.getNecklaveVisble()) {// appear logic
            menuBead.showRedDot()

            // Tips are held back while chat input is open and replayed by onChatInputSwitch.
            if (!chatInputSwitch) {
                menuBead.showPrivateChatTips()
            } else {
                hasReceivedMessage = true
            }
        } else { // gone logic
            menuBead.hideRedDot()
            ICoreManagerBase.getCore(IBasicFunctionCore::class.java).removeSlideMenuRedDot("MenuBead")
        }


        // Runs after the branch above, so with count 3 and a hidden necklace the slide menu entry
        // is removed at 110 and then added back here.
        if (event.count > 0) {
            ICoreManagerBase.getCore(IBasicFunctionCore::class.java).addSlideMenuRedDot("MenuBead")
        }

    }

    /**
     * event switch
     * when chat input closes and a message is pending, show the tips
     */
    @BusEvent
    fun onChatInputSwitch(eventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        val switch = eventArgs.chatInputSwitch

        chatInputSwitch = switch

        if (!chatInputSwitch) {//without switch on notify
            // The input has just closed with a pending message, so the tips are shown once and the
            // flag is cleared.
            if (hasReceivedMessage) {
                menuBead.showPrivateChatTips()
                hasReceivedMessage = false
            }
        }
    }

    /**
     * after a paid gift, post the private chat message of the current anchor after a delay
     * @param busEventArgs
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onSendPaidGift(busEventArgs: IGiftClient_onSendPaidGift_EventArgs?) {

        // Null args give 0 and are treated as success, which is how the scene packet and free gift
        // handlers reach this path.
        val resultCode = busEventArgs?.mResultCode ?: 0

        if (resultCode != 0) {
            MLog.error(TAG, "onSendPaidGift: resultCode Error! resultCode = $resultCode")
            return
        }

        if (!sendGift) {
            MLog.info(TAG, "onSendPaidGift: first send gift")
            initPrivateMsg()

            sendGift = true
        }

        MLog.info(TAG, "onSendPaidGift")

        // Re-read from the pref on every call, so an anchor already written by an earlier timer
        // stops here.
        anchorHasSend = PrivateChatAnchorUidPref.uidInList(chatText.from)


        if (anchorHasSend ) {
            MLog.info(TAG, "onSendPaidGift: current anchor has sent")
            return
        }

        // Only the latest gift's timer survives; gifts at 0 s and 3 s lead to one check at 8 s.
        if (disposable != null){
            disposable!!.dispose()
        }

        // delay
        disposable = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ time ->

                    if (!TextUtils.isEmpty(chatText.nick) && !TextUtils.isEmpty(chatText.text) && !anchorHasSend  && anchorInWhiteList ) {
                        // Checked after the delay, which gives the async nick request time to
                        // answer; chatText.text is not set in this class, so it must be filled
                        // elsewhere.
                        MLog.info(TAG, "onSendPaidGift: msg is ready")

                        // Stored before posting so that later gifts for this anchor return early
                        // at the pref check.
                        PrivateChatAnchorUidPref.writeUidToPref(chatText.from)

                        RxBus.getDefault().post(IChannelLinkClient_onCurrentChannelOneChat_EventArgs(chatText))
                    } else {
                        MLog.info(TAG, "onSendPaidGift: nick or text is empty, anchorHasSend = $anchorHasSend, anchorInWhiteList = $anchorInWhiteList")
                    }
                }, {
                    // Timer errors are only printed; nothing is posted.
                    it.printStackTrace()
                })
    }

    @BusEvent(scheduler = 2)
    fun onScenePacketClose(scenePacketCloseNotifyEventArgs: ScenePacketCloseNotifyEventArgs) {
        MLog.info(TAG, "onScenePacketClose")

        // Runs the gift path with null args, so it takes the same first-gift setup and delayed
        // post.
        onSendPaidGift(null)
    }

    /**
     * swipe event
     * dismiss tips
     * @param eventArgs
     */
    @BusEvent
    fun onRecieveSwipeVertical(eventArgs: ITouchComponentClient_onSwipeVertical_EventArgs) {
        MLog.info(TAG, "onRecieveSwipeVertical")

        menuBead.dismissPrivateChatTips()
    }

    /**
     * Copies the top-mic uid and top channel ids; if the user cache misses, the nick arrives later
     * through onRequestDetailUserInfo.
     */
    private fun initPrivateMsg() {
        chatText.from = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()
        chatText.mASid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topASid
        chatText.mSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid
        val userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(chatText.from)
        if (userInfo == null) {
            ICoreManagerBase.getUserCore().requestDetailUserInfo(chatText.from, true)
        } else {
            chatText.nick = userInfo.nickName
        }
    }

    /**
     * Returns the other party of the last one-to-one message: for me = 200, a message from 100 to
     * 200 gives 100, one from 200 to 300 gives 300, and none or both 200 gives 0.
     */
    fun getLatestChatUid(): Long {
        val lastMessage = ICoreManagerBase.getCore(IPrivateChatCore::class.java).lastChannelOneChat0neMessage
        return if (lastMessage != null) {
            if (lastMessage.formUid != LoginUtil.getUid()) {
                lastMessage.formUid
            } else if (lastMessage.toUid != LoginUtil.getUid()) {
                lastMessage.toUid
            } else {
                0
            }
        } else {
            0
        }
    }

    @BusEvent
    fun onRequestDetailUserInfo(busEventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
        val userId = busEventArgs.getUserId()
        val info = busEventArgs.getInfo()
        val isLocalData = busEventArgs.isLocalData
        val error = busEventArgs.getError()
        // Only a successful response for the current chatText.from updates the nick, so replies
        // about other users are ignored.
        if (error == null && info != null && userId > 0 && userId == chatText.from) {
            chatText.nick = info.nickName
        }
    }

    companion object {

        private val TAG = "MenuBead"
    }

    /**
     * event Free
     * a free gift with a positive price is handled like a paid gift
     * @param busEventArgs
     */
    @BusEvent
    fun onRecieveFreeGiftRsp(busEventArgs: IGiftClientExternal_onSendFreeGiftRsp_EventArgs) {
        val map = busEventArgs.getDetailInfo()
        // A missing or non-string price becomes "" and the gift is ignored.
        val price = map.get("Y_Price") as? String ?: ""


        MLog.info(TAG, "onRecieveFreeGiftRsp: result =  " + busEventArgs.getResultCode() + ", price = " + price)

        if (price.length > 0) {
            // Parsed as an integer, so "10" triggers the paid-gift path and "0" does nothing.
            if (Integer.valueOf(price)!! > 0) {
                onSendPaidGift(null)
            }
        }
    }
}
