/*
 * Plays a one-shot SVGA gift animation over a parent layout, filling four named slots in a reused
 * SVGADynamicEntity with two circle-cropped avatar bitmaps and two rendered name bitmaps. init
 * must run first: play only acts when mSvgaImageView exists. playNobleSvgaGift zips two bitmap
 * streams off the main thread, builds or reuses name bitmaps, then plays on the main thread.
 * svgaCacheMap (video entities by url) and bitmapCacheMap (name bitmaps by nickname, plus avatar
 * bitmaps by url) are shared across calls; onDispose clears only the first and cancels pending
 * loads.
 */
package com.yy.mobile.ui.gift

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class UnionSvgaAnimationController constructor(val parent: ViewGroup, val context: Context) {
    @JvmField
    var mSvgaImageView: SVGAImageView? = null

    /**
     * Holds every Rx subscription started here so onDispose can cancel pending loads; clear()
     * keeps it usable for later calls.
     */
    private var mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Keyed by url; filled only by loadSvgaVideoEntiry after a successful Glide load.
     */
    var svgaCacheMap: MutableMap<String, SVGAVideoEntity> = mutableMapOf()
    @JvmField
    var bitmapCacheMap: MutableMap<String, Bitmap> = mutableMapOf()
    /**
     * A single instance reused by every playNobleSvgaGift call, so each call overwrites the key1
     * to key4 images left by the previous one.
     */
    @JvmField
    val mSVGADynamicEntity: SVGADynamicEntity = SVGADynamicEntity()

    companion object {
        private const val TAG = "UnionSvgaAnimationController"
    }

    /**
     * Adds the view only once; calling it again is a no-op while mSvgaImageView is non-null.
     */
    fun init() {
        if (mSvgaImageView == null) {
            mSvgaImageView = SVGAImageView(context)
            mSvgaImageView?.scaleType = ImageView.ScaleType.FIT_CENTER
            val lp = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            )
            parent.addView(mSvgaImageView, lp)
        }
    }

    /**
     * bitmapCacheMap and mSVGADynamicEntity are not cleared here and keep their bitmaps.
     */
    fun onDispose() {
        svgaCacheMap.clear()
        mCompositeDisposable.clear()
    }

    /**
     * Passing true asks the player to also clear the shown frame, not just pause it.
     */
    fun onStop() {
        mSvgaImageView?.stopAnimation(true)
    }

    /**
     * play NobleSvgaGift
     */
    fun playNobleSvgaGift(entity: UnionSvgaAnimationEntity) {
        MLog.info(
            TAG,
            "playNobleSvgaGift $entity"
        )

        // Load both head images, then add the name images to the dynamic entity
        mCompositeDisposable.add(
            Observable.zip(
                Observable.create(UnionSvgaAnimationControllerPlayNobleSvgaGiftClosure<Any>(this, entity)),
                Observable.create(UnionSvgaAnimationControllerPlayNobleSvgaGiftClosure2<Any>(this, entity)),
                BiFunction<Bitmap, Bitmap, SVGADynamicEntity> { t, u ->
                    mSVGADynamicEntity.setDynamicImage(t, "key3")
                    mSVGADynamicEntity.setDynamicImage(u, "key1")

                    // Name bitmaps are cached by the nickname text itself, so two entities with
                    // the same fromNick share one rendered bitmap.
                    if (bitmapCacheMap.containsKey(entity.fromNick)) {
                        bitmapCacheMap[entity.fromNick]?.let {
                            (mSVGADynamicEntity.dynamicImage)["key2"] = it
                        }
                    } else {
                        // On a cache miss the name is rendered at the drawable's fixed 130x30 dp
                        // size and stored for later calls.
                        val anchorNameDrawable = getNameDrawable(entity.fromNick, Color.parseColor("#404040"))
                        if (anchorNameDrawable != null) {
                            val anchorNameBitmap: Bitmap = drawableToBitmap(
                                anchorNameDrawable,
                                anchorNameDrawable.intrinsicWidth,
                                anchorNameDrawable.intrinsicHeight
                            )
                            (mSVGADynamicEntity.dynamicImage)["key2"] = anchorNameBitmap
                            bitmapCacheMap[entity.fromNick] = anchorNameBitmap
                        }
                    }

                    // Same lookup-or-render step as for fromNick, but filling key4 from
                    // anchorNick.
                    if (bitmapCacheMap.containsKey(entity.anchorNick)) {
                        bitmapCacheMap[entity.anchorNick]?.let {
                            (mSVGADynamicEntity.dynamicImage)["key4"] = it
                        }
                    } else {
                        val anchorNameDrawable = getNameDrawable(entity.anchorNick, Color.parseColor("#404040"))
                        if (anchorNameDrawable != null) {
                            val anchorNameBitmap: Bitmap = drawableToBitmap(
                                anchorNameDrawable,
                                anchorNameDrawable.intrinsicWidth,
                                anchorNameDrawable.intrinsicHeight
                            )
                            (mSVGADynamicEntity.dynamicImage)["key4"] = anchorNameBitmap
                            bitmapCacheMap[entity.anchorNick] = anchorNameBitmap
                        }
                    }
                    // Returned instance is the shared field, so the zip result and the field are
                    // the same object.
                    mSVGADynamicEntity
                }
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Runs on the main thread because of observeOn; entity.videoEntiry must
                    // already be a loaded entity, since nothing here fetches it.
                    play(it, entity.videoEntiry)
                }, UnionSvgaAnimationControllerPlayNobleSvgaGiftClosure5)


        )
    }

    /**
     * load svgaVideoEntiry
     */
    fun <R> loadSvgaVideoEntiry(url: String, loadCallBack: ((svgaVideoEntiry: SVGAVideoEntity) -> R)) {
        // A cache hit calls loadCallBack synchronously on the caller's thread, while a miss
        // delivers it later on the main thread.
        if (svgaCacheMap.containsKey(url)) {
            svgaCacheMap[url]?.let {
                loadCallBack(it)
            }
        } else {
            mCompositeDisposable.add(
                Observable.create<SVGAVideoEntity> {
                    // Uses the application context so the load is not tied to the parent view's
                    // lifecycle.
                    Glide.with(BasicConfig.getInstance().getAppContext()).`as`(SVGAVideoEntity::class.java)
                        .load(url).into(object : CustomTarget<SVGAVideoEntity>() {
                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                            override fun onResourceReady(
                                resource: SVGAVideoEntity,
                                transition: Transition<in SVGAVideoEntity>?
                            ) {
                                // Caches before emitting, so a second call for the same url made
                                // after this point takes the synchronous path.
                                svgaCacheMap[url] = resource
                                it.onNext(resource)
                            }

                            // Failure only reaches the error consumer below, which logs it;
                            // loadCallBack is never called, so callers get no signal.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                it.onError(Throwable("loadSvgaVideoEntiry onLoadFailed"))
                            }
                        })
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        loadCallBack(it)
                    }, {
                        MLog.info(
                            TAG,
                            it.toString()
                        )
                    })
            )
        }
    }

    /**
     * play svgaGift
     */
    fun play(dynamicEntity: SVGADynamicEntity, videoEntity: SVGAVideoEntity) {
        // videoEntity supplies the frames and dynamicEntity replaces the keyed images inside them.
        val drawable = SVGADrawable(videoEntity, dynamicEntity)
        mSvgaImageView?.let {
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
            // Plays once; Forward fill holds the last frame, and clearsAfterStop then clears it
            // when the animation stops.
            it.loops = 1
            it.fillMode = SVGAImageView.FillMode.Forward
            it.clearsAfterStop = true
            it.callback = object : SVGACallback {

                override fun onPause() {
                }

                override fun onFinished() {
                    // Drops the callback after one run so this anonymous object, which captures
                    // the controller, is not kept by the view.
                    mSvgaImageView?.callback = null
                }

                override fun onRepeat() {
                }

                override fun onStep(frame: Int, percentage: Double) {
                }
            }
            it.setImageDrawable(drawable)
            it.startAnimation()
        }
    }

    /**
     * Returns a text-only drawable sized 130x30 dp with 18 dp text, centered both ways.
     */
    fun getNameDrawable(name: String?, color: Int): Drawable {
        return object : Drawable() {
            val paint: TextPaint = TextPaint()
            var width: Int // px
            var height: Int // px
            var nameText: String?

            init {
                this.width =
                    ResolutionUtils.convertDpToPixel(130f, BasicConfig.getInstance().getAppContext()).toInt()
                this.height = ResolutionUtils.convertDpToPixel(30f, BasicConfig.getInstance().getAppContext()).toInt()
                // Names longer than 6 characters are cut, e.g. "abcdefgh" (length 8) becomes
                // "abcdef..."; a null name is treated as length 0 and kept as null.
                if (name?.length ?: 0 > 6) {
                    nameText = name?.substring(0, 6) + "..."
                } else {
                    nameText = name
                }
                paint.textSize = ResolutionUtils.convertDpToPixel(18f, BasicConfig.getInstance().getAppContext())
            }

            override fun getIntrinsicWidth() = width

            override fun getIntrinsicHeight() = height

            override fun draw(canvas: Canvas?) {
                // Ascent is negative, so this is the full glyph height, e.g. descent 10 and ascent
                // -40 give 50.
                val textHeight = paint.fontMetrics.descent + -paint.fontMetrics.ascent
                // Offset from the vertical center to the baseline: with the numbers above, 50 / 2
                // - 10 = 15, so the baseline sits 15 px below the center and the glyphs are
                // centered.
                val baselineToCenterLine = textHeight / 2 - paint.fontMetrics.descent
                paint.color = color
                canvas?.drawText(
                    nameText,
                    (width - paint.measureText(nameText)) / 2,
                    height / 2 + baselineToCenterLine,
                    paint
                )
            }

            override fun setAlpha(alpha: Int) {
                paint.alpha = alpha
            }

            override fun getOpacity(): Int {
                return PixelFormat.TRANSPARENT
            }

            override fun setColorFilter(colorFilter: ColorFilter?) {

            }
        }
    }

    /**
     * Callback gets null on failure; a successful result is converted at the drawable's intrinsic
     * size.
     */
    fun loadHeadIc(url: String, callback: ((Bitmap?) -> Unit)) {
        // load head ic
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Bitmap size follows the loaded image's intrinsic size, so avatars are not
                    // scaled here.
                    val avatarBitmap: Bitmap = drawableToBitmap(resource, resource.intrinsicWidth,
                        resource.intrinsicHeight)
                    callback(avatarBitmap)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback(null)
                }
            })
    }

    /**
     * Draws the drawable stretched to the given width and height into a new ARGB_8888 bitmap;
     * setBounds is needed because draw uses the bounds to size its output.
     */
    fun drawableToBitmap(drawable: Drawable, width: Int, heigh: Int): Bitmap {
        drawable.setBounds(0, 0, width, heigh)
        val paint = Paint()
        paint.isAntiAlias = true
        val config = Bitmap.Config.ARGB_8888
        val bitmap = Bitmap.createBitmap(width, heigh, config)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return bitmap
    }
}
