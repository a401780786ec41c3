/*
 * Schedules curtain plays by level: each request goes into that level's priority queue, and at
 * most one play per level is recorded as running. requestPlay and requestPlayEnd both lead to
 * tryPlay, which moves the work off the main thread. realTryPlay then takes the head of the queue
 * and starts it, drops it, or holds it while the host is stopped. startPlay records the play, arms
 * an optional timeout and publishes the play through currentPlay on the main thread. Ending a play
 * frees its level and pulls the next entry.
 */
package com.yy.mobile.ui.curtain

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.OnLifecycleEvent
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.os.Looper
import android.support.v4.app.FragmentActivity

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit

private const val TAG = "CurtainPlay"

class CurtainPlayMaster : ViewModel(), LifecycleObserver {

    /**
     * startPlay sets this on the main thread and clearCurrentPlay resets it to null;
     * requestPlayEnd leaves it unchanged.
     */
    val currentPlay = MutableLiveData<ICurtainPlay>()
    /**
     * Maps each level to its running play; while an entry exists, realTryPlay starts nothing else
     * at that level.
     */
    private val playStatusMap = ConcurrentHashMap<Int, ICurtainPlay>()
    private val playQueueMap = ConcurrentHashMap<Int, PriorityBlockingQueue<CurtainDataWrapper>>()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Written by lifecycle callbacks and read from worker and timer threads; while true,
     * realTryPlay makes a dequeued play wait instead of starting it.
     */
    @Volatile
    private var isStop = false

    /**
     * Holds the max-duration timer of each level's running play, so an early end can cancel it.
     */
    private val timeOutDisposableMap = mutableMapOf<Int, Disposable>()
    /**
     * Present while a play dequeued during a stop is waiting; realTryPlay leaves that level's
     * queue alone meanwhile.
     */
    private val invisibleDisposableMap = mutableMapOf<Int, Disposable>()

    /**
     * Request for play
     * 1. Use level to filter same level
     */
    fun requestPlay(play: ICurtainPlay) {
        MLog.info(TAG, "[Curtain Status] requestPlay# receive " +
                " request play info = ${play.name()} of level is ${play.playOnLevelNumber()}")

        // The request is always queued first; if the level is busy, it waits until requestPlayEnd
        // calls tryPlay again.
        getPriorityBlockingQueueAndInsert(play.playOnLevelNumber(), CurtainDataWrapper(play)).apply {
            tryPlay(play.playOnLevelNumber())
        }
    }

    /**
     * Creates the queue lazily with an initial capacity of 10, which does not bound its size; the
     * map lock keeps two callers from creating separate queues for one level.
     */
    private fun getPriorityBlockingQueue(level: Int): PriorityBlockingQueue<CurtainDataWrapper> {
        synchronized(playQueueMap) {
            return playQueueMap[level] ?: PriorityBlockingQueue<CurtainDataWrapper>(10).also {
                playQueueMap[level] = it
            }
        }
    }

    /**
     * Inserts under the same lock, so a newly registered queue already holds its first entry.
     */
    private fun getPriorityBlockingQueueAndInsert(level: Int, data: CurtainDataWrapper): PriorityBlockingQueue<CurtainDataWrapper> {
        synchronized(playQueueMap) {
            return playQueueMap[level]?.apply {
                offer(data)
                MLog.info(TAG, "[Curtain Status] getPriorityBlockingQueueAndInsert# queue size is $size")
            } ?: PriorityBlockingQueue<CurtainDataWrapper>(10).also {
                it.offer(data)
                MLog.info(TAG, "[Curtain Status] getPriorityBlockingQueueAndInsert# queue size is ${it.size}")
                playQueueMap[level] = it
            }
        }
    }

    /**
     * Request for play end
     */
    fun requestPlayEnd(play: ICurtainPlay) {
        MLog.info(TAG, "[Curtain Status] requestPlayEnd# receive " +
                "end notify of play = ${play.name()}, level is ${play.playOnLevelNumber()}")
        // Only the play recorded at its level can end it, and equality is decided by equals; a
        // second call after the timeout has already ended the play returns here.
        if (!checkPlayStatusTarget(play)) {
            return
        }
        timeOutDisposableMap.remove(play.playOnLevelNumber())?.apply {
            MLog.info(TAG, "timeOutDisposableMap# dispose of level = ${play.playOnLevelNumber()}")
            dispose()
        }
        play.endPlay()
        // The level must be freed before tryPlay, or realTryPlay sees it as busy and leaves the
        // next entry queued.
        removePlayStatus(play.playOnLevelNumber())
        tryPlay(play.playOnLevelNumber())
    }

    private fun removePlayStatus(level: Int) {
        synchronized(playStatusMap) {
            playStatusMap.remove(level)
        }
    }

    private fun containsPlayStatus(level: Int): Boolean {
        synchronized(playStatusMap) {
            return playStatusMap.containsKey(level)
        }
    }

    private fun checkPlayStatusTarget(curtainPlay: ICurtainPlay): Boolean {
        synchronized(playStatusMap) {
            return playStatusMap[curtainPlay.playOnLevelNumber()]?.let {
                if (it == curtainPlay) {
                    true
                } else {
                    false
                }
            } ?: false
        }
    }

    private fun getPlayStatusTarget(level: Int): ICurtainPlay? {
        synchronized(playStatusMap) {
            return playStatusMap[level]
        }
    }

    private fun updatePlayStatus(level: Int, paly: ICurtainPlay) {
        synchronized(playStatusMap) {
            playStatusMap[level] = paly
        }
    }

    /**
     * Execute curtain
     * 1. check queue has than one element or not
     * 2. get first element to prepare play
     */
    fun tryPlay(level: Int) {
        // On the main thread the work goes to YYTaskExecutor; on any other thread, including timer
        // callbacks, it runs synchronously.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            YYTaskExecutor.execute(object : Runnable {
                override fun run() {
                    realTryPlay(level)
                }
            })
        } else {
            realTryPlay(level)
        }
    }

    fun realTryPlay(level: Int) {
        MLog.info(TAG, "[Curtain Status] realTryPlay# level is $level")

        getPriorityBlockingQueue(level).apply {
            // Locking the queue makes the check, the poll and startPlay's status update atomic for
            // the level, so concurrent calls cannot start two plays there.
            synchronized(this@apply) {
                MLog.info(TAG, "tryPlay# be call, start check")
                // Peeks rather than polls, so that a busy level or a pending wait keeps the head
                // queued for a later tryPlay.
                peek()?.getCurtain()?.apply {
                    if (containsPlayStatus(playOnLevelNumber())) {
                        MLog.info(TAG, "[Curtain Status] realTryPlay# " +
                                "play level=${playOnLevelNumber()} is plaing")
                        return
                    } else if (invisibleDisposableMap.containsKey(playOnLevelNumber())) {
                        MLog.info(TAG, "tryPlay# play=${name()} has checking about invisible")
                        return
                    }
                } ?: run {
                    MLog.info(TAG, "tryPlay# peek getCurtain is null")
                    return
                }
                // The head is now removed: it is ended and the next entry tried, started, or left
                // to wait.
                poll().getCurtain()?.run {
                    MLog.info(TAG, "tryPlay# play=${name()}, isStop: $isStop, isCanPlay: ${canPlay()}")
                    if (!canPlay()) {
                        endPlayWithCanNotPlay()
                        tryPlay(playOnLevelNumber())
                    } else if (!isStop) {
                        startPlay(this)
                    } else {
                        // While stopped, waits invisibleAwaitTime seconds (5 by default); if the
                        // host is still stopped, the play ends with endPlayWithInvisible and the
                        // next entry is tried, otherwise the play starts.
                        invisibleDisposableMap[playOnLevelNumber()] = Single.timer(invisibleAwaitTime().toLong(), TimeUnit.SECONDS, Schedulers.io())
                                .subscribe(Consumer {
                                    invisibleDisposableMap.remove(this@run.playOnLevelNumber())
                                    if (isStop) {
                                        endPlayWithInvisible()
                                        tryPlay(playOnLevelNumber())
                                    } else {
                                        // 重新尝试播放当前 Curtain
                                        startPlay(this)
                                    }
                                }, Consumer<Throwable> {
                                    MLog.error(TAG, "tryPlay# timer", it)
                                    endPlayWithError()
                                    tryPlay(playOnLevelNumber())
                                })
                    }
                } ?: MLog.info(TAG, "tryPlay# poll getCurtain  is null")
            }
        }
    }

    fun startPlay(curtainPlay: ICurtainPlay) {
        MLog.info(TAG, "tryPlay# prePlay play=${curtainPlay.name()}")
        // Recorded before anything else so that the level counts as busy immediately.
        updatePlayStatus(curtainPlay.playOnLevelNumber(), curtainPlay)

        curtainPlay.prePlay()
        compositeDisposable.add(Single.just(curtainPlay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // -1 means no play duration limit
                    if (curtainPlay.maxPlayTime() != -1) {
                        // Counted in seconds from the main-thread hop; the default of 10 ends the
                        // play ten seconds later through endPlayWithPlayDurationOfTimeOut and then
                        // requestPlayEnd.
                        val d1 = Single.timer(curtainPlay.maxPlayTime().toLong(), TimeUnit.SECONDS, Schedulers.io())
                                .subscribe(Consumer {
                                    MLog.info(TAG, "timeOutCheck# call, play = ${curtainPlay.name()}")
                                    // The timer removes its own entry first, so requestPlayEnd
                                    // does not dispose a timer that has already fired.
                                    timeOutDisposableMap.remove(curtainPlay.playOnLevelNumber())
                                    curtainPlay.endPlayWithPlayDurationOfTimeOut()
                                    requestPlayEnd(curtainPlay)
                                }, Consumer<Throwable> {
                                    MLog.error(TAG, "timeOutCheck#", it)
                                })
                        timeOutDisposableMap[curtainPlay.playOnLevelNumber()] = d1
                    }
                    // setValue is allowed only on the main thread, which the observeOn above
                    // ensures.
                    currentPlay.value = curtainPlay
                }, Consumer<Throwable> {
                    MLog.error(TAG, "tryPlay# error play=${curtainPlay.name()}", it)
                    curtainPlay.endPlayWithError()
                    tryPlay(curtainPlay.playOnLevelNumber())
                }))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        MLog.info(TAG, "onStart")
        isStop = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        MLog.info(TAG, "onResume")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        MLog.info(TAG, "onPause")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        MLog.info(TAG, "onStop")
        isStop = true
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes all pending hops and timers and drops the queued and running records without
        // calling any end callback on the plays.
        compositeDisposable.clear()
        playQueueMap.clear()
        playStatusMap.clear()
        isStop = false
        timeOutDisposableMap.forEach {
            it.value.dispose()
        }
        timeOutDisposableMap.clear()
        invisibleDisposableMap.forEach {
            it.value.dispose()
        }
        invisibleDisposableMap.clear()
    }

    fun clearCurrentPlay() {
        // Uses setValue, so it must be called on the main thread; playStatusMap is not touched.
        currentPlay.value = null
    }

    companion object {
        @JvmStatic
        fun get(activity: FragmentActivity?): CurtainPlayMaster? =
                activity?.let {
                    // Scoped to the activity, so all curtains requested through one activity share
                    // a single master and its queues; a null activity gives null.
                    ViewModelProviders.of(it).get(CurtainPlayMaster::class.java)
                }
    }
}
