/*
 * Queue of messages waiting to be parsed, built on a LinkedBlockingDeque. Other users' messages
 * are appended, the logged-in user's own go to the front, and next blocks until a message arrives.
 */
package com.yy.mobile.ui.publicchat.model.queue

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.channel.ChannelMessage
import java.util.concurrent.LinkedBlockingDeque

/**
 * 待解析队列: 先进先出, 自己发的消息优先解析.
 */
class ChannelMessagePriorityQueue : ChannelMessageQueue {
    private val queue = LinkedBlockingDeque<ChannelMessage>()

    override fun add(message: ChannelMessage): Boolean {
        // uid 0 is excluded, so it never counts as the user's own. Own messages added in a row
        // come out newest first.
        if (message.uid != 0L && message.uid == LoginUtil.getUid()) {
            queue.addFirst(message)
            return true
        }
        return queue.offerLast(message)
    }

    override fun next(): ChannelMessage = queue.takeFirst()

    override fun takeAll(): Collection<ChannelMessage> {
        val all = ArrayList<ChannelMessage>()
        // drainTo empties the whole queue at once without blocking.
        queue.drainTo(all)
        return all
    }

    override fun size(): Int = queue.size

    override fun clear() {
        queue.clear()
    }
}
