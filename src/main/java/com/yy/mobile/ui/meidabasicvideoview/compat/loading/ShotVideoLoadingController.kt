/*
 * Customizes the audience loading controller. Construction hides the code-rate and loading text
 * views and adds a centered rotating progress bar. The loading image fills its parent, and release
 * stops the bar before the base cleanup runs.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.loading

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.ui.gift.widget.RotateCircleProgressBar

/**
 * 秀场loading效果
 */
open class ShotVideoLoadingController constructor(
        root: View,
        snapshot: String?,
) : AudienceVideoLoadingController(root, snapshot) {

    private var tvView: TextView? = null

    init {
        if (mTvCodeRateChanging.visibility != View.GONE) {
            mTvCodeRateChanging.visibility = View.GONE
        }
        // The text view may be missing from the layout, so it is hidden only when found.
        tvView = mRootView.findViewById(R.id.tv_audience_video_loading)
        tvView?.run {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
        addProgressBar()
    }

    override fun initLoadingImageView() {
        super.initLoadingImageView()
        val params = mIvYYLoading.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onVideoPlayStop(videoPlayInfo: VideoPlayInfo?) {
        // The !! requires a non-null videoPlayInfo. Mic position 1 in a mixed layout returns
        // early, so neither loading nor a timeout is scheduled.
        if (videoPlayInfo!!.micPos == 1 && videoPlayInfo.isMixLayout) {
            //如果是副频道贴图，则不显示加载框
            return
        }
        // A set isLeaving flag is cleared here instead of showing loading, and the timeout below
        // is posted in either case.
        if (!isLeaving) {
            showLoading()
        } else {
            isLeaving = false
        }
        mLoadingRootView.postDelayed(hideLoading, 5000) //超时设置
    }

    private fun addProgressBar() {
        // The loading root must be a RelativeLayout or this cast throws, and the CENTER_IN_PARENT
        // rule depends on it.
        val rootView = mLoadingRootView as RelativeLayout
        val ctx = mRootView.context
        val progressBar = RotateCircleProgressBar(ctx)
        this.progressBar = progressBar
        // Sizes use the system display density, truncated by toInt: at density 3.0 the stroke is 9
        // px and the bar is 72 by 72 px.
        progressBar.setCircleWidth((Resources.getSystem().displayMetrics.density * 3f).toInt())
        progressBar.setBgColor(Color.parseColor("#fce1e4"))
        progressBar.setProgressColor(Color.parseColor("#ea3447"))
        progressBar.setProgress(25)
        val width = (Resources.getSystem().displayMetrics.density * 24f).toInt()
        val height = (Resources.getSystem().displayMetrics.density * 24f).toInt()
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        progressBar.layoutParams = layoutParams
        rootView.addView(progressBar)
    }

    override fun release() {
        progressBar?.stopRotate()
        super.release()
    }

}
