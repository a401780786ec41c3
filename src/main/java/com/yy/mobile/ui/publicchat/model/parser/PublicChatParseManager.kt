/*
 * Channel messages pass through two stages: an incoming message is put on a wait queue, a
 * ParseDispatcher runs the current parser over that queue and passes each parsed message back
 * through onParseSuccess, and that method adds it to a result queue. A DeliveryDispatcher built
 * over the result queue calls back with message collections, and these are forwarded to every live
 * listener. Listeners are held weakly and keyed by their hash code, and only the most recently
 * added listener is asked whether to intercept. addParseListener must be called first, because it
 * binds bus events, installs the parser and starts parsing. Leaving a channel clears both queues,
 * and removing the last listener releases everything.
 */
package com.yy.mobile.ui.publicchat.model.parser

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.ui.publicchat.EnterRuleNoticeMessage
import com.yy.mobile.ui.publicchat.model.dispatcher.DeliveryDispatcher
import com.yy.mobile.ui.publicchat.model.dispatcher.IDispatcher
import com.yy.mobile.ui.publicchat.model.dispatcher.ParseDispatcher
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent
import com.yy.mobile.ui.publicchat.model.queue.ChannelMessagePriorityQueue
import com.yy.mobile.ui.publicchat.model.queue.ChannelMessageQueue
import com.yy.mobile.ui.publicchat.model.queue.ResultMessageQueue
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelMessage

import java.lang.ref.WeakReference

open class PublicChatParseManager @JvmOverloads constructor(
        val waitParseQueue: ChannelMessageQueue = ChannelMessagePriorityQueue(),
        val resultQueue: ChannelMessageQueue = ResultMessageQueue()
) : EventCompat,
        ParseDispatcher.ParseResultListener {
    /**
     * Callbacks for one chat view; both intercept hooks default to not intercepting, so an
     * implementation only has to supply onParseResult.
     */
    interface ParseListener {
        /**
         * 更新到view之前，拦截
         */
        fun onInterceptBeforeShow(message: ChannelMessage): Boolean {
            return false
        }

        /**
         * 添加到待解析队列前，拦截
         */
        fun onInterceptBeforeParse(message: ChannelMessage): Boolean {
            return false
        }

        fun onParseResult(messages: Collection<ChannelMessage?>)
    }

    /**
     * Keyed by hashCode, so adding the same object twice replaces its entry; a listener that has
     * been garbage-collected is skipped at delivery.
     */
    @JvmField
    val parseListener = mutableMapOf<Int, WeakReference<ParseListener>>()
    /**
     * The latest listener added; it alone is consulted by both intercept hooks, even while others
     * stay registered.
     */
    private var curListener: WeakReference<ParseListener>? = null
    /**
     * Read by allowAdd; set by addParseListener and onJoinChannelSuccess, cleared by
     * onLeaveCurrentChannel and release.
     */
    private var canAddParseRequest = false
    private var parseDispatcher: IDispatcher? = null
    private var currentParser: IParser? = null
    private val deliveryDispatcher: IDispatcher
    private var mPublicChatParseManagerSniperEventBinder: EventBinder<PublicChatParseManager>? = null
    /**
     * Messages still waiting and results not yet delivered for the previous parser are discarded,
     * and both dispatchers are stopped. Delivery is not restarted here; it resumes when the next
     * parsed message reaches onParseSuccess.
     */
    fun addParseListener(parseListener: ParseListener, parser: IParser) {
        onEventBind()
        MLog.info(TAG, "addParseListener $parseListener")
        if (this.parseListener.containsKey(parseListener.hashCode())) {
            this.parseListener.remove(parseListener.hashCode())
        }
        val listener =
                WeakReference(parseListener)
        this.curListener = listener

        this.parseListener[parseListener.hashCode()] = listener
        this.currentParser = parser
        this.waitParseQueue.clear()
        this.resultQueue.clear()
        deliveryDispatcher.stopWork()
        parseDispatcher?.stopWork()
        parseDispatcher = ParseDispatcher(parser, waitParseQueue, this).also {
            it.startWork()
        }
        this.canAddParseRequest = true
    }

    /**
     * When this empties the map, release unbinds events and tears down the parser and both queues.
     */
    fun removeParseListener(parseListener: ParseListener) {
        this.parseListener.remove(parseListener.hashCode())
        if (this.parseListener.isEmpty()) {
            release()
        }
    }

    private fun release() {
        MLog.info(TAG, "release ")
        onEventUnBind()

        this.canAddParseRequest = false
        parseDispatcher?.stopWork()
        parseDispatcher = null
        currentParser = null
        deliveryDispatcher.stopWork()
        waitParseQueue.clear()
        resultQueue.clear()
    }

    /**
     * 加入新频道，允许添加待解析请求
     */
    fun onJoinChannelSuccess() {
        this.canAddParseRequest = true
    }

    /**
     * Unlike release, this keeps the listeners, the parser and the parse dispatcher, so calling
     * onJoinChannelSuccess is enough to accept messages again.
     */
    fun onLeaveCurrentChannel() {
        MLog.info(TAG, "onLeaveChannel release")
        canAddParseRequest = false
        resultQueue.clear()
        waitParseQueue.clear()
        deliveryDispatcher.stopWork()
    }

    /**
     * Example: with two messages already in the result queue, an EnterRuleNoticeMessage is
     * dropped; with zero or one it is kept. A rejected add is logged and does not start delivery.
     */
    override fun onParseSuccess(message: ChannelMessage) {
        val intercept = curListener?.get()?.onInterceptBeforeShow(message) ?: false
        val preMsgIsSame = resultQueue.size() > 1 &&
                message is EnterRuleNoticeMessage

        if (!intercept && !preMsgIsSame) {
            val result = resultQueue.add(message)
            if (result) {
                deliveryDispatcher.startWork()
            } else {
                MLog.warn(TAG, "add message error")
            }
        } else {
            MLog.info(TAG, "intercept before show")
        }
    }

    /**
     * The !! throws if the event carries a null message.
     */
    @BusEvent
    fun onAppendChannelMessage(event: AppendChannelMessageEvent) {
        add(event.channelMessage!!)
    }

    fun add(message: ChannelMessage) {
        if (allowAdd(message)) {
            MLog.info(TAG, "add parse request")
            waitParseQueue.add(message)
            makeSureParseDispatcherWorking()
        }
    }

    /**
     * Checks run in order: a listener is registered, the current listener does not intercept, and
     * the gate is open. The intercept hook therefore runs even while the gate is closed.
     */
    private fun allowAdd(message: ChannelMessage): Boolean {
        if (parseListener.isEmpty()) {
            return false
        }
        val listener = curListener?.get()
        if (listener != null && listener.onInterceptBeforeParse(message)) {
            return false
        }
        return if (!canAddParseRequest) {
            false
        } else true
    }

    /**
     * A message added without a parser stays in the wait queue unprocessed; otherwise a missing
     * dispatcher is rebuilt over the same wait queue and started if it is idle.
     */
    private fun makeSureParseDispatcherWorking() {
        if (currentParser == null) {
            MLog.error(TAG, "current parser is null")
            return
        }
        if (parseDispatcher == null) {
            MLog.info(TAG, "parseDispatcher dead and try to restart")
            parseDispatcher = ParseDispatcher(currentParser!!, waitParseQueue, this)
        }
        if (!parseDispatcher!!.isWorking()) {
            parseDispatcher?.startWork()
        }
    }

    companion object {
        private const val TAG = "PublicChatParseManager"
    }

    /**
     * Each delivered batch goes to every reachable listener, not only curListener.
     */
    init {
        deliveryDispatcher = DeliveryDispatcher(resultQueue, object : DeliveryDispatcher.DeliveryCallback {
            override fun timeToUpdateData(messageList: Collection<ChannelMessage>) {
                for (listener in parseListener.values) {
                    listener.get()?.onParseResult(messageList)
                }
            }
        })
    }
    /**
     * The binder is created once and reused; bindEvent runs again on each addParseListener call.
     */
    override fun onEventBind() {
        if (mPublicChatParseManagerSniperEventBinder == null) {
            mPublicChatParseManagerSniperEventBinder = `PublicChatParseManager$$EventBinder`()
        }
        mPublicChatParseManagerSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (mPublicChatParseManagerSniperEventBinder != null) {
            mPublicChatParseManagerSniperEventBinder!!.unBindEvent()
        }
    }


}
