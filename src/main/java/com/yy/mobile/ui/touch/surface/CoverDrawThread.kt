/*
 * Draws a cover onto a SurfaceHolder canvas on a low-priority HandlerThread, separate from the
 * main thread. Main-thread calls (scrollSlide, autoSlide, resetCover, hideCover, setDrawer) post
 * messages with codes 3 to 8 to a Handler that exists only after onLooperPrepared; until then
 * those calls return without effect. For each message the handler takes the drawer's canvasLock,
 * locks a canvas and hands it to the SwipeCoverDrawer, moving an atomic CoverActionState whose
 * changes reach the listener. Fling and reset work out a speed from the remaining distance, pass
 * it times 6 to drawer.autoSlide, and then go back to HIDE.
 */
package com.yy.mobile.ui.touch.surface

import android.graphics.Canvas
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import android.support.annotation.MainThread

import com.yy.mobile.util.log.MLog

import java.util.concurrent.atomic.AtomicReference

class CoverDrawThread(name: String) : HandlerThread(name, Process.THREAD_PRIORITY_LOWEST) {

    /**
     * Written by autoSlide on the main thread and read on the draw thread, hence volatile; the
     * value "MeiPaiLiveOver" forces a fixed fling speed.
     */
    @Volatile
    var currentFuncScene: String = ""
    /**
     * Starts as HIDE and is written from both the main thread and the draw thread.
     */
    private val mActionState: AtomicReference<CoverActionState> = AtomicReference<CoverActionState>(CoverActionState.HIDE)
    private var mCurScrollPosInfo: CoverPosInfo? = null
    /**
     * Stays null until onLooperPrepared runs, and every posting method checks it first.
     */
    private var mDrawThreadHandler: Handler? = null
    /**
     * Set by autoSlideDraw and passed to drawer.autoSlide in the fling case.
     */
    var isReset = false
    /**
     * Speed from the last autoSlideDraw call, written on the draw thread.
     */
    var autoSlideVelocity = 0.0f
    private var autoSlideDirection = 0
    /**
     * Called on whichever thread changes the state, which may be the main thread or the draw
     * thread.
     */
    var listener: StateCallback? = null

    init {
        // The state already holds HIDE here, so this neither logs nor notifies.
        setCoverState(CoverActionState.HIDE)
    }

    interface StateCallback {
        fun stateChange(oldState: CoverActionState, newState: CoverActionState)
    }

    enum class CoverActionState {
        SCROLL,     // 滑动
        FLING,      // fling
        RESET,      // 回到初始点
        HIDE;       // 停止绘制
    }

    fun currentState(): CoverActionState {
        return mActionState.get()
    }

    @Volatile
    var mICoverDrawer:ICoverDrawer? = null

    /**
     * A null drawer sets HIDE at once and posts code 8; on the draw thread that sets HIDE again
     * and then stops at the surface check, because no drawer is left.
     */
    fun setDrawer(coverDrawer:ICoverDrawer?) {
        this.mICoverDrawer = coverDrawer
        if (coverDrawer == null && mDrawThreadHandler != null) {
            setCoverState(CoverActionState.HIDE)
            val msg = Message.obtain()
            msg.what = 8
            mDrawThreadHandler?.sendMessage(msg)
        }
    }

    /**
     * Logs and notifies only when the state changes, reading the old state before the swap; the
     * new value is stored either way.
     */
    fun setCoverState(state: CoverActionState) {
        if (mActionState.get() != state) {
            MLog.info(TAG, "setCoverState: " + mActionState.get() + " to " + state)
            listener?.let {
                it.stateChange((mActionState.get()), state)
            }
        }
        mActionState.getAndSet(state)
    }


    /**
     * Uses the given drawer, else the current one, and gives false when both are null.
     */
    fun surfaceValid(drawer: ICoverDrawer? = null): Boolean {
        return (drawer ?: mICoverDrawer)?.isSurfaceValid ?: false
    }

    /**
     * 保存当前的位置信息
     */
    private fun updateSwipePos(posInfo: CoverPosInfo?) {
        // Posts code 4, which redraws at posInfo without changing state; it is skipped for null
        // input, in HIDE, or before the handler exists.
        if (posInfo == null) {
            return
        }
        if (CoverActionState.HIDE == mActionState.get()) {
            MLog.info(TAG, "updateSwipePos: do nothing on hide state")
            return
        }
        if (null == mDrawThreadHandler) {
            return
        }
        val msg = Message.obtain()
        msg.what = 4
        msg.obj = posInfo
        mDrawThreadHandler?.sendMessage(msg)
    }

    /**
     * Posts code 3, which sets SCROLL, clears the canvas and draws at posInfo; it is not blocked
     * by HIDE, so it is how the cover leaves HIDE.
     */
    @MainThread
    fun scrollSlide(posInfo: CoverPosInfo) {
        if (null == mDrawThreadHandler) {
            return
        }
        val msg = Message.obtain()
        msg.what = 3
        msg.obj = posInfo
        mDrawThreadHandler?.sendMessage(msg)
    }

    /**
     * HIDE is set at once on the calling thread and code 6 then clears the canvas; a second call
     * while already hidden posts nothing.
     */
    @MainThread
    public fun hideCover() {
        if (CoverActionState.HIDE == mActionState.get()) {
            return
        }
        if (null == mDrawThreadHandler) {
            return
        }
        setCoverState(CoverActionState.HIDE)
        val msg = Message.obtain()
        msg.what = 6
        mDrawThreadHandler?.sendMessage(msg)
    }

    /**
     * Velocity travels in arg1 and direction in arg2; the scene is stored before posting so the
     * draw thread sees it when it handles code 5.
     */
    @MainThread
    fun autoSlide(velocity: Int, direction: Int, currentFunc: String) {
        if (null == mDrawThreadHandler) {
            return
        }
        mCurScrollPosInfo = null
        val msg = Message.obtain()
        currentFuncScene = currentFunc
        msg.what = 5
        msg.arg1 = velocity
        msg.arg2 = direction
        mDrawThreadHandler?.sendMessage(msg)
    }


    /**
     * Posts code 7, which slides back from the current position; it does nothing while hidden.
     */
    @MainThread
    fun resetCover() {
        if (CoverActionState.HIDE == mActionState.get()) {
            MLog.info(TAG, "resetCover: already hide")
            return
        }
        if (null == mDrawThreadHandler) {
            return
        }
        mCurScrollPosInfo = null
        val msg = Message.obtain()
        msg.what = 7
        mDrawThreadHandler?.sendMessage(msg)
    }

    /**
     * A reset uses getResetVelocity; any other slide uses modifyVelocity, whose whole-number
     * result becomes a float.
     */
    fun autoSlideDraw(reset: Boolean, drawer: SwipeCoverDrawer?, velocity: Int, direction: Int) {
        autoSlideDirection = direction
        isReset = reset
        if (reset) {
            autoSlideVelocity = getResetVelocity(drawer, direction)
        } else {
            autoSlideVelocity = modifyVelocity(drawer, velocity, direction).toFloat()
        }
        MLog.debug(TAG, "autoSlideDraw: reset:%b, velocity:%d, modifiedVelocity:%f, direction:%d",
                reset, velocity, autoSlideVelocity, direction)
    }

    // get velocity to reset
    private fun getResetVelocity(drawer: SwipeCoverDrawer?, direction: Int): Float {
        // Direction 1 measures height minus y, any other direction measures y, and one third of
        // the height is used when there is no position. Duration is (distance/height + 1) × 100,
        // truncated, so 100 to 200 for distances within the cover. Example: height 900, y 300,
        // direction 1 gives distance 600, duration 166 and speed about 3.61.
        if (drawer == null) {
            MLog.info(TAG, "getResetVelocity: null drawer")
            return 0.0f
        }
        val pos = drawer.currentPos
        var slideDistance = 0.0f
        slideDistance = if (direction == 1) {
            if (pos != null) {
                drawer.getCoverHeight() - pos.positionY
            } else {
                drawer.getCoverHeight() / 3.0f
            }
        } else {
            if (pos != null) {
                pos.positionY
            } else {
                drawer.getCoverHeight() / 3.0f
            }
        }
        val disRatio = slideDistance / drawer.getCoverHeight()
        val duration = ((disRatio + 1) * 100).toInt()
        return (slideDistance / duration)
    }

    // larger of the finger velocity and the remaining distance over 100
    private fun modifyVelocity(drawer: SwipeCoverDrawer?, velocity: Int, direction: Int): Int {
        // Distance is measured the opposite way to getResetVelocity, and the full height is used
        // without a position. Both terms are truncated before the max. Example: y 450, direction
        // 1, velocity −3000 gives 4.5→4 and 3.0→3, so the result is 4.
        if (drawer == null) {
            MLog.info(TAG, "modifyVelocity: null drawer")
            return 0
        }
        val pos = drawer.currentPos
        var slideDistance = 0.0f
        slideDistance = if (direction == 1) {
            if (pos != null) {
                pos.positionY
            } else {
                drawer.getCoverHeight().toFloat()
            }
        } else {
            if (pos != null) {
                drawer.getCoverHeight() - pos.positionY
            } else {
                drawer.getCoverHeight().toFloat()
            }
        }
        val minVelocity = slideDistance / 100
        val fingerVelocity = Math.abs(velocity) / 1000.0f
        return Math.max(minVelocity.toInt(), fingerVelocity.toInt())
    }

    /**
     * Runs on the new thread before it starts looping, so the handler is tied to this thread's
     * looper.
     */
    override fun onLooperPrepared() {
        super.onLooperPrepared()
        initHandler()
    }

    private fun initHandler() {
        MLog.info(TAG, "initHandler: ")
        mDrawThreadHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Code 8 sets HIDE before the surface check, so it still applies when no drawer is
                // set.
                if (msg.what == 8) {
                    MLog.info(TAG, "handleMessage: cancel mUpdateAnimator")
                    setCoverState(CoverActionState.HIDE)
                }
                // Takes a local copy because the main thread can replace the volatile drawer at
                // any time.
                val iCoverDrawer = mICoverDrawer
                if (!surfaceValid(iCoverDrawer)) {
                    return
                }
               synchronized (iCoverDrawer!!.canvasLock) {
                   // Checks again under the lock, since the surface may have become invalid while
                   // waiting.
                   if (surfaceValid(iCoverDrawer)) {
                       var canvas: Canvas? = null
                       try {
                           canvas = iCoverDrawer!!.surfaceHolder.lockCanvas()
                           val drawer = iCoverDrawer!!.drawer
                           // lockCanvas can return null, and then the message is dropped without
                           // drawing.
                           if (canvas != null) {
                               when(msg.what) {
                                   3 -> {
                                       setCoverState(CoverActionState.SCROLL)
                                       drawer.hideCover(canvas)
                                       drawer.drawCover(canvas, msg.obj as CoverPosInfo)
                                   }
                                   4 -> {
                                       drawer.drawCover(canvas, msg.obj as CoverPosInfo)
                                   }
                                   5 -> {
                                       setCoverState(CoverActionState.FLING)
                                       var pos = drawer.currentPos
                                       if (pos == null) {
                                           // Without a current position, direction 1 starts at the
                                           // cover height and any other direction starts at 0.
                                           pos = CoverPosInfo((if (msg.arg2 == 1) drawer.getCoverHeight() else 0).toFloat(), msg.arg2)
                                       }
                                       drawer.drawCover(canvas, pos)
                                       // The first frame is posted before drawer.autoSlide is
                                       // called.
                                       iCoverDrawer!!.surfaceHolder.unlockCanvasAndPost(canvas)
                                       autoSlideDraw(false, drawer, msg.arg1, msg.arg2)
                                       // A zero speed becomes 1 so the slide still moves.
                                       if (autoSlideVelocity == 0.0f) {
                                           autoSlideVelocity = 1.0f
                                       }
                                       if ("MeiPaiLiveOver" == currentFuncScene) {
                                           MLog.info(TAG, "super speed Scroll")
                                           // This scene ignores the computed speed, giving 125 × 6
                                           // = 750 for autoSlide.
                                           autoSlideVelocity = 125f
                                       }
                                       drawer.autoSlide(pos, isReset, (autoSlideVelocity * 6))
                                       setCoverState(CoverActionState.HIDE)
                                       MLog.info(TAG, "hideCover Finish Scroll")
                                       return
                                   }
                                   6 -> {
                                       setCoverState(CoverActionState.HIDE)
                                       drawer.hideCover(canvas)
                                   }
                                   7 -> {
                                       setCoverState(CoverActionState.RESET)
                                       val pos = drawer.currentPos
                                       drawer.drawCover(canvas, pos)
                                       // Without a current position the reset only redraws and
                                       // then goes to HIDE.
                                       if (pos != null) {
                                           autoSlideDraw(true, drawer, 0, pos.direction)
                                           iCoverDrawer!!.surfaceHolder.unlockCanvasAndPost(canvas)
                                           if (autoSlideVelocity == 0.0f) {
                                               autoSlideVelocity = 1.0f
                                           }
                                           drawer.autoSlide(pos, true, (autoSlideVelocity * 6))
                                       }
                                       setCoverState(CoverActionState.HIDE)
                                   }
                               }
                           }
                       } catch (ex: Exception) {
                           // Drawing errors are logged and not rethrown, so the handler thread
                           // keeps running.
                           MLog.error(TAG, "error when slide = ", ex)
                       } finally {
                           try {
                               if (canvas != null) {
                                   iCoverDrawer!!.surfaceHolder.unlockCanvasAndPost(canvas)
                               }
                           } catch (e: Exception) {
                               MLog.error(TAG, "unlockCanvasAndPost failed", e)
                           }
                       }
                   }
                 }
            }
        }
    }

    companion object {
        private const val TAG = "CoverDrawThread"
    }
}
