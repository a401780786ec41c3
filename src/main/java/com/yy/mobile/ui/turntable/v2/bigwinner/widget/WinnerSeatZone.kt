/*
 * Inflates a layout of nine WinnerSeat views and keeps them in mSeats in order seat1 to seat9, so
 * an index from 0 to 8 picks a seat. It tracks whether the zone is attached to a window and runs
 * the lottery animation as an Rx stream over those nine indices. The subscription lives in
 * mCompositeDisposable, so either stopLotteryAnim or detaching from the window cancels a running
 * stream. startLotteryAnim does nothing while the zone is detached.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.content.Context
import android.support.annotation.IntRange
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.RxUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class WinnerSeatZone : FrameLayout {

    companion object {
        private const val TAG = "WinnerSeatZone"
        private const val NONE_SEAT_INDEX = -1
    }

    /**
     * Stays empty until init fills it with exactly nine seats; getSeatByIndex and the fixed 0..8
     * loop in stopLotteryAnim both rely on that count.
     */
    var mSeats = emptyArray<WinnerSeat>()

    private var mIsAttached = false

    // 当前轮次抽奖的座位
    var mCurLotterySeatIndex: Int = NONE_SEAT_INDEX

    private val mCompositeDisposable = CompositeDisposable()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.layout_bigwinner_seat_zone, this)
        mSeats = arrayOf(
                findViewById<WinnerSeat>(R.id.seat1),
                findViewById<WinnerSeat>(R.id.seat2),
                findViewById<WinnerSeat>(R.id.seat3),
                findViewById<WinnerSeat>(R.id.seat4),
                findViewById<WinnerSeat>(R.id.seat5),
                findViewById<WinnerSeat>(R.id.seat6),
                findViewById<WinnerSeat>(R.id.seat7),
                findViewById<WinnerSeat>(R.id.seat8),
                findViewById<WinnerSeat>(R.id.seat9)
        )
        initSeats()
    }

    private fun initSeats() {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsAttached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsAttached = false
        // Clearing here cancels any animation stream still running, so it cannot touch seats after
        // the view leaves the window.
        mCompositeDisposable.clear()
    }

    /**
     * Index must be 0 to 8; any other value throws ArrayIndexOutOfBoundsException from the array
     * access.
     */
    fun getSeatByIndex(@IntRange(from = 0, to = 8) index: Int): WinnerSeat {
        return mSeats[index]
    }

    fun stopLotteryAnim() {
        mCompositeDisposable.clear()
        for (index in 0..8) {
            // The auto-flip listener is removed before the animations are stopped, so a seat
            // stopped here does not trigger it.
            mSeats[index].setAutoFlipListener(null)
            mSeats[index].stopAllAnim()
        }
    }

    fun startLotteryAnim() {
        // Without this guard a subscription made while detached would stay active, because only
        // detaching or stopLotteryAnim clears the disposable.
        if (!mIsAttached) return
        // Emits the seat indices 0 through 8 in order and passes each one through the flatMap
        // closure, then through the map closure bound to this zone, on the main thread. Errors are
        // logged under TAG.
        mCompositeDisposable.add(Observable.fromArray(*Array(9) { it })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(WinnerSeatZoneStartLotteryAnimClosure)
                .observeOn(AndroidSchedulers.mainThread())
                .map(WinnerSeatZoneStartLotteryAnimClosure2(this))
                .subscribe(WinnerSeatZoneStartLotteryAnimClosure3
                        , RxUtils.errorConsumer(TAG, "autoFlipAnim error")
                )
        )
    }
}
