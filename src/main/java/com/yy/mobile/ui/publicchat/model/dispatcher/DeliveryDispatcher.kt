/*
 * Final stage of public chat delivery: after a delay, it drains every message from resultQueue and
 * passes the batch to the callback on the main thread. The first start after construction or
 * stopWork waits 10 ms, and later starts wait 500 ms. A startWork call made while a delivery is
 * pending is skipped, but the sixth consecutive such call forces a restart. The stop flag doubles
 * as the "pending" marker read by isWorking.
 */
package com.yy.mobile.ui.publicchat.model.dispatcher

import com.yy.mobile.ui.publicchat.model.queue.ChannelMessageQueue
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelMessage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 公屏流程最后的消息派发,延时后将结果队列中的消息全部取出下发.
 * */
class DeliveryDispatcher(val resultQueue: ChannelMessageQueue,
                         val deliveryCallback: DeliveryCallback) : IDispatcher {
    /**
     * The pending timer, disposed before each restart and on stop.
     */
    private var mDispatcherDisposable: Disposable? = null
    var stop = true
    private var delayMillsSecond = (1000f * (10f/1000f)).toLong()
    /**
     * Counts startWork calls since the last real start. While a delivery is pending, calls 1 to 5
     * return early and call 6 goes on. An empty queue returns without resetting it.
     */
    private var startCount = 0
    override fun startWork() {
        startCount++
        // 正在派发时跳过, 连续跳过多次后强制重新开始
        if (startCount < 6 && isWorking()) {
            MLog.warn(TAG, "deliveryDispatcher is working")
            return
        }
        if (resultQueue.size() == 0) {
            MLog.warn(TAG, "resultQueue size is 0")
            return
        }
        MLog.debug(TAG, "DeliveryDispatcher Start")
        RxUtils.dispose(mDispatcherDisposable)
        stop = false
        startCount = 0
        mDispatcherDisposable = Observable.timer(delayMillsSecond, TimeUnit.MILLISECONDS)
                .map {
                    // Observable.timer emits on RxJava's computation scheduler, so takeAll runs
                    // off the main thread.
                    resultQueue.takeAll().also {
                        MLog.debug(TAG, "resultQueue Size: " + resultQueue.size() + "," + "  data Size: " + it.size)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Clearing stop before the callback lets the next startWork start a new round
                    // right away.
                    if (!stop) {
                        stop = true
                        deliveryCallback.timeToUpdateData(it)
                    }
                }, {
                    // On error the flag is reset so later starts are not skipped.
                    stop = true
                })
        // Later starts use 500 ms until stopWork restores 10 ms.
        delayMillsSecond = (1000f * (500f/1000f)).toLong()
    }

    override fun stopWork() {
        stop = true
        delayMillsSecond = (1000f * (10f/1000f)).toLong()
        MLog.debug(TAG, "DeliveryDispatcher Stop")
        RxUtils.dispose(mDispatcherDisposable)
    }

    override fun isWorking(): Boolean {
        return !stop
    }

    interface DeliveryCallback {
        fun timeToUpdateData(messageList: Collection<ChannelMessage>)
    }

    companion object {
        const val TAG = "PublicChatDispatcher"
    }
}
