/*
 * Counts whole seconds down to zero and calls the listener for each second on the Android main
 * thread.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/** Counts down whole seconds on the main thread: count, count - 1, ... 0 (finished). */
object CountDownUtil {
    /**
     * This makes startCountdown callable from Java as a static method, without going through the
     * object's instance.
     */
    @JvmStatic
    fun startCountdown(count: Int, listener: OnCountDownListener): Disposable {
        // intervalRange emits 0 to count, one per second starting at once, and the map turns that
        // into count down to 0. For example, count 3 gives 3, 2, 1, 0, with finished true only at
        // 0, and count 0 gives a single finished call straight away. Errors are swallowed, so
        // dispose the returned Disposable to stop early.
        return Observable.intervalRange(0, (count + 1).toLong(), 0, 1, TimeUnit.SECONDS)
                .map { count - it.toInt() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ left -> listener.onCountdown(left, left == 0) }, { })
    }
}
