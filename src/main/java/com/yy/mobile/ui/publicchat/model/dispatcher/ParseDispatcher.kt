/*
 * Runs a worker thread that takes messages one at a time from the wait queue, parses each with the
 * given parser, and reports successes to the listener. The three-argument constructor sets the
 * fields the loop uses. startWork starts the thread only while isStop is true. stopWork sets the
 * flag and interrupts the thread so that a blocking wait ends. The loop checks isStop before each
 * message, so a parse already running finishes first.
 */
package com.yy.mobile.ui.publicchat.model.dispatcher

import com.yy.mobile.ui.publicchat.model.parser.IParser
import com.yy.mobile.ui.publicchat.model.queue.ChannelMessageQueue
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelMessage

class ParseDispatcher : Thread, IDispatcher {
    private lateinit var defaultParser : IParser
    private lateinit var queue: ChannelMessageQueue
    private lateinit var listener : ParseResultListener
    /**
     * Volatile so that a stopWork call from another thread is seen by the loop.
     */
    @Volatile
    private var isStop: Boolean = true


    constructor()

    constructor(
        defaultParser: IParser,
        waitQueue: ChannelMessageQueue,
        listener : ParseResultListener
    ) : this() {
        this.defaultParser = defaultParser
        this.queue = waitQueue
        this.listener  = listener
        MLog.info(TAG, "parseThread created")

    }

    override fun startWork() {
        MLog.info(TAG, "parseThread start work, isStop = $isStop")
        if (isStop) {
            isStop = false
            start()
        }

    }

    override fun stopWork() {
        isStop = true
        // The interrupt ends a blocking wait in queue.next(), so the loop can see isStop.
        interrupt()
        MLog.info(TAG, "parseThread stop work")
    }

    override fun isWorking(): Boolean {
        // isAlive is false before start() and after run returns, so both checks are needed.
        val it = super.isAlive()
        MLog.info(TAG, "isWorking: isAlive = $it")
        return it && !isStop


    }

    override fun run() {
        while (!isStop) {
            try {
                val msg = queue.next()
                MLog.debug(TAG, "parse begin")
                val success = defaultParser.parse(msg)
                MLog.debug(TAG, "parse end")
                // A failed parse is logged and the message dropped. The listener runs on this
                // worker thread.
                if (success) listener.onParseSuccess(msg) else MLog.warn(TAG, "parse message error")
            } catch (e: InterruptedException) {
                // An interrupt while not stopped is swallowed, and the loop waits for the next
                // message.
                if (isStop) {
                    MLog.error(TAG, "quit parseDispatcher thread", e)
                    try {
                        interrupt()
                    } catch (e: Exception) {
                        MLog.error(TAG, "quit parseDispatcher thread interrupt", e)
                    } finally {
                        isStop = true
                    }
                }
            } catch (e: Exception) {
                MLog.error(TAG, "parse message exception ", e)
            }
        }
        MLog.info(TAG, "quit parseDispatcher thread")
    }

    interface ParseResultListener {
        fun onParseSuccess(message: ChannelMessage)
    }

    companion object {
        const val  TAG = "ParseDispatcher"
    }
}
