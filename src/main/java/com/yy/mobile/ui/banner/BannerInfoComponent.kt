/*
 * Fragment component that shows banner broadcasts. When its view is created, it finds the banner
 * root, sets that root's top margin according to whether it runs on the audience or host side, and
 * asks the presenter to subscribe. BannerInfo events come in through the event binder to
 * onBannerBroadCast and are handed to the presenter. showBannerInfo, from IBannerInfoView, passes
 * a banner on to the BannerController. Binding and unbinding events reach both the binder and the
 * controller.
 */
package com.yy.mobile.ui.banner

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog

@DelegateBind(presenter = BannerInfoPresenter::class)
class BannerInfoComponent : Component<BannerInfoPresenter, IBannerInfoView>(), IBannerInfoView, EventCompat {

    @Autowired(name = "isAudience", desc = "false表示开播端，true表示观众端")
    var isAudience: Boolean = true

    private var mBannerLayoutRoot: FrameLayout? = null
    /**
     * Created together with the component, so it exists before any view does; getBannerLayoutRoot
     * returns null until onViewCreated has run.
     */
    private var mBannerController: BannerController = BannerController(this)
    private var mBannerInfoComponentSniperEventBinder: `BannerInfoComponent$$EventBinder`? = null


    override fun onEventBind() {
        // The binder is created once and reused; its compareAndSet guard ignores bindEvent while
        // it is already bound.
        mBannerInfoComponentSniperEventBinder ?: let {
            mBannerInfoComponentSniperEventBinder = `BannerInfoComponent$$EventBinder`()
        }
        mBannerInfoComponentSniperEventBinder!!.bindEvent(this)
        mBannerController.onEventBind()
    }

    override fun onEventUnBind() {
        mBannerInfoComponentSniperEventBinder?.unBindEvent()
        mBannerController.onEventUnBind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the layout's root layout params are not applied at this
        // point.
        return inflater.inflate(R.layout.live_component_banner_view, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBannerLayoutRoot = view.findViewById(R.id.live_banner_layout_root)
        mBannerLayoutRoot?.let {
            // dp is converted to px with the system density: at density 3.0, 90 dp becomes a 270
            // px margin for the audience and 116 dp becomes 348 px for the host side.
            if (isAudience) {
                setMarginTop(90f * Resources.getSystem().getDisplayMetrics().density, it)
            } else {
                setMarginTop(116f * Resources.getSystem().getDisplayMetrics().density, it)
            }
        }
        presenter.subscribeBroadcast()
    }


    private fun setMarginTop(marginTopPix: Float, view: View) {
        val lp = view.layoutParams
        // Only margin-aware params can hold a top margin, otherwise no margin is set and an error
        // is logged. Assigning layoutParams again makes the view lay out anew.
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.topMargin = marginTopPix.toInt()
            view.layoutParams = lp
        } else {
            MLog.error("BannerInfoComponent", "[bug] setMarginTop: please re adapter lp")
        }

    }

    override fun showBannerInfo(bannerInfo: BannerInfo) {
        mBannerController.showBannerInfo(bannerInfo)
    }

    override fun getBannerLayoutRoot(): FrameLayout? {
        return mBannerLayoutRoot
    }

    override fun isBannerShowing(): Boolean {
        return mBannerController.isShowing()
    }

    @BusEvent
    fun onBannerBroadCast(info: BannerInfo) {
        presenter.receiveBannerInfo(info)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
