// Stand-in for the host app's item of a UI message queue: a payload shown for `delay` milliseconds.
package com.yymobile.core.channel.userinterfaceQueue;

public class QueueMessage {
    public long delay;
    public Object object;
}
