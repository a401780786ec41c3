/*
 * Collects public-chat enter messages arriving within a 2.5 s window into one merged entry per
 * type. When the window ends, each entry is posted as an append event. The first mergeMessage call
 * starts the timer, later calls add to the cached entry, and process empties the cache so the next
 * window starts fresh. When a merged entry is shown, its event starts a periodic refresh that
 * steps through the merged messages and rewrites the bound TextView. onCreate/onDestroy bind and
 * unbind bus events, scoped to a host name.
 */
package com.yy.mobile.ui.publicchat

import android.text.TextUtils
import android.widget.TextView

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent
import com.yy.mobile.ui.publicchat.model.event.EnterMessageShowEvent
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelMessage

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 合并公屏进场消息并轮换显示
 */
class MergeMessageManager : EventCompat {

    // 合并计时器是否在运行
    private var mergeTimerWorking: Boolean = false

    /**
     * Only onDestroy with the same host as the most recent onCreate tears the manager down; other
     * hosts are ignored.
     */
    var hostActivityName = ""

    private var mergeDisposable: Disposable? = null

    private var refreshDisposable: Disposable? = null

    fun onCreate(host: String) {
        onEventBind()
        this.hostActivityName = host
    }

    fun onDestroy(host: String) {
        if (!TextUtils.equals(host, this.hostActivityName)) {
            return
        }
        onEventUnBind()
        mergeTimerWorking = false
        refreshDisposable?.dispose()
        mergeDisposable?.dispose()
        mergeMessageMap.clear()
    }

    /**
     * Returns true only when the message was added to a merged entry.
     */
    fun mergeMessage(msg: ChannelMessage, type: MergeChannelMessage.MergeMessageType): Boolean {
        // The timer starts before the type check, so even a rejected message opens a merge window.
        startMergeTimer()
        if (!isAllowMerge(msg, type)) {
            MLog.debug("PublicChatParseManager", "该消息不允许合并，合并失败！！！")
            return false
        }
        // 去掉换行.
        msg.nickname = System.getProperty("line.separator")?.let {
            msg.nickname.replace(it, "")
        }

        // One entry per type: the first message of a window supplies its nickname, uid, medals and
        // spannable.
        val cache = mergeMessageMap[type] ?: createMergeChannelMessage(msg, type)
        // Each newer message overwrites the source with its own tail value.
        cache.from = (msg.tailMap["from"] as? String) ?: ""
        // Checked after the cache entry exists, so the list caps at 10: with 10 entries the 11th
        // is refused.
        if (cache.mergeMsgList.size > 9) {
            MLog.debug("PublicChatParseManager", "超过条数限制，合并失败！！！")
            return false
        }
        cache.addMergeMessageInfo(msg)
        MLog.debug("PublicChatParseManager", "merge success")
        return true
    }

    @BusEvent(sync = true)
    fun onMergeMessageShow(event: EnterMessageShowEvent) {
        // Each show event replaces any rotation already running, so only one merged entry rotates
        // at a time.
        startRefresh(event.mergeChannelMessage)
    }

    private fun startMergeTimer() {
        if (!alreadyStart()) {
            MLog.debug("PublicChatParseManager", "start merge timer")
            mergeTimerWorking = true
            // A single 2500 ms timer per window; when it fires on the main thread, process posts
            // everything collected so far.
            mergeDisposable = Flowable.timer(2500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (mergeTimerWorking) {
                            process()
                            mergeTimerWorking = false
                        }
                    }, {
                        // Resetting on error lets the next mergeMessage start a new timer.
                        mergeTimerWorking = false
                    })
        } else {
            MLog.debug("PublicChatParseManager", "merge timer already start")
        }
    }

    private fun alreadyStart(): Boolean {
        return mergeTimerWorking
    }


    private fun startRefresh(mergeChannelMessage: MergeChannelMessage) {
        refreshDisposable?.dispose()
        MLog.debug("PublicChatParseManager", "show mergeMessage and start refresh: ${mergeChannelMessage.mergeMsgList.size}")
        // First tick after 330 ms, then every 300 ms, until showNextMessage disposes it.
        refreshDisposable = Flowable.interval(330, 300, TimeUnit.MILLISECONDS).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showNextMessage(mergeChannelMessage)
                }
    }

    private fun createMergeChannelMessage(channelMessage: ChannelMessage, mergeMessageType: MergeChannelMessage.MergeMessageType): MergeChannelMessage {
        val mergeMsg = MergeChannelMessage()
        mergeMsg.mergeType = mergeMessageType
        mergeMsg.nickname = channelMessage.nickname
        mergeMsg.uid = channelMessage.uid
        mergeMsg.nobleLevel = channelMessage.nobleLevel
        mergeMsg.vulgarLevel = channelMessage.vulgarLevel
        mergeMsg.tailMap = channelMessage.tailMap
        mergeMsg.medalEntryList = channelMessage.medalEntryList
        mergeMsg.sid = channelMessage.sid
        mergeMsg.spannable = channelMessage.spannable
        mergeMessageMap[mergeMessageType] = mergeMsg
        return mergeMsg
    }

    /**
     * Keyed by merge type; emptied by process and onDestroy.
     */
    private val mergeMessageMap = ConcurrentHashMap<MergeChannelMessage.MergeMessageType, MergeChannelMessage>()

    private var mMergeMessageManagerSniperEventBinder: EventBinder<MergeMessageManager>? = null

    fun showNextMessage(mergeMessage: MergeChannelMessage) {
        if (allowShowNext(mergeMessage)) {
            val nextIndex = mergeMessage.index + 1
            // Example: with index 0 and three entries, two ticks show entries 1 and 2, and the
            // third tick stops the refresh.
            val mergeChannelMessageInfo = mergeMessage.mergeMsgList[nextIndex]
            mergeMessage.index = nextIndex
            mergeMessage.spannable = mergeChannelMessageInfo.spannable
            // uid is overwritten with the shown entry's uid, so allowShowNext's own-user check
            // tests the currently displayed sender.
            mergeMessage.uid = mergeChannelMessageInfo.uid
            updateView(mergeMessage)
        } else {
            refreshDisposable?.dispose()
        }
    }


    private fun allowShowNext(msg: MergeChannelMessage): Boolean {
        val list = msg.mergeMsgList
        val nextIndex = msg.index + 1
        // 自己发的消息不轮换显示
        if (msg.uid == LoginUtil.getUid()) {
            return false
        }
        if (nextIndex >= list.size) {
            return false
        }
        return true
    }

    private fun updateView(msg: MergeChannelMessage?) {
        if (msg?.spannableTarget != null) {
            val weakReference = msg.spannableTarget
            (weakReference.get() as TextView?)?.let { tv ->
                if (msg.uniqueId == tv.tag) {
                    try {
                        tv.text = msg.spannable
                    } catch (e: IndexOutOfBoundsException) {
                        val spannable = msg.spannable
                        val spans = spannable.getSpans(0, spannable.length, Any::class.java)
                        val message = StringBuilder()
                        for (span in spans) {
                            val spanStart = spannable.getSpanStart(span)
                            val spanEnd = spannable.getSpanEnd(span)
                            message.append("$span($spanStart,$spanEnd) ")
                        }
                        throw RuntimeException(message.toString(), e)
                    }
                }
            }
        }
    }

    private fun isAllowMerge(message: ChannelMessage, messageType: MergeChannelMessage.MergeMessageType): Boolean {
        // Only ENTER messages merge; the message content itself is not checked.
        return messageType == MergeChannelMessage.MergeMessageType.ENTER
    }

    fun process() {
        if (mergeMessageMap.isEmpty()) return
        for ((_, value) in mergeMessageMap) {
            val appendChannelMessageEvent = AppendChannelMessageEvent(value)
            // One append event per cached type, posted on the timer's main-thread callback.
            RxBus.getDefault().post(appendChannelMessageEvent)
            MLog.debug("PublicChatParseManager", ": 合并了 ${value.mergeMsgList.size}条消息")
        }
        mergeMessageMap.clear()
    }

    override fun onEventBind() {
        // Created once and reused across repeated bind and unbind cycles.
        if (mMergeMessageManagerSniperEventBinder == null) {
            mMergeMessageManagerSniperEventBinder = `MergeMessageManager$$EventBinder`()
        }
        mMergeMessageManagerSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        mMergeMessageManagerSniperEventBinder?.unBindEvent()
    }

    companion object {
        /**
         * Shared instance; the host-name check in onDestroy keeps one screen from tearing it down
         * for another.
         */
        val instance = MergeMessageManager()
    }
}
