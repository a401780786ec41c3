/*
 * Plays a one-shot SVGA animation from a URL in a 48dp view laid over a scene-gift icon. The
 * constructor inflates a single SVGAImageView, set to play once and clear when it stops, and
 * forwards its clicks to whatever listener is current. playSvgaAnim moves that view into the
 * container and centres it on the icon. It then parses the URL through SvgaUtil and starts
 * playback as a side effect of the parse succeeding. The subscription lives in a
 * CompositeDisposable, so stopSvgaAnim can cancel a pending load before it stops the view and
 * removes it.
 */
package com.yy.mobile.ui.profile.presenter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.utils.SvgaUtil
import com.yy.mobile.util.log.MLog
import com.yyproto.utils.FP

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class SceneGiftSVGAPresenter(
        private val context: Context,
        private val container: ViewGroup?,
        private val sceneGiftIcon : View
) {

    private val TAG = "SceneGiftSVGAController"

    /**
     * Inflated with a null root, so its size comes from addView in playSvgaAnim. If the layout
     * root is not an SVGAImageView, the safe cast yields null and every playSvgaAnim call goes
     * straight to its error callback.
     */
    private val mSvgaImageView =
        LayoutInflater.from(context).inflate(R.layout.layout_scene_svga, null) as? SVGAImageView
    /**
     * clear() rather than dispose() is used in stopSvgaAnim, so later playSvgaAnim calls can still
     * add subscriptions here.
     */
    private val mCompositeDisposable = CompositeDisposable()

    private var mOnClickListener : View.OnClickListener? = null

    init {
        mSvgaImageView?.apply {
            bringToFront()
            // One loop means onFinished fires once per playback, which is what drives
            // onFinishRunnable.
            loops = 1
            clearsAfterStop = true

            // The listener is read at click time, so setOnClickListener can be called before or
            // after playback starts.
            setOnClickListener { mOnClickListener?.onClick(it) }
        }
    }

    /**
     * 开始播放SVGA动画
     */
    fun startSvgaAnim(
            svgaImageView : SVGAImageView,
            svgaVideoEntity: SVGAVideoEntity,
            dynamicEntity: SVGADynamicEntity?,
            callback: SVGACallback
    ){
        // 取消旧的播放
        svgaImageView.stopAnimation()

        // The callback is attached before the new drawable starts, so this playback's frame and
        // finish events reach the new callback.
        svgaImageView.callback = callback
        // playSvgaAnim always passes null, so its playback uses the single-argument constructor.
        val drawable =
                if (dynamicEntity == null)
                    SVGADrawable(svgaVideoEntity)
                else
                    SVGADrawable(svgaVideoEntity, dynamicEntity)
        // 设置模型
        svgaImageView.setImageDrawable(drawable)
        // 开始播放
        svgaImageView.startAnimation()
    }

    /**
     * 设置点击事件
     */
    fun setOnClickListener(listener: View.OnClickListener?) {
        mOnClickListener = listener
    }

    /**
     * SvgaView停止并释放
     */
    fun stopSvgaAnim() {
        // Clearing first cancels a parse still in flight, so its doOnSuccess cannot restart the
        // animation after this stop.
        mCompositeDisposable.clear()
        mSvgaImageView?.apply {
            this.stopAnimation()
            container?.removeView(this)
        }
    }

    /**
     * 下载并播放SVGA动画
     */
    fun playSvgaAnim(
            url: String,
            startRunnable: () -> Unit,
            onFinishRunnable: () -> Unit,
            onErrorRunnable: () -> Unit
    ) {
        // Copied to a local val so the null check smart-casts for the rest of the method.
        val svgaImageView = mSvgaImageView
        if (svgaImageView == null) {
            onErrorRunnable()
            return
        }
        // 确保父view只有一个
        svgaImageView.parent?.let { it as? ViewGroup }?.removeView(svgaImageView)
        // 添加父view, 宽高48dp
        if (container != null) {
            // Uses system display metrics, not the context's: at density 3.0 this gives 144 px,
            // and at 2.75 it gives 132 px.
            val size = (48 * Resources.getSystem().displayMetrics.density).toInt()
            container.addView(svgaImageView, size, size)
        }
        // Positioning runs after addView, so the view already has container layout params when the
        // posted block reads them.
        updateLayout(svgaImageView)
        // 设置播放回调
        val playCallback = object : SVGACallback {
            // onStep fires on every frame, and this flag makes startRunnable run only on the first
            // one.
            private var started = false

            override fun onPause() {
            }

            override fun onFinished() {
                onFinishRunnable()
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
                if (!started) {
                    started = true
                    startRunnable()
                }
            }
        }
        // 加载并播放
        mCompositeDisposable.add(
            parseAndStartSvgaAnim(context, url, svgaImageView, null, playCallback)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                MLog.info(TAG, "play success")
                            }, {
                        // Empty-URL, null-context and parse failures all arrive here on the main
                        // thread. The doOnSuccess playback itself runs upstream of observeOn, on
                        // whatever thread SvgaUtil emits on.
                        onErrorRunnable()
                        MLog.info(TAG, "play error: ${it.message}")
                    }
                    )
        )
    }

    /**
     * Returns a Single whose success has already started playback. firstOrError takes the parser's
     * first emission and errors if the stream completes empty.
     */
    private fun parseAndStartSvgaAnim(
            context: Context?,
            svgaUrl: String,
            svgaImiv: SVGAImageView,
            dynamicEntity: SVGADynamicEntity?,
            callback: SVGACallback
    ): Single<SVGAVideoEntity> {

        MLog.info(TAG, "play svgaUrl :$svgaUrl")
        return if (context != null && !FP.empty(svgaUrl)) {
            SvgaUtil.parserSvgaUrl(context, svgaUrl)
                    .firstOrError()
                    .doOnSuccess {
                        // 开始播放
                        startSvgaAnim(svgaImiv, it, dynamicEntity, callback)
                    }
        } else {
            // A null context or empty URL becomes an error Single, which reaches playSvgaAnim's
            // error handler.
            return Single.error(Throwable("empty svarUrl"))
        }
    }

    /**
     * 更新位置, 让SVGA和本地礼物位置重合
     */
    private fun updateLayout(child: View) {
        // A GONE icon is not laid out, so its size and location are unusable. INVISIBLE keeps it
        // measured but hidden.
        if (sceneGiftIcon.visibility == View.GONE) {
            sceneGiftIcon.visibility = View.INVISIBLE
        }
        // Posting defers the work until pending layout has run, so widths and window locations are
        // real.
        sceneGiftIcon.post {
            val layoutParams = child.layoutParams
            // Margins only work when the container hands out MarginLayoutParams; otherwise the
            // view keeps its default position.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val arr = IntArray(2)
                sceneGiftIcon.getLocationInWindow(arr)
                var left = arr[0] + sceneGiftIcon.width / 2
                var top = arr[1] + sceneGiftIcon.height / 2

                container?.getLocationInWindow(arr)
                left -= arr[0]
                top -= arr[1]
                // Example: icon at window (300,500), 60x60, gives centre (330,530). With the
                // container at (0,100) that becomes (330,430), so a 144 px child gets margins 258
                // and 358.
                layoutParams.leftMargin = left - child.width / 2
                layoutParams.topMargin = top - child.height / 2
                child.layoutParams = layoutParams
            }
        }
    }
}
