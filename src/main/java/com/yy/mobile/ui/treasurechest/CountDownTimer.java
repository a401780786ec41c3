/*
 * Counts down once per second on an RxJava interval, mapping each tick to the seconds left and
 * calling onTick on the main thread, with onStart, onFinish and onDispose marking the run's
 * lifecycle. setTime, reduce and pause change the fields the tick mapping reads, so adjustments
 * show on the next tick.
 */
package com.yy.mobile.ui.treasurechest;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

abstract class CountDownTimer {

    /** 倒计时(s) */
    public long mCountDown;

    /** 已梭哈 */
    public long mReduceTime;

    /** 当前时间 */
    public long mCount;

    /**
     * Assigned in onSubscribe; disposing it also triggers onDispose through doOnDispose.
     */
    public Disposable mDisposable;

    void setTime(long countDown) {
        mCountDown = countDown;
        mReduceTime = 0;
    }

    /**
     * 开始倒计时
     */
    void start() {
        // Disposes any earlier run so only one interval updates the fields.
        stop();
        // Index 0 arrives one second after start, so mCountDown 10 yields 10, 9, 8 … minus any
        // reductions.
        Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(9999L)
                .map(aLong -> mCountDown - aLong - mReduceTime)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(this::onDispose)
                .subscribe(new Observer<Long>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   mDisposable = d;
                                   onStart();
                               }

                               @Override
                               public void onNext(Long aLong) {
                                   mCount = aLong;
                                   onTick(aLong);
                                   // Zero or below, even when a reduce jumps past zero, calls this
                                   // observer's onComplete.
                                   if (aLong <= 0) {
                                       onComplete();
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                               }

                               @Override
                               public void onComplete() {
                                   onFinish();
                                   mDisposable.dispose();
                               }
                           }

                );
    }

    abstract void onStart();

    /**
     * 倒计时中
     *
     * @param s 倒计时(s)
     */
    abstract void onTick(long s);

    /** 倒计时结束 */
    abstract void onFinish();

    /** 倒计时取消 */
    abstract void onDispose();

    /**
     * 减少倒计时时间
     *
     * @param s 当前梭哈消耗时间
     */
    void reduce(long s) {
        // Later ticks subtract it: mCountDown 60 at index 10 shows 50; after reduce(20), index 11
        // shows 29.
        mReduceTime += s;
    }

    /** 暂停倒计时 */
    void pause() {
        mDisposable.dispose();
        // Needs a prior start. The resumed first tick shows mCountDown, so a pause at 7 resumes at
        // 6; reductions are already in mCount, hence the reset.
        mCountDown = mCount - 1;
        mReduceTime = 0;
    }

    /** 停止倒计时 */
    void stop() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
