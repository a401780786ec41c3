// Stand-in for the host app's UI message queue: posts one message at a time on the plugin's bus, the next after the delay.
package com.yymobile.core.channel.userinterfaceQueue;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;

import java.util.ArrayDeque;

public class QueueManager {
    private final String name;
    private final ArrayDeque<QueueMessage> queue = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stop;
    private boolean started;
    private boolean busy;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            busy = false;
            executeNext();
        }
    };

    public QueueManager(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized void add(QueueMessage message) {
        if (message == null) {
            return;
        }
        queue.addLast(message);
        executeNext();
    }

    public synchronized void setStop(boolean stop) {
        this.stop = stop;
        if (stop) {
            handler.removeCallbacks(next);
            busy = false;
        }
    }

    public synchronized void start() {
        started = true;
        executeNext();
    }

    public synchronized void clear() {
        queue.clear();
        handler.removeCallbacks(next);
        busy = false;
    }

    private synchronized void executeNext() {
        if (!started || stop || busy || queue.isEmpty()) {
            return;
        }
        QueueMessage message = queue.pollFirst();
        busy = true;
        ((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).post(new IQueueClient_onExecute_EventArgs(message));
        handler.postDelayed(next, Math.max(0, message.delay));
    }
}
