/*
 * Keeps the most recent parsed messages, capped at MAX_SIZE, with every operation guarded by one
 * lock object. add wakes any thread blocked in next.
 */
package com.yy.mobile.ui.publicchat.model.queue

import com.yymobile.core.channel.ChannelMessage
import java.util.LinkedList

/**
 * 解析结果队列: 保存公屏上显示的最近 [MAX_SIZE] 条消息, takeAll 给出当前要显示的全部消息.
 */
class ResultMessageQueue : ChannelMessageQueue {
    private val messages = LinkedList<ChannelMessage>()
    private val lock = Object()

    override fun add(message: ChannelMessage): Boolean {
        synchronized(lock) {
            messages.add(message)
            // The oldest messages go first: adding a 101st message removes the earliest one and
            // keeps 100.
            while (messages.size > MAX_SIZE) {
                messages.removeFirst()
            }
            lock.notifyAll()
            return true
        }
    }

    override fun next(): ChannelMessage {
        synchronized(lock) {
            while (messages.isEmpty()) {
                // wait releases the lock so that add can insert and notify; the loop checks for
                // emptiness again after every wakeup.
                lock.wait()
            }
            return messages.removeFirst()
        }
    }

    override fun takeAll(): Collection<ChannelMessage> {
        synchronized(lock) {
            // Returns a copy, so callers can iterate while other threads add; the queue itself is
            // left unchanged.
            return ArrayList(messages)
        }
    }

    override fun size(): Int {
        synchronized(lock) {
            return messages.size
        }
    }

    override fun clear() {
        synchronized(lock) {
            messages.clear()
        }
    }

    companion object {
        const val MAX_SIZE = 100
    }
}
