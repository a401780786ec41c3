/*
 * Hosts a diamond-contribution frame and three slots, and fills each slot with a paged carousel
 * whose optional indicator and auto-scroll depend on the config list it receives. A lazily built
 * presenter gets this component through its constructor and drives it through the
 * ExtensibleVacancyUi callbacks: fillVacancy for content, and the two layout methods for margins.
 * onViewCreated binds bus events, looks up the views, then calls presenter.onCreate before
 * adjustVacancyLayoutIfNeeded. onDestroyView tears these down and sets viewDestroyed, which later
 * layout calls check before touching views. A chat-input bus event hides or shows the whole slot
 * area.
 */
package com.yy.mobile.ui.vacancy.ui

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.gyf.immersionbar.ImmersionBar
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants
import com.yy.mobile.ui.vacancy.model.ExtensibleConfig
import com.yy.mobile.ui.vacancy.presenter.ExtensibleVacancyPresenter
import com.yy.mobile.ui.vacancy.presenter.IExtensibleVacancyPresenter
import com.yy.mobile.util.log.MLog

import kotlin.LazyThreadSafetyMode

/**
 * Log tag shared by every MLog call in this file.
 */
private const val MODULE: String = "ExtensibleVacancyComponent"

open class ExtensibleVacancyComponent : Component<MvpPresenter<MvpView>, MvpView>(),
    ExtensibleVacancyUi {

    @Autowired(
        name = "isAudience",
        desc = "false表示开播端，true表示观众端"
    )
    /**
     * The presenter reads this only when it is first built in onViewCreated, so it must be set
     * before then; the layout methods read its current value on each call.
     */
    var isAudience: Boolean = true

    protected var flDiamondContribution: FrameLayout? = null
    protected var extensibleVacancy1: View? = null
    protected var extensibleVacancy2: View? = null
    protected var extensibleVacancy3: View? = null
    /**
     * Set in onDestroyView and never cleared here, so once true, both layout methods return
     * without touching views.
     */
    protected var viewDestroyed: Boolean = false

    /**
     * Built on first access, which happens in onViewCreated; NONE means there is no locking, so
     * every access must come from one thread.
     */
    private val presenter: IExtensibleVacancyPresenter by lazy(LazyThreadSafetyMode.NONE) {
        createExtensibleVacancyPresenter()
    }

    protected open fun createExtensibleVacancyPresenter(): IExtensibleVacancyPresenter {
        return ExtensibleVacancyPresenter(this@ExtensibleVacancyComponent, isAudience)
    }

    /**
     * Uses childFragmentManager so that the page fragments belong to this fragment and go away
     * with it.
     */
    protected open fun createPagerAdapter(config: List<ExtensibleConfig>): PagerAdapter {
        return ExtensibleVacancyAdapter(childFragmentManager, config)
    }

    /**
     * Inflates with a null parent, so the root's XML layout params are not resolved against the
     * container.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            getRootViewResId(),
            null
        )
    }

    open fun getRootViewResId(): Int {
        return R.layout.fragment_extensible_component
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binder is created once per instance and reused when the view is recreated.
        if (extensibleVacancyComponentSniperEventBinder == null) {
            extensibleVacancyComponentSniperEventBinder = `ExtensibleVacancyComponent$$EventBinder`()
        }
        extensibleVacancyComponentSniperEventBinder!!.bindEvent(this)
        // Events are bound before the view lookups, so a bus event can arrive as soon as the view
        // exists.
        super.onViewCreated(view, savedInstanceState)
        flDiamondContribution = requireView().findViewById(R.id.fl_diamond_contribution)
        extensibleVacancy1 = requireView().findViewById(R.id.extensible_vacancy1)
        extensibleVacancy2 = requireView().findViewById(R.id.extensible_vacancy2)
        extensibleVacancy3 = requireView().findViewById(R.id.extensible_vacancy3)
        // onCreate runs before the layout adjustment, so the presenter is set up before it picks a
        // layout.
        presenter.onCreate()
        presenter.adjustVacancyLayoutIfNeeded()

    }

    override fun onDestroyView() {
        // The presenter is stopped before viewDestroyed is set, and auto-scroll is stopped for
        // this component before the view is torn down.
        presenter.onDestroy()
        viewDestroyed = true
        AutoScrollViewPagerHelper.onDestroy(this)
        super.onDestroyView()
        if (extensibleVacancyComponentSniperEventBinder != null) {
            extensibleVacancyComponentSniperEventBinder!!.unBindEvent()
        }
    }

    override fun fillVacancy(pos: Int, config: List<ExtensibleConfig>, autoScrollInterval: Long) {
        val viewPager = inflateViewPager(pos, config, autoScrollInterval)

        // The root is shown only when a ViewPager was found; a bad slot number or a slot without a
        // pager leaves its visibility as it was.
        if (viewPager != null) {
            val root = requireView().findViewById<RelativeLayout>(R.id.root_extensible_vacancy)
            if (root.visibility != View.VISIBLE) {
                root.visibility = View.VISIBLE
            }
        }
    }

    protected open fun inflateViewPager(
        pos: Int,
        config: List<ExtensibleConfig>,
        autoScrollInterval: Long
    ): ViewPager? {
        // Returns null when the view is not created yet or is already gone.
        val root = view ?: return null
        // Slot numbers start at 1: 1, 2 and 3 pick the three slots, and any other value such as 0
        // gives null.
        return when (pos) {
            1 -> inflateViewPager(root.findViewById<ViewGroup>(R.id.extensible_vacancy1), config, autoScrollInterval)
            2 -> inflateViewPager(root.findViewById<ViewGroup>(R.id.extensible_vacancy2), config, autoScrollInterval)
            3 -> inflateViewPager(root.findViewById<ViewGroup>(R.id.extensible_vacancy3), config, autoScrollInterval)
            else -> null
        }
    }

    protected open fun inflateViewPager(
        parent: ViewGroup,
        config: List<ExtensibleConfig>,
        autoScrollInterval: Long
    ): ViewPager? {
        var vp: ViewPager? = null
        var indicator: ViewPagerIndicator? = null
        // Only direct children are scanned; if a slot has several pagers or indicators, the last
        // one found is used.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is ViewPager) vp = child
            else if (child is ViewPagerIndicator) indicator = child
        }
        vp?.let { viewPager ->
            if (viewPager.id == -1) {
                @Suppress("DEPRECATION")
                viewPager.id = ViewCompat.generateViewId()
            }
            var needStartScroll = false
            // Auto-scroll starts only on the first fill, while no adapter is set, so a later
            // refill does not start a second scroller. The interval must be above 1000 (1000
            // itself does not qualify), and the list must not be empty.
            if (viewPager.adapter == null && autoScrollInterval > 1000 && config.isNotEmpty()) {
                needStartScroll = true
            }
            // An empty config list clears the adapter instead of showing zero pages.
            viewPager.adapter = if (config.isNotEmpty()) createPagerAdapter(config) else null
            // The indicator shows for two or more pages; with one page or none it is set to GONE.
            if (config.size > 1) {
                indicator?.let {
                    if (it.visibility != View.VISIBLE)
                        it.visibility = View.VISIBLE
                }
                indicator?.setViewPager(viewPager)
            } else {
                indicator?.let {
                    if (it.visibility != View.GONE)
                        it.visibility = View.GONE
                }
            }
            if (needStartScroll) {
                AutoScrollViewPagerHelper.autoScroll(
                    this,
                    viewPager,
                    autoScrollInterval,
                    AutoScrollViewPagerHelper.ReverseStrategy()
                )
            }
        }
        return vp
    }

    /**
     * The diamond frame's top margin is 58 dp for the audience side and 84 dp for the host side,
     * and slot 1 gets 16 dp. At density 3 these are 174, 252 and 48 px.
     */
    override fun changeVacancyLayoutToNormal() {
        MLog.info(
            MODULE,
            "changeVacancyLayoutToNormal, viewDestroyed:$viewDestroyed, isAudience:$isAudience"
        )
        if (viewDestroyed) {
            return
        }
        var layout: View
        if (isAudience) {
            // Uses the system density, not the density of this fragment's own resources.
            var marginTop = 58f * Resources.getSystem().displayMetrics.density
            layout = requireView().findViewById(R.id.fl_diamond_contribution)
            setMarginTop(marginTop, layout)
        } else {
            var marginTop = 84f * Resources.getSystem().displayMetrics.density
            layout = requireView().findViewById(R.id.fl_diamond_contribution)
            setMarginTop(marginTop, layout)
        }
        run {
            var marginTop = 16f * Resources.getSystem().displayMetrics.density
            layout = requireView().findViewById(R.id.extensible_vacancy1)
            setMarginTop(marginTop, layout)
        }
    }

    /**
     * Uses the same diamond-frame margins as the normal layout, but slot 1's margin comes from
     * calcVacancyMarginTop.
     */
    override fun changeVacancyLayoutToLianMai() {
        MLog.info(
            MODULE,
            "changeVacancyLayoutToLianMai, viewDestroyed:$viewDestroyed, isAudience:$isAudience"
        )
        if (viewDestroyed) {
            return
        }
        var layout: View
        if (isAudience) {
            var marginTop = 58f * Resources.getSystem().displayMetrics.density
            layout = requireView().findViewById(R.id.fl_diamond_contribution)
            setMarginTop(marginTop, layout)
        } else {
            var marginTop = 84f * Resources.getSystem().displayMetrics.density
            layout = requireView().findViewById(R.id.fl_diamond_contribution)
            setMarginTop(marginTop, layout)
        }
        var marginTop = calcVacancyMarginTop()
        layout = requireView().findViewById(R.id.extensible_vacancy1)
        setMarginTop(marginTop, layout)
    }

    /**
     * 计算vacancy控件所处高度
     */
    private fun calcVacancyMarginTop(): Float {
        var marginTop: Float
        var marginTopPix = 0
        if (isAudience) {
            // These 59 dp and 111 dp fallbacks are returned only when the frame's params are not
            // MarginLayoutParams.
            marginTop = 59f * Resources.getSystem().displayMetrics.density
        } else {
            marginTop = 111f * Resources.getSystem().displayMetrics.density
        }
        val view = requireView().findViewById<FrameLayout>(R.id.fl_diamond_contribution)
        val diamondLp = view.layoutParams
        if (diamondLp is ViewGroup.MarginLayoutParams) {
            val height = diamondLp.height
            var layoutMarginTop = diamondLp.topMargin
            marginTopPix = (VideoLayoutConstants.DEFAULT_VIDEO_TOP * Resources.getSystem().displayMetrics.density).toInt()
            val heightPix = if (isAudience) 10f else 37f
            val heightPix2 = heightPix * Resources.getSystem().displayMetrics.density
            //钻石控件的上边距再加上状态栏高度
            activity?.let {
                // The status bar height is added only while the fragment is attached to an
                // activity.
                layoutMarginTop = diamondLp.topMargin + ImmersionBar.getStatusBarHeight(it)
            }
            // Result = video top (DEFAULT_VIDEO_TOP dp) + 10 dp for the audience side or 37 dp for
            // the host side − the frame's height param − its top margin plus status bar. For
            // example, at density 2 with V standing for DEFAULT_VIDEO_TOP, height 100 px, margin
            // 116 px and status bar 48 px, the audience side gets 2V + 20 − 100 − 164 px.
            marginTop = marginTopPix + heightPix2 - height - layoutMarginTop


            val mDp = marginTop / Resources.getSystem().displayMetrics.density
            MLog.info(MODULE, "calcVacancyMarginTop: $marginTop pix, $mDp dp")
            MLog.info(
                MODULE,
                "calcVacancyMarginTop videoMarginTop: $marginTopPix pix, $height pix,$layoutMarginTop pix "
            )
        } else {
            MLog.error(MODULE, "[bug] calcVacancyMarginTop: please re adapter lp")
        }
        return marginTop
    }

    /**
     * The float is cut off toward zero, and assigning layoutParams again makes the view lay itself
     * out anew.
     */
    protected fun setMarginTop(marginTop: Float, view: View) {
        val diamondLp = view.layoutParams
        if (diamondLp is ViewGroup.MarginLayoutParams) {
            diamondLp.topMargin = marginTop.toInt()
            view.layoutParams = diamondLp
        } else {
            MLog.error(MODULE, "[bug] setMarginTop: please re adapter lp")
        }
    }

    /**
     * Each page is a new DefaultVacancyFragment holding the config at its position.
     */
    open class ExtensibleVacancyAdapter(
        fm: FragmentManager,
        protected val configs: List<ExtensibleConfig>
    ) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return DefaultVacancyFragment().apply { this.config = configs[position] }
        }

        override fun getCount(): Int {
            return configs.size
        }

        /**
         * FragmentPagerAdapter uses this id in the fragment tag and reattaches an existing
         * fragment with the same id without calling getItem. A unique showType gives showType·2,
         * so showType 3 gives 6. A showType shared by several configs gives hashCode·2 + 1. The
         * low bit keeps the two kinds of id apart.
         */
        override fun getItemId(position: Int): Long {
            val count = configs.count { it.showType == configs[position].showType }
            var multiShowTypeMask = 0L
            if (count > 1) {
                multiShowTypeMask = multiShowTypeMask or 1L
                return (configs[position].hashCode().toLong() shl 1) or multiShowTypeMask
            }
            val singleSHowTypeMask = 0L
            return (configs[position].showType.toLong() shl 1) or singleSHowTypeMask
        }
    }

    companion object

    @BusEvent
    fun onChatInputSwitch(eventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        MLog.info(
            MODULE,
            "onChatInputSwitch: mChatInputSwitch = " + eventArgs.getChatInputSwitch()
        )
        if (eventArgs.getChatInputSwitch()) {
            run {
                val root = requireView().findViewById<RelativeLayout>(R.id.root_extensible_vacancy)
                if (root.visibility != View.GONE) {
                    root.visibility = View.GONE
                }
            }
        } else {
            run {
                val root = requireView().findViewById<RelativeLayout>(R.id.root_extensible_vacancy)
                if (root.visibility != View.VISIBLE) {
                    root.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Created lazily in onViewCreated and unbound in onDestroyView.
     */
    private var extensibleVacancyComponentSniperEventBinder: EventBinder<ExtensibleVacancyComponent>? = null

}
