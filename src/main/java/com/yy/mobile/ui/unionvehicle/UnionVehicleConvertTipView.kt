/*
 * Shows a toast announcing a vehicle redemption: it slides in from the left and fades out about
 * five seconds later. setInfo fills the text, and startAnimation replaces the shared AnimatorSet
 * and plays it. The set's listener shows the view on start, then hides it and calls endCallBack
 * with true on end.
 */
package com.yy.mobile.ui.unionvehicle

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.widget.MarqueeLayout
import com.yy.mobile.util.ResolutionUtils

import org.jetbrains.anko.runOnUiThread

class UnionVehicleConvertTipView(val context: Context) {
    var mToastView: View
    lateinit var sets: AnimatorSet
    lateinit var layoutMarquee: MarqueeLayout
    private lateinit var infoTxt: TextView
    /**
     * Called with true whenever a started set ends, including when startAnimation or clear ends it
     * early.
     */
    var endCallBack: ((success: Boolean) -> Unit)? = null


    init {
        mToastView = LayoutInflater.from(context).inflate(R.layout.live_vehicle_suc_toast_ly, null)
        sets = AnimatorSet()

        layoutMarquee = mToastView.findViewById(R.id.layout_marquee)
        infoTxt = mToastView.findViewById(R.id.infoTxt)

        if(mToastView.visibility != View.GONE){
            mToastView.visibility = View.GONE
        }
    }


    fun setInfo(name: String, vehicleName: String) {
        infoTxt.text = String.format("%s成功兑换座驾%s", name, vehicleName)
    }

    fun startAnimation() {
        // Ending the previous set fires its end listener, so the view is hidden and endCallBack
        // runs before the new set starts.
        if (sets.isRunning || sets.isStarted) sets.end()
        sets = AnimatorSet()

        val ani1 = ObjectAnimator.ofFloat(mToastView, "translationX",
            -ResolutionUtils.convertDpToPixel(164f, BasicConfig.getInstance().appContext), 0f).apply {
            duration = 250
        }

        val ani2 = ObjectAnimator.ofFloat(mToastView, "alpha", 1f, 0f).apply {
            interpolator = LinearInterpolator()
            // Runs after ani1, so the fade starts at 250 + 4500 = 4750ms and the view is
            // transparent at 5000ms.
            startDelay = 4500
            duration = 250
        }
        sets.playSequentially(ani1, ani2)
        sets.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                if(mToastView.visibility != View.GONE){
                    mToastView.visibility = View.GONE
                }
                endCallBack?.invoke(true)
            }

            override fun onAnimationCancel(p0: Animator?) {

            }

            override fun onAnimationStart(p0: Animator?) {
                // Restores the alpha that the previous run's fade left at 0.
                mToastView.alpha = 1f
                if(mToastView.visibility != View.VISIBLE){
                    mToastView.visibility = View.VISIBLE
                }
            }
        })
        sets.start()
    }

    fun clear() {
        // end() runs before removeAllListeners(), so the end listener still hides the view and
        // reports once.
        context.runOnUiThread {
            sets.end()
            sets.removeAllListeners()
           layoutMarquee.reserverAnimation()
        }
    }

    companion object
}
