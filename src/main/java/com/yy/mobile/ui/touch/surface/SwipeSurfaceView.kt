/*
 * Draws a swipeable background cover on a transparent SurfaceView kept on top of the window, with
 * the drawing done by a CoverDrawThread held in the companion object and shared by every instance.
 * When a surface is created, the view starts that thread if none exists, makes itself the drawer
 * and owner, and installs a state listener. When the surface is destroyed, it detaches only if it
 * is still the owner. The thread itself is kept for reuse. Background bitmaps go to the
 * SwipeCoverDrawer at once only while the thread is in HIDE or RESET; otherwise they are stored
 * and applied when the listener sees one of those states.
 */
package com.yy.mobile.ui.touch.surface

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

import com.yy.mobile.util.log.MLog

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 滑动的 SurfaceView，滑动是指左右切换底部背景的动画支持
 */
class SwipeSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), ICoverDrawer {

    private var mSwipeCoverDrawer: SwipeCoverDrawer
    private var mSurfaceHolder: SurfaceHolder
    /**
     * Also serves as the lock object: the surface callbacks synchronize on it, and it is exposed
     * as canvasLock.
     */
    private val mIsSurfaceValid = AtomicBoolean(false)
    /**
     * The latest bitmaps requested, kept so the listener can reapply them after a state change.
     */
    private var mPrevBitmap: Bitmap? = null
    private var mNextBitmap: Bitmap? = null

    init {
        mSwipeCoverDrawer = SwipeCoverDrawer(context, holder)
        setZOrderOnTop(true)
        mSurfaceHolder = holder
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT)
        mSurfaceHolder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder?) {
                MLog.info(TAG, "initSurfaceHolder surfaceDestroyed")
                synchronized(mIsSurfaceValid) {
                    mIsSurfaceValid.set(false)
                    // Another SwipeSurfaceView may have taken over the shared thread since this
                    // one attached, so only the current owner clears its drawer and listener.
                    if (mCoverDrawThread != null && mDrawerOwner === this@SwipeSurfaceView) {
                        MLog.info(TAG, "initSurfaceHolder surfaceDestroyed reset CoverDrawThread")
                        mCoverDrawThread?.setDrawer(null)
                        mCoverDrawThread?.listener = null
                        mDrawerOwner = null
                        //为了复用mCoverDrawThread，不要设置为null
                    }
                }
            }

            override fun surfaceCreated(holder: SurfaceHolder?) {
                MLog.info(TAG, "initSurfaceHolder surfaceCreated")
                synchronized(mIsSurfaceValid) {
                    mIsSurfaceValid.set(true)
                    // The thread is static, so a second view or a recreated surface reuses the
                    // running one instead of starting another.
                    if (mCoverDrawThread == null) {
                        MLog.info(TAG, "initSurfaceHolder surfaceCreated start CoverDrawThread")
                        mCoverDrawThread = CoverDrawThread("SwipeSurfaceThread")
                        mCoverDrawThread?.start()
                    }
                    mCoverDrawThread?.setDrawer(this@SwipeSurfaceView)
                    mDrawerOwner = this@SwipeSurfaceView
                    mCoverDrawThread?.listener = object : CoverDrawThread.StateCallback {
                        override fun stateChange(
                            oldState: CoverDrawThread.CoverActionState,
                            newState: CoverDrawThread.CoverActionState
                        ) {
                            // Bitmaps set in any other state were only stored, so they reach the
                            // drawer here once the thread returns to HIDE or RESET.
                            if (newState == CoverDrawThread.CoverActionState.HIDE ||
                                newState == CoverDrawThread.CoverActionState.RESET) {
                                mSwipeCoverDrawer.prevBitmap(mPrevBitmap)
                                mSwipeCoverDrawer.nextBitmap(mNextBitmap)
                            }
                        }
                    }
                }
            }
        })
    }

    override val drawer: SwipeCoverDrawer
        get() = mSwipeCoverDrawer
    override val surfaceHolder: SurfaceHolder
        get() = mSurfaceHolder
    override val canvasLock: AtomicBoolean
        get() = mIsSurfaceValid
    override val isSurfaceValid: Boolean
        get() = mIsSurfaceValid.get()

    /**
     * 隐藏封面
     */
    fun hideCover() {
        MLog.info(TAG, "hideCover")
        // All of these controls do nothing when no surface has ever been created, because the
        // thread is still null then.
        mCoverDrawThread?.hideCover()
    }

    fun resetCover() {
        MLog.info(TAG, "resetCover:")
        mCoverDrawThread?.resetCover()
    }

    fun scrollSlide(posInfo: CoverPosInfo) {
        mCoverDrawThread?.scrollSlide(posInfo)
    }

    /**
     * 按给定速度和方向自动滑动
     */
    fun autoSlide(velocity: Int, direction: Int, currentFunc: String) {
        MLog.info(TAG, "autoSlide: velocity:$velocity, direction:$direction")
        mCoverDrawThread?.autoSlide(velocity, direction, currentFunc)
    }

    /**
     * 设置上一张背景图片
     */
    fun prevBackground(bitmap: Bitmap?) {
        // If the thread is null, currentState() yields null, which matches neither state, so the
        // bitmap is only stored until surfaceCreated installs the listener.
        if (mCoverDrawThread?.currentState() == CoverDrawThread.CoverActionState.HIDE ||
            mCoverDrawThread?.currentState() == CoverDrawThread.CoverActionState.RESET) {
            mSwipeCoverDrawer.prevBitmap(bitmap)
            mPrevBitmap = bitmap
        } else {
            mPrevBitmap = bitmap
        }
    }

    /**
     * 设置下一张背景图片
     */
    fun nextBackground(bitmap: Bitmap?) {
        if (mCoverDrawThread?.currentState() == CoverDrawThread.CoverActionState.HIDE ||
            mCoverDrawThread?.currentState() == CoverDrawThread.CoverActionState.RESET) {
            mSwipeCoverDrawer.nextBitmap(bitmap)
            mNextBitmap = bitmap
        } else {
            mNextBitmap = bitmap
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Sizes of zero, such as those seen before layout, are skipped so the drawer never gets an
        // empty area.
        if (w > 0 && h > 0) {
            mSwipeCoverDrawer.setWidthHeight(w, h)
        }
    }

    companion object {
        private const val TAG = "SwipeSurfaceView"
        /**
         * The thread outlives any single view; mDrawerOwner records which view last attached to
         * it.
         */
        private var mCoverDrawThread: CoverDrawThread? = null
        private var mDrawerOwner: SwipeSurfaceView? = null
    }
}
