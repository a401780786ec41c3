/*
 * Queues LayoutInfo items in a priority queue and drains them on one background thread, pushing
 * each item to the BehaviorSubject that registerConsumerObserver returns. send offers an item and,
 * if the worker has flagged itself as waiting, clears the flag and notifies it through OBJ. start
 * must be called once to launch the worker. stop turns the switch off, wakes the worker so it can
 * exit, and empties the queue.
 */
package com.yy.mobile.ui.autoui;

import com.yy.mobile.util.log.MLog;

import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 消息管理模块 处理消息消费
 */
public class AutoDataProcessor {
    public static String TAG = "AutoDataProcessor";

    /***
     * 排队的数据
     */
    public PriorityBlockingQueue<LayoutInfo> awaitQueue = new PriorityBlockingQueue<>();

    /***
     * 线程
     */
    private final Thread mThread = new AutoDataProcessorThread("AutoDataProcessor");

    /***
     * 线程发送
     */
    public BehaviorSubject<LayoutInfo> mOnConsumer = BehaviorSubject.create();

    /***
     * 消费开关
     */
    public AtomicBoolean mSwitch = new AtomicBoolean(false);

    /***
     * 是否是等待之后消费
     */
    public AtomicBoolean isEntryWait = new AtomicBoolean(false);

    /***
     * 线程之间通信
     */
    public final Object OBJ = new Object();

    /**
     * 排队
     */
    public void send(LayoutInfo layoutInfo) {
        awaitQueue.offer(layoutInfo);
        // The worker sets isEntryWait and calls wait while holding OBJ, so this notify cannot run
        // before the worker is actually waiting; only the sender that flips the flag back to false
        // sends the wake-up.
        if (isEntryWait.compareAndSet(true, false)) {
            synchronized (OBJ) {
                MLog.info(TAG, "AutoDataProcessorThread entry notify");
                OBJ.notify();
            }
        }
    }

    /***
     * 注册观察者 用于外部消息回调
     */
    public BehaviorSubject<LayoutInfo> registerConsumerObserver() {
        return mOnConsumer;
    }

    /***
     * 处理消息
     */
    public class AutoDataProcessorThread extends Thread {
        public AutoDataProcessorThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            while (mSwitch.get()) {
                // Drains in the queue's priority order, and stops part-way if stop turns the
                // switch off.
                while (mSwitch.get() && awaitQueue.peek() != null) {
                    LayoutInfo layoutInfo = awaitQueue.poll();
                    // Items are emitted on the worker thread, and new subscribers get the last
                    // emitted item replayed.
                    mOnConsumer.onNext(layoutInfo);
                }
                try {
                    if (mSwitch.get())
                        synchronized (OBJ) {
                            if (isEntryWait.compareAndSet(false, true)) {
                                // Rechecks under the lock: an item sent after the drain loop makes
                                // the worker reset the flag and loop again instead of sleeping on
                                // a non-empty queue.
                                if (mSwitch.get() && awaitQueue.peek() == null) {
                                    MLog.info(TAG, "AutoDataProcessorThread entry wait");
                                    OBJ.wait();
                                } else {
                                    isEntryWait.set(false);
                                }
                            }
                        }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            MLog.info(TAG, "AutoDataProcessorThread entry complete");
        }
    }

    /**
     * 开始
     */
    public void start() {
        // compareAndSet means repeated start calls launch the thread only once.
        if (mSwitch.compareAndSet(false, true)) mThread.start();
    }

    /**
     * 结束掉
     */
    public void stop() {
        // Wakes a waiting worker, which then sees the switch off and leaves both loops.
        if (mSwitch.compareAndSet(true, false)) {
            synchronized (OBJ) {
                OBJ.notify();
            }
        }
        // Items not yet emitted are dropped.
        awaitQueue.clear();
    }
}
