/*
 * A frame layout that inflates the recommend entry view, posts ShowSlideMenuEvent(true) on the
 * default RxBus when tapped, and plays a looping SVGA animation. Both constructors run init, so
 * the animation is downloaded and parsed on the io scheduler as soon as the view is built, and the
 * drawable is applied on the main thread. clearAnimation disposes that subscription.
 */
package com.yy.mobile.ui.recommend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.utils.SvgaUtil
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RecommendEnter : FrameLayout {

    private lateinit var mEnterSvgaImv: SVGAImageView
    private lateinit var disposable: Disposable

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    private fun init(context: Context) {
        // Inflated with no parent, so it has to be attached to this frame by hand on the next
        // line.
        val enterView = LayoutInflater.from(context).inflate(R.layout.live_layout_recommend_enter, null, false)
        addView(enterView)
        enterView.setOnClickListener({ RxBus.getDefault().post(ShowSlideMenuEvent(true)) })
        mEnterSvgaImv = enterView.findViewById(R.id.enter_svga)

        if(mEnterSvgaImv.visibility != View.VISIBLE) {
            mEnterSvgaImv.visibility = View.VISIBLE
        }

        mEnterSvgaImv.loops = -1
        // With the Forward fill mode, the final frame stays on screen when playback stops.
        mEnterSvgaImv.fillMode = SVGAImageView.FillMode.Forward
        // A parse or download failure is only logged, and the view is left without a drawable.
        disposable = SvgaUtil.parserSvgaUrl(context, "http://cdn.example/recommend_channel.svga?id=10750")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mEnterSvgaImv.setImageDrawable(SVGADrawable(it))
                    mEnterSvgaImv.startAnimation()
                }, { MLog.info("RecommendEnter", it.toString()) })
    }

    override fun clearAnimation() {
        super.clearAnimation()
        disposable?.dispose()
    }

    companion object { }
}
