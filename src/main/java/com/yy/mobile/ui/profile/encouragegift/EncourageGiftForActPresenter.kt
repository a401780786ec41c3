/*
 * Shows and hides an encourage-gift view inside a supplied root ViewGroup, driven by LiveData from
 * an EncourageGiftViewModule scoped to the activity. init must run first: it stores the root and
 * subscribes to isShowView and isFirstGift. On a show, while isFirstGift is true it uses a view
 * supplied by SpdtEncourageGiftView; otherwise it uses an EncourageGiftView pinned to the
 * bottom-right. Each of the two views is built at most once per presenter and then reused.
 * showView slides the first-gift view along translationY over 500 ms, while the normal view only
 * switches between VISIBLE and GONE.
 */
package com.yy.mobile.ui.profile.encouragegift

import android.animation.Animator
import android.animation.ObjectAnimator
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.res.Resources
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.util.log.MLog
import com.yymobile.core.statistic.IDataReportCore

class EncourageGiftForActPresenter {

    companion object

    /**
     * Starts true and is cleared after any show, but the view model's isFirstGift also overwrites
     * it, so whichever write comes last decides which view the next show uses.
     */
    var isFirstGift = true
    /**
     * Last visibility that was applied, used to drop repeated isShowView values so the same show
     * or hide does not run twice.
     */
    var isCurrentVisible = false

    private var rootView: ViewGroup? = null
    private var giftFirstView: View? = null
    private var giftNormalView: View? = null
    /**
     * Points at the view chosen by the latest show, so a later hide acts on that same view.
     */
    private var encourageGiftView: View? = null
    private var encourageGiftViewModule: EncourageGiftViewModule? = null

    /**
     * With a null root, or a context that is not a FragmentActivity, no view model is fetched and
     * nothing is observed, so visibility changes never arrive through init.
     */
    fun init(rootView: ViewGroup?) {
        this.rootView = rootView
        rootView?.let {
            if (rootView.context is FragmentActivity) {
                // ViewModelProviders keyed on the activity returns one shared instance per class,
                // which is how this presenter and EncourageGiftView see the same LiveData.
                encourageGiftViewModule = ViewModelProviders
                        .of(rootView.context as FragmentActivity)
                        .get((Spdt.of(SpdtEncourageGift::class.java) as SpdtEncourageGift).modelClass) as EncourageGiftViewModule?

                encourageGiftViewModule?.isShowView?.observe(rootView.context as FragmentActivity, object : Observer<Boolean> {

                    override fun onChanged(value: Boolean?) {
                        value?.let {

                            // LiveData delivers its current value to a new observer, so an initial
                            // false while isCurrentVisible is already false is ignored and starts
                            // no hide animation.
                            if (value == isCurrentVisible) return

                            isCurrentVisible = value

                            onEncourageViewVisibleChanged(value, rootView.context)
                        }
                    }
                })

                encourageGiftViewModule?.isFirstGift?.observe(rootView.context as FragmentActivity, object : Observer<Boolean> {
                    override fun onChanged(value: Boolean?) {
                        value?.let {
                            isFirstGift = value
                        }
                    }
                })
            }
        }
    }

    /**
     * A null isVisible does nothing. A hide skips view selection and only hides encourageGiftView.
     */
    fun onEncourageViewVisibleChanged(isVisible: Boolean?, context: Context) {
        isVisible?.let {
            MLog.info("EncourageGiftViewModule", "isShowView changed:" + isVisible)

            if (isVisible) {
                if (isFirstGift) {
                    if (giftFirstView == null) {
                        giftFirstView = (Spdt.of(SpdtEncourageGiftView::class.java) as SpdtEncourageGiftView).getFirstGiftView(context)
                        giftFirstView?.let {
                            // The view is attached only when it has no parent, because addView
                            // throws for a child that already has one.
                            if (it.parent == null) {
                                rootView?.addView(it)
                            }
                        }
                    }
                    encourageGiftView = giftFirstView
                } else {
                    if (giftNormalView == null) {
                        giftNormalView = EncourageGiftView(context)
                        giftNormalView?.let {
                            if (it.parent == null) {
                                val lp = RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT)

                                lp.apply {
                                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                    // dp values are converted to pixels with the system density;
                                    // for example, at density 3 the 6 dp right margin becomes 18
                                    // px, and a bottomMargin of 50 becomes 150 px.
                                    val displayMetrics = Resources.getSystem().displayMetrics
                                    rightMargin = (6 * displayMetrics.density).toInt()
                                    bottomMargin = ((Spdt.of(SpdtEncourageGiftView::class.java) as SpdtEncourageGiftView).bottomMargin * displayMetrics.density).toInt()
                                }

                                rootView?.addView(it, lp)
                            }
                        }
                    }
                    encourageGiftView = giftNormalView
                }

                (Spdt.ofOrNull(IDataReportCore::class.java) as IDataReportCore?)?.reportOnShowGift()

                // Because this flag is cleared after any show, every later show uses the normal
                // view unless the view model sets isFirstGift back to true.
                isFirstGift = false
            }

            showView(isVisible)
        }
    }

    private fun showView(visible: Boolean) {
        encourageGiftView?.let { v ->
            if (visible) {
                if (encourageGiftView == giftFirstView) {
                    // measure(0, 0) passes UNSPECIFIED specs, so the height is known before any
                    // layout pass; the view then slides from that offset up to 0.
                    v.measure(0, 0)
                    val height = v.measuredHeight

                    startAnimation(v, visible, height.toFloat(), 0f)
                } else {
                    if (v.visibility != View.VISIBLE) {
                        v.visibility = View.VISIBLE
                    }
                }
            } else {
                if (encourageGiftView == giftFirstView) {
                    // Slides down by its laid-out height, and the animation listener sets GONE
                    // when it ends.
                    startAnimation(v, visible, 0f, v.height.toFloat())
                } else {
                    if (v.visibility != View.GONE) {
                        v.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * A show makes the target VISIBLE when the animation starts, and a hide sets it GONE when the
     * animation ends; a cancel leaves visibility as it is.
     */
    private fun startAnimation(target: View, visible: Boolean, start: Float, end: Float) {
        val objectAnimator = ObjectAnimator.ofFloat(target, "translationY", start, end)

        objectAnimator.duration = 500L

        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {
                if (visible) {
                    if (target.visibility != View.VISIBLE) {
                        target.visibility = View.VISIBLE
                    }
                }
            }

            override fun onAnimationEnd(animation: Animator?) {
                if (!visible) {
                    if (target.visibility != View.GONE) {
                        target.visibility = View.GONE
                    }
                }
            }

        })

        objectAnimator.start()
    }
}
