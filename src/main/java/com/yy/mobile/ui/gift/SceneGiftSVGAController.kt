/*
 * Plays a one-shot SVGA gift animation in a view placed over the scene icon, near the bottom of
 * its parent. playSvgaAnim parses the URL through SvgaUtil, then on the main thread stops any
 * running animation, installs a new callback and drawable and starts playback. Its subscription
 * goes into a CompositeDisposable, which stopSvgaAnim and onDestroy clear. updateLayout runs after
 * view creation, on orientation change and on the icon-rect bus event, and waits for the next
 * global layout so the root view's size is known.
 */
package com.yy.mobile.ui.gift

import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.utils.AbstractViewController
import com.yy.mobile.ui.utils.SvgaUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.scenepacket.IScenePacketCore
import com.yymobile.core.scenepacket.ScenePacket_OnIconRectChanged_EventArgs
import com.yyproto.utils.FP

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class SceneGiftSVGAController : AbstractViewController() {
    val TAG: String = "SceneGiftSVGAController"

    /**
     * Set only when the inflated view contains R.id.gift_svga; every use is null-safe, so without
     * it the playback calls do nothing.
     */
    private var mSvgaImageView: SVGAImageView? = null
    /**
     * Holds the parse-and-play subscriptions; clear() disposes them but leaves the container
     * usable for later plays.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Read at click time by the root view's listener, so it may be set before or after the view
     * exists.
     */
    private var mOnClickListener: View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_scene_svga, container, false)
        return view
    }

    override fun onCreatePrepare(savedInstanceState: Bundle?) {
        super.onCreatePrepare(savedInstanceState)
        isInitHidden = true
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view?.let {
            mSvgaImageView = view.findViewById<SVGAImageView>(R.id.gift_svga)
        }
        view?.setOnClickListener { v ->
            mOnClickListener?.onClick(v)
        }
        // The image view must be looked up before initSVGAImageView can configure it.
        initSVGAImageView()
        updateLayout()
    }

    private fun initSVGAImageView() {
        mSvgaImageView?.let {
            it.bringToFront()
            // Plays a single pass, and clearsAfterStop keeps the final frame from staying on
            // screen once playback stops.
            it.loops = 1
            it.clearsAfterStop = true
        }
    }

    fun startSvgaAnim(svgaImageView: SVGAImageView, svgaVideoEntity: SVGAVideoEntity, dynamicEntity: SVGADynamicEntity?, callback: SVGACallback?) {
        // Stops any running animation first, so the new callback and drawable replace the old ones
        // rather than mixing with them.
        svgaImageView.stopAnimation()
        svgaImageView.callback = callback
        val svgaDrawable: SVGADrawable?
        svgaDrawable = if (dynamicEntity == null) {
            SVGADrawable(svgaVideoEntity)
        } else {
            SVGADrawable(svgaVideoEntity, dynamicEntity)
        }
        svgaImageView.setImageDrawable(svgaDrawable)
        svgaImageView.startAnimation()
    }

    fun setOnClickListener(onClickListener: View.OnClickListener?) {
        mOnClickListener = onClickListener
    }

    fun stopSvgaAnim() {
        mCompositeDisposable.clear()
        mSvgaImageView?.stopAnimation()
    }

    fun playSvgaAnim(url: String, startRunnable: (() -> Unit)?, onErrorRunnable: (() -> Unit)?) {
        // Returns without calling either runnable when the activity is invalid or the controller
        // is detached.
        if (!checkActivityValid() || isDetached) {
            return
        }
        mSvgaImageView?.let {
            mCompositeDisposable.add(
                    parseAndStartSvgaAnim(activity, url, it, null,
                            object : SVGACallback {
                                // Makes startRunnable run once per playback: the first onStep sets
                                // it and onFinished resets it.
                                private var started = false

                                fun isStarted(): Boolean {
                                    return started
                                }

                                fun setStarted(started: Boolean) {
                                    this.started = started
                                }

                                override fun onPause() {
                                }

                                override fun onFinished() {
                                    started = false
                                }

                                override fun onRepeat() {
                                }

                                // startRunnable fires on the first rendered frame rather than on
                                // subscribe success, so it matches what the user actually sees.
                                override fun onStep(frame: Int, percentage: Double) {
                                    if (!started) {
                                        started = true
                                        startRunnable?.invoke()
                                    }
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe( Consumer {
                                MLog.info(TAG, "play success")
                            }, Consumer<Throwable>{
                                // Reached on parse failure, on a parse that yields no entity, and
                                // on the null-context or empty-URL error.
                                onErrorRunnable?.invoke()
                                MLog.info(TAG, "play error: " + it.message)
                            })
            )
        }
    }

    private fun parseAndStartSvgaAnim(context: Context?, svgaUrl: String, sVGAImageView: SVGAImageView, dynamicEntity: SVGADynamicEntity?, callback: SVGACallback?): Maybe<Boolean> {
        MLog.info(TAG, "play svgaUrl :$svgaUrl")
        // With a null context, or a URL that FP.empty reports as empty, this returns an error
        // Maybe without parsing.
        return if (context != null && !FP.empty(svgaUrl)) {
            SvgaUtil.parserSvgaUrl(context, svgaUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .firstOrError()
                    .map { svgaVideoEntity ->
                        startSvgaAnim(sVGAImageView, svgaVideoEntity, dynamicEntity, callback)
                        true
                    }.toMaybe()
        } else Maybe.error(Throwable("empty svarUrl"))
    }


    /**
     * Delivered through the binder bound in onEventBind; repositions the view when the icon's rect
     * changes.
     */
    @BusEvent()
    fun onIconRectChanged(eventArgs: ScenePacket_OnIconRectChanged_EventArgs) {
        updateLayout()
    }


    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        updateLayout()
    }

    private fun updateLayout() {
        mRootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself, so each updateLayout call repositions the view
                // exactly once; several calls before a layout pass queue several one-shot
                // listeners.
                mRootView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                if (mRootView.layoutParams is RelativeLayout.LayoutParams) {
                    val lp = mRootView.layoutParams as RelativeLayout.LayoutParams
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                    val scenePacketCore = ICoreManagerBase.getCore(IScenePacketCore::class.java)
                    val rect: RectF = scenePacketCore.getSceneIconRect()
                    // Aligns the view's horizontal center with the icon's center. Example: centerX
                    // 200 and width 120 give a left margin of 140, so the view spans 140 to 260.
                    // top is only logged.
                    val left: Float = rect.centerX() - mRootView.width * 0.5f
                    val top: Float = rect.centerY() - mRootView.height * 0.5f
                    rect?.let {
                        lp.leftMargin = left.toInt()
                        lp.bottomMargin = ResolutionUtils.convertDpToPixel(3f, activity).toInt()

                        MLog.debug(TAG, "left : " + left + "  top: " + top + " " + "width: " + mRootView.width + " height: " + mRootView.height)
                        // Changing the params object in place does not trigger a new layout, so
                        // one is requested explicitly.
                        mRootView.requestLayout()
                    }
                }
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any parse still in flight, so it cannot start playback or call the runnables
        // after destruction.
        stopSvgaAnim()
    }

    /**
     * Created once and reused across bind and unbind cycles.
     */
    private var mSceneGiftSVGAControllerSniperEventBinder: EventBinder<SceneGiftSVGAController>? = null

    /**
     * 注册观察者
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mSceneGiftSVGAControllerSniperEventBinder == null) {
            mSceneGiftSVGAControllerSniperEventBinder = `SceneGiftSVGAController$$EventBinder`()
        }
        mSceneGiftSVGAControllerSniperEventBinder?.bindEvent(this)
    }

    /**
     * 取消观察者
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        mSceneGiftSVGAControllerSniperEventBinder?.unBindEvent()
    }
}
