/*
 * Draws a full-screen cover onto a SurfaceHolder while the user swipes vertically between items.
 * Direction 1 slides the previous item's image in from the top with the top hint text, and
 * direction 2 slides the next item's image in from the bottom with the bottom hint text.
 * setWidthHeight fixes the cover size and loads a placeholder image on an IO thread. prevBitmap
 * and nextBitmap crop and scale images to the screen size. drawCover paints one frame at a given
 * position, and autoSlide repeats frames until a bound, then clears the surface; mCurrentPos
 * tracks the last frame drawn and is null once the cover is hidden.
 */
package com.yy.mobile.ui.touch.surface

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.view.SurfaceHolder

import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog

import io.reactivex.schedulers.Schedulers

import tv.athena.util.common.ScreenUtils

import kotlin.math.max
import kotlin.math.min

/**
 * The caller must own the SurfaceHolder's surface; every frame is drawn by locking the canvas,
 * clearing it, drawing and posting it.
 */
class SwipeCoverDrawer(val context: Context, val holder: SurfaceHolder) {

    private var mCoverPaint: Paint? = null
    /**
     * Set only by setWidthHeight; until then both stay 0, so the text is laid out from x = 0 and
     * the slide bounds sit at 0.
     */
    private var mCoverWidth = 0
    private var mCoverHeight = 0
    /**
     * Placeholder drawn when the prev or next image is null; it is written from an IO thread in
     * setupBitmap.
     */
    var mCoverBitmap: Bitmap? = null
    private var mNextBitmap: Bitmap? = null
    private var mPrevBitmap: Bitmap? = null
    private val coverMatrix: Matrix = Matrix()
    private var mCurrentPos: CoverPosInfo? = null
    /**
     * Screen size, used as the target size for cropped prev and next images and for the
     * placeholder's destination rect.
     */
    private var windowWidth = 0
    private var windowHeight = 0
    /**
     * Holds twice the status bar height and widens the slide-out bounds in autoSlide.
     */
    private var statusHeight = 0
    private var mTextPaint: Paint? = null
    private val topTitle = "上拉换个直播看看～"
    private val bottomTitle = "下拉换个直播看看～"
    /**
     * Measured once from mTextPaint so the hint text can be centred horizontally.
     */
    private var topTitleWidth = 0
    private var bottomTitleWidth = 0
    /**
     * Offsets of the text, arrow and dots from the cover edge, added for direction 1 and
     * subtracted for direction 2.
     */
    private val titleMargin: Float = DensityUtils.dp2px(85f).toFloat()
    private var mArrowPaint: Paint? = null
    private val topArrowPath = Path()
    private val bottomArrowPath = Path()
    private val arrowMargin: Float = DensityUtils.dp2px(45f).toFloat()
    private var mCirclePaint: Paint? = null
    private val circleMargin: Float = DensityUtils.dp2px(30f).toFloat()

    init {
        // initPaint must run first, because initTextWidth measures with mTextPaint; otherwise both
        // widths stay 0 and the text is not centred.
        initPaint()
        initTextWidth()
    }

    private fun initPaint() {
      mCoverPaint = Paint()
        mCoverPaint?.isAntiAlias = true
        mTextPaint = Paint()
        mTextPaint?.isDither = true
        mTextPaint?.isAntiAlias = true
        mTextPaint?.color = Color.WHITE
        mTextPaint?.textSize = DensityUtils.dp2px(12f).toFloat()
        mArrowPaint = Paint()
        mArrowPaint?.strokeWidth = 2f
        mArrowPaint?.color = Color.parseColor("#FFD800")
        mArrowPaint?.style = Paint.Style.STROKE
        mArrowPaint?.strokeCap = Paint.Cap.ROUND
        mCirclePaint = Paint()
        mCirclePaint?.strokeWidth = 5f
        mCirclePaint?.color = Color.parseColor("#FFD800")
        mCirclePaint?.strokeCap = Paint.Cap.ROUND
    }

    fun nextBitmap(bitmap: Bitmap?) {
        MLog.info(TAG, "nextBitmap -> $bitmap")
        // Screen size must be known before test() crops and scales the image to it.
        initWH()
        try {
            mNextBitmap = if (bitmap != null)
                test(bitmap)
            else
                null
        } catch (outOfMemoryError: OutOfMemoryError) {
            // On any failure, including running out of memory, the image becomes null, so
            // drawCover falls back to the placeholder.
            MLog.error(TAG, outOfMemoryError)
            mNextBitmap = null
        } catch (e: Exception) {
            MLog.error(TAG, e)
            mNextBitmap = null
        }
    }

    fun prevBitmap(bitmap: Bitmap?) {
        MLog.info(TAG, "prevBitmap -> $bitmap")
        initWH()
        try {
            mPrevBitmap = if (bitmap != null)
                test(bitmap)
            else
                null
        } catch (outOfMemoryError: OutOfMemoryError) {
            MLog.error(TAG, outOfMemoryError)
            mPrevBitmap = null
        } catch (e: Exception) {
            MLog.error(TAG, e)
            mPrevBitmap = null
        }
    }

    private fun initWH() {
        // Screen size is read lazily, only while either value is still 0, so it is fetched once
        // and then reused.
        if (windowHeight == 0 || windowWidth == 0) {
            GlobalActivityManager.getCurrentActivity()
            windowHeight = ScreenUtils.getScreenHeight()
            windowWidth = ScreenUtils.getScreenWidth()
            statusHeight = ScreenUtil.getStatusBarHeight() * 2
            MLog.info(
                TAG,
                "width = $windowWidth, height = $windowHeight, statusHeight = $statusHeight"
            )
        }
    }

    private fun initTextWidth() {
        if (topTitleWidth == 0) {
            val bounds = Rect()
            mTextPaint?.getTextBounds(topTitle, 0, topTitle.length, bounds)
            topTitleWidth = bounds.width()
        }
        if (bottomTitleWidth == 0) {
            val bounds = Rect()
            mTextPaint?.getTextBounds(bottomTitle, 0, bottomTitle.length, bounds)
            bottomTitleWidth = bounds.width()
        }
    }

    /*** 获取swipeCover lock后的画布高度 ***/
    fun getCoverHeight(): Int {
        // Falls back to the screen height until setWidthHeight has stored a positive height.
        return if (mCoverHeight > 0) mCoverHeight else ResolutionUtils.getScreenHeight(context)
    }

    /*** 获取swipeCover 当前位置 ***/
    val currentPos: CoverPosInfo?
        get() = mCurrentPos

    /*** 隐藏swipeCover ***/
    fun hideCover(canvas: Canvas) {
        // Clearing mCurrentPos marks the cover as hidden; drawCover sets it again when the next
        // frame is drawn.
        mCurrentPos = null
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }

    /******************* swipeCover 动画滑动 *****************/
    fun autoSlide(posInfo: CoverPosInfo, isReset: Boolean, velocity: Float) {
        // Runs synchronously on the calling thread, moving the cover by velocity pixels per frame
        // until a bound is reached; velocity must be positive for the loop to end.
        MLog.info(
            TAG,
            "autoSlide -> startScroll： posInfo = $posInfo, isReset = $isReset, "
        )
        // posY carries the position across iterations, while newPos is rebuilt each pass because
        // drawCover clamps and keeps the object it receives.
        var posY = posInfo.positionY
        while (true) {
            val newPos = CoverPosInfo(posY, posInfo.direction)
            if (newPos.direction == 1) {
                if (isReset) {
                    // Reset in direction 1 slides down to mCoverHeight. Example: pos 1800, height
                    // 1920, velocity 50 gives 1850, 1900, then 1950 clamped to 1920, and the next
                    // pass hides the cover and stops.
                    if (newPos.positionY >= mCoverHeight) {
                        holder.lockCanvas()?.run {
                            hideCover(this)
                            holder.unlockCanvasAndPost(this)
                        }
                        break
                    }
                    newPos.positionY += velocity
                    posY += velocity
                    if (newPos.positionY > mCoverHeight) {
                        posY = mCoverHeight.toFloat()
                        newPos.positionY = posY
                    }
                } else {
                    // Completing direction 1 slides up until -statusHeight; drawCover still clamps
                    // the drawn position to at least 0.
                    if (newPos.positionY <= -statusHeight) {
                        newPos.positionY = -statusHeight.toFloat()
                        holder.lockCanvas()?.run {
                            hideCover(this)
                            holder.unlockCanvasAndPost(this)
                        }
                        break
                    }
                    newPos.positionY -= velocity
                    posY -= velocity
                    if (newPos.positionY <= -statusHeight) {
                        posY = -statusHeight.toFloat()
                        newPos.positionY = posY
                    }
                }
            } else {
                if (isReset) {
                    // Reset in direction 2 slides back down to 0, the bottom of the screen in this
                    // direction's coordinates.
                    if (newPos.positionY <= 0) {
                        holder.lockCanvas()?.run {
                            hideCover(this)
                            holder.unlockCanvasAndPost(this)
                        }
                        break
                    }
                    newPos.positionY -= velocity
                    posY -= velocity
                    if (newPos.positionY <= 0) {
                        posY = 0.toFloat()
                        newPos.positionY = posY
                    }
                } else {
                    // Completing direction 2 slides up to mCoverHeight plus statusHeight, past the
                    // top, before hiding.
                    if (newPos.positionY >= mCoverHeight + statusHeight) {
                        posY = mCoverHeight.toFloat()
                        newPos.positionY = posY
                        holder.lockCanvas()?.run {
                            hideCover(this)
                            holder.unlockCanvasAndPost(this)
                        }
                        break
                    }
                    newPos.positionY += velocity
                    posY += velocity
                    if (newPos.positionY >= mCoverHeight + statusHeight) {
                        posY = mCoverHeight + statusHeight.toFloat()
                        newPos.positionY = posY
                    }
                }
            }
            // Each frame clears the previous one before drawing, so only one cover image is ever
            // visible.
            holder.lockCanvas()?.run {
                hideCover(this)
                drawCover(this, newPos)
                holder.unlockCanvasAndPost(this)
            }
        }
    }

    /*** 画swipeCover 布局内容 ***/
    fun drawCover(canvas: Canvas, posInfo: CoverPosInfo?) {
        // A null position draws nothing and leaves mCurrentPos unchanged.
        posInfo ?: return

        // Clamps the passed object in place, so callers holding it see the clamped value.
        if (posInfo.direction == 1) {
            posInfo.positionY = max(0f, posInfo.positionY)
        } else {
            posInfo.positionY = min(mCoverHeight.toFloat(), posInfo.positionY)
        }

        // Direction 1 moves the image's top edge down to positionY. Direction 2 shifts it up by
        // mCoverHeight minus positionY: with height 1920 and position 500 the offset is -1420, so
        // a 1920-tall image ends at 500.
        val bitmapPosY: Float = when (posInfo.direction) {
            1 -> {
                max(0f, posInfo.positionY)
            }
            else -> {
                min(0f, -mCoverHeight + posInfo.positionY)
            }
        }

        // coverMatrix is reset at the end of every call, so the translation added by the private
        // drawCover applies only to that frame's bitmap.
        canvas.concat(coverMatrix)
        mCurrentPos = posInfo
        val textX: Float
        val textY: Float
        val arrowX: Float
        val arrowY: Float
        val circleX: Float
        val circleY: Float
        when (posInfo.direction) {
            1 -> {
                textX = mCoverWidth / 2f
                textY = posInfo.positionY + titleMargin
                // Text starts at (width - text width) / 2 so it is centred, while the arrow and
                // dots use the centre x.
                arrowX = (mCoverWidth - topTitleWidth) / 2f
                arrowY = posInfo.positionY + arrowMargin
                circleX = textX
                circleY = posInfo.positionY + circleMargin
                drawCover(canvas, bitmapPosY, mPrevBitmap)
                drawText(canvas, arrowX, textY, true)
                drawArrow(canvas, textX, arrowY, true)
                drawCircle(canvas, circleX, circleY)
            }
            2 -> {
                textX = mCoverWidth / 2f
                // Direction 2 places the text, arrow and dots above the moving edge instead of
                // below it.
                textY = posInfo.positionY - titleMargin
                arrowX = (mCoverWidth - bottomTitleWidth) / 2f
                arrowY = posInfo.positionY - arrowMargin
                circleX = textX
                circleY = posInfo.positionY - circleMargin + 5
                drawCover(canvas, bitmapPosY, mNextBitmap)
                drawText(canvas, arrowX, textY, false)
                drawArrow(canvas, textX, arrowY, false)
                drawCircle(canvas, circleX, circleY)
            }
        }
        coverMatrix.reset()
    }

    private fun drawCover(canvas: Canvas, bitmapPosY: Float, targetBitmap: Bitmap?) {
        coverMatrix.postTranslate(0f, bitmapPosY)
        // dst is used only for the placeholder, which is stretched into a screen-sized rect at the
        // same vertical offset.
        val dst = Rect(0, bitmapPosY.toInt(), windowWidth, windowHeight + bitmapPosY.toInt())
        if (targetBitmap != null) {
            canvas.drawBitmap(targetBitmap, coverMatrix, mCoverPaint)
        } else {
            mCoverBitmap?.let {
                canvas.drawBitmap(it, null, dst, mCoverPaint)
            }
        }
    }

    fun test(bitmapWidth: Int, bitmapHeight: Int): Rect {
        // Chooses a centre crop with the screen's aspect ratio. Screen 1080x1920, image 1000x3000:
        // 3000*1080/1000 = 3240 > 1920, so crop height is 1777.78 and rows 611 to 2388. For a
        // 1000x1000 image, crop width is 562.5 and columns 218 to 781.
        if (bitmapHeight * windowWidth.toFloat() / bitmapWidth > windowHeight) {
            val height = windowHeight * bitmapWidth.toFloat() / windowWidth
            return Rect(0, ((bitmapHeight - height) / 2).toInt(), bitmapWidth, ((bitmapHeight + height) / 2).toInt()) // 截取图片中间
        }
        val width = windowWidth * bitmapHeight.toFloat() / windowHeight
        return Rect(((bitmapWidth - width) / 2).toInt(), 0, ((bitmapWidth + width) / 2).toInt(), bitmapHeight) // 截取图片中间
    }

    fun test(bitmap: Bitmap): Bitmap {
        val dst = test(bitmap.width, bitmap.height)
        // Crops to that rect, then scales to exactly the screen size with filtering.
        val bitmap2 = Bitmap.createBitmap(bitmap, dst.left, dst.top, dst.width(), dst.height())
        return Bitmap.createScaledBitmap(bitmap2, windowWidth, windowHeight, true)
    }

    private fun drawText(canvas: Canvas, arrowX: Float, textY: Float, isTop: Boolean) {
        mTextPaint?.let {
            if (isTop) {
                canvas.drawText(topTitle, arrowX, textY, it)
            } else {
                canvas.drawText(bottomTitle, arrowX, textY, it)
            }
        }
    }

    private fun drawArrow(canvas: Canvas, arrowX: Float, arrowY: Float, isTop: Boolean) {
        mArrowPaint?.let {
            if (isTop) {
                topArrowPath.reset()
                topArrowPath.moveTo(arrowX, arrowY)
                // Two 11 px strokes from the tip: the top arrow's strokes go down and point up,
                // and the bottom arrow's strokes go up and point down.
                topArrowPath.rLineTo(-11f, 11f)
                topArrowPath.moveTo(arrowX, arrowY)
                topArrowPath.rLineTo(11f, 11f)
                canvas.drawPath(topArrowPath, it)
            } else {
                bottomArrowPath.reset()
                bottomArrowPath.moveTo(arrowX, arrowY)
                bottomArrowPath.rLineTo(-11f, -11f)
                bottomArrowPath.moveTo(arrowX, arrowY)
                bottomArrowPath.rLineTo(11f, -11f)
                canvas.drawPath(bottomArrowPath, it)
            }
        }
    }

    /*** 设置swipeCover 的窗口宽高 ***/
    fun setWidthHeight(width: Int, height: Int) {
        MLog.info(TAG, "setWidthHeight -> width = $width, height = $height")
        // Stores the cover size before setupBitmap, which needs positive values.
        mCoverHeight = height
        mCoverWidth = width
        setupBitmap(width, height)
    }

    private fun drawCircle(canvas: Canvas, circleX: Float, circleY: Float) {
        if (mCirclePaint == null) return
        // Three 2 px dots drawn 15 px apart, ending at circleY, at alpha 229, which is 255 * 0.9
        // truncated.
        val alpha = (255 * 0.9).toInt()
        mCirclePaint?.setAlpha(alpha)
        canvas.drawCircle(circleX, circleY - 30, 2f, mCirclePaint!!)
        mCirclePaint?.setAlpha(alpha)
        canvas.drawCircle(circleX, circleY - 15, 2f, mCirclePaint!!)
        mCirclePaint?.setAlpha(alpha)
        canvas.drawCircle(circleX, circleY, 2f, mCirclePaint!!)
    }

    /*** 准备swipeCover 需要的占位图 ***/
    private fun setupBitmap(width: Int, height: Int) {
        // The placeholder is loaded only once per instance, and later size changes do not reload
        // it.
        if (mCoverBitmap != null) {
            MLog.info(TAG, "setupBitmap: already setup")
            return
        }

        if (width <= 0 || height <= 0) {
            MLog.info(TAG, "setupBitmap: invalid width or height")
            return
        }

        Schedulers.io().scheduleDirect {
            // Checked again on the IO thread in case an earlier task finished loading meanwhile.
            if (mCoverBitmap != null) {
                return@scheduleDirect
            }

            try {
                // Until this finishes, frames with no prev or next image draw no image at all.
                mCoverBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.live_room_loading_bg)

                mCoverBitmap = resizeImage(mCoverBitmap!!, width, height)

                MLog.info(TAG, "setupBitmap: bitmap setup finish")
            } catch (throwable: Throwable) {
                MLog.error(TAG, "setupBitmap decode or create bitmap fail ", throwable)
            }
        }
    }

    fun resizeImage(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val bmpWidth = bitmap.width
        val bmpHeight = bitmap.height
        // Scales each axis separately, without keeping the aspect ratio: 720x1280 to 1080x2400
        // uses 1.5 and 1.875.
        val scaleWidth = width.toFloat() / bmpWidth
        val scaleHeight = height.toFloat() / bmpHeight
        // create a matrix for the manipulation
        val matrix = Matrix()
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight)
        // recreate the new Bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true)
    }

    companion object {
        private const val TAG = "SwipeCoverDrawer"
    }

}
