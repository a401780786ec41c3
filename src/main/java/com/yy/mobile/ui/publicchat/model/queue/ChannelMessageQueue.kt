/*
 * Shared contract of the pending-parse and result queues: add, a blocking next, drain-all, size
 * and clear.
 */
package com.yy.mobile.ui.publicchat.model.queue

import com.yymobile.core.channel.ChannelMessage

/**
 * 公屏消息队列.
 */
interface ChannelMessageQueue {
    fun add(message: ChannelMessage): Boolean

    /** 取出下一条, 没有时等待. */
    @Throws(InterruptedException::class)
    fun next(): ChannelMessage

    /** 取出全部. */
    fun takeAll(): Collection<ChannelMessage>

    fun size(): Int

    fun clear()
}
