/*
 * Loads an avatar bitmap through Glide into the runner's seat, showing it in both the front and
 * the back avatar views. If the load fails, both views show the default portrait instead. Either
 * way each view that exists is made visible, and a null view is skipped.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.image.RoundConImageView
import com.yy.mobile.plugin.pluginunionlive.R

class WinnerSeatUpdateSeatInfoRunnerClosure2x1(private val runner: WinnerSeatUpdateRunner) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        runner.seat.mAvatarImg?.let {
            it.visibility = View.VISIBLE
            it.setImageBitmap(resource)
        }
        runner.seat.mBackAvatarImg?.let {
            it.visibility = View.VISIBLE
            it.setImageBitmap(resource)
        }
    }

    /**
     * Runs instead of onResourceReady, so a seat whose avatar load failed still shows a
     * placeholder on both faces rather than staying hidden.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        runner.seat.mAvatarImg?.let {
            it.visibility = View.VISIBLE
                    it.setImageResource(R.drawable.default_portrait)
        }
        runner.seat.mBackAvatarImg?.let {
            it.visibility = View.VISIBLE
                    it.setImageResource(R.drawable.default_portrait)
        }
    }
}
