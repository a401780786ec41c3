/*
 * A button that opens a guessing web page in a popup when a logged-in user taps it, and otherwise
 * asks the host activity to show a login dialog. Layout attributes give production and test URLs,
 * a tip icon and default popup sizes in pixels. At most one web popup is tracked at a time through
 * mWebviewInterface, which the dismiss listener clears, and JavaScript calls are sent into that
 * popup's web view. The view also shows a delayed tip PopupWindow near itself and a guess result
 * popup, and forwards onResume, onPause and onDestroy to a controller attached with setController.
 */
package com.yy.mobile.ui.guess

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.PopupWindow

import android.support.v4.app.FragmentActivity

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.guess.controller.BaseGuessController
import com.yy.mobile.ui.guess.result.GuessResult
import com.yy.mobile.ui.guess.result.GuessResultPopupComponent
import com.yy.mobile.ui.utils.ActivityCheckerUtils
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.ui.widget.button.TintButton
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yymobile.core.BaseEnv
import com.yymobile.core.webview.popup.IWebViewPopupDismissListener
import com.yymobile.core.webview.popup.IWebViewPopupWrapperInterface
import com.yymobile.core.webview.popup.WebViewPopupBuilder
import com.yymobile.core.webview.popup.WebViewPopupParam.WebViewPopupPosParam.HorizontalGravity
import com.yymobile.core.webview.popup.WebViewPopupParam.WebViewPopupPosParam.SizeType
import com.yymobile.core.webview.popup.WebViewPopupParam.WebViewPopupPosParam.VerticalGravity

import java.util.ArrayList

class LiveGuessView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : TintButton(context, attrs, defStyleAttr), ILiveGuessView {

    private var mGuessUrl: String? = null
    private var mGuessTestUrl: String? = null
    private var mTipResId: Int? = null
    private var mDefaultLanscapePopWidth: Int = 0
    private var mDefaultPortraitPopHeight: Int = 0
    /**
     * Built on the first doShowQuizTips call and reused for later tips.
     */
    private var mTipPopupWindow: PopupWindow? = null
    /**
     * Kept so a pending tip can be removed before a new one is posted and when tips are hidden.
     */
    private var mShowTipRunnable: Runnable? = null
    @JvmField
    var mWebviewInterface: IWebViewPopupWrapperInterface? = null
    private var mGuessResultComponent: GuessResultPopupComponent? = null
    private var mGuessController: BaseGuessController? = null

    companion object {}

    init {
        initAttrs(context, attrs)

        setOnClickListener {
            if (LoginUtil.isLogined()) {
                showWebViewPopupComponent()
            } else {
                val activity = getActivity()
                if (ActivityCheckerUtils.isActivityValid(activity))
                    CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java).showLoginDialog(activity)
            }
        }
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.LiveGuessView)
        mGuessUrl = attributes.getString(R.styleable.LiveGuessView_live_guess_url)
        mGuessTestUrl = attributes.getString(R.styleable.LiveGuessView_live_guess_testurl)
        mTipResId = attributes.getResourceId(R.styleable.LiveGuessView_live_guess_tipicon, R.drawable.tips_liveroom_guess)
        // The default landscape width is the shorter screen side: on a 1920x1080 screen it is 1080
        // px.
        mDefaultLanscapePopWidth = attributes.getDimensionPixelSize(R.styleable.LiveGuessView_live_guess_default_landscape_popwidth, getPortraitWidth(context))
        // The default is 320 dp turned into pixels, so both defaults are pixel values.
        mDefaultPortraitPopHeight = attributes.getDimensionPixelSize(R.styleable.LiveGuessView_live_guess_default_portrait_popheight, DimensUtils.dip2pixel(context, 320f))
        attributes.recycle()
    }

    private fun getPortraitWidth(context: Context) : Int {
        val screenSize = Point()
        ResolutionUtils.getScreenSize(context, screenSize)
        return if (screenSize.x > screenSize.y) screenSize.y else screenSize.x
    }

    fun setController(controller: BaseGuessController) {
        mGuessController = controller
        // The controller gets this view as it is attached, before any lifecycle call reaches it.
        mGuessController?.onCreate(this)
    }

    override fun setGuessUrl(url: String?) {
        mGuessUrl = url
    }

    override fun getGuessUrl(): String {
        return mGuessUrl ?: ""
    }

    override fun showWebViewPopupComponent() {
        // The stored defaults are already pixels, hence PX; the two-argument overload below treats
        // its numbers as dp instead.
        showWebViewPopupComponent(mDefaultPortraitPopHeight, mDefaultLanscapePopWidth, SizeType.PX)
    }

    override fun showWebViewPopupComponent(portraitDpHeight: Int, lanscapeDpWidth: Int) {
        showWebViewPopupComponent(portraitDpHeight, lanscapeDpWidth, SizeType.DP)
    }

    override fun showWebViewPopupComponent(portraitHeight: Int, lanscapeWidth: Int, sizeType: SizeType) {
        // Does nothing if a popup is already open or no production URL is set. In the Test
        // environment the test URL is used, and when it is null url?.run skips building the popup.
        if (mWebviewInterface == null && !TextUtils.isEmpty(mGuessUrl)) {
            val env = BaseEnv.instance()
            val url = if (env.svcSetting == BaseEnv.SvcSetting.Test) mGuessTestUrl else mGuessUrl
            url?.run {
                mWebviewInterface = WebViewPopupBuilder()
                        .setUrl(this)
                        .setLandscapeSize(lanscapeWidth,0, sizeType)
                        .setLanscapePos(HorizontalGravity.RIGHT, VerticalGravity.BOTTOM)
                        .setPortraitSize(0, portraitHeight, sizeType)
                        .setPortraitPos(HorizontalGravity.CENTER, VerticalGravity.BOTTOM)
                        .setDismissListener (object : IWebViewPopupDismissListener {
                            override fun onWebComponentShow(popup: PopupComponent) {
                                // Runs refreshDiamond() in the page once the popup is shown.
                                excuetWebMethod("refreshDiamond")
                            }

                            override fun onDismiss(popup: PopupComponent) {
                                // Clearing the reference lets the next tap open a new popup.
                                mWebviewInterface = null
                            }
                        })
                        .show(getActivity())
            }
        }
    }

    override fun excuetWebMethod(method: String, vararg params: Any) {
        var jsParam: String? = null
        params.forEach {
            // Arguments are joined with commas and no quoting: ("f", 1, 2) gives
            // "javascript:f(1,2)", and no arguments give "javascript:f()".
            jsParam = if (jsParam == null) "$it" else "$jsParam,$it"
        }
        val jsMethod = StringBuilder().append("javascript:").append(method).append("(").append(if (TextUtils.isEmpty(jsParam)) "" else jsParam).append(")").toString()
        loadJavascript(jsMethod)
    }

    override fun loadJavascript(javascript: String) {
        // Without an open popup the script is dropped.
        mWebviewInterface?.webViewInterface?.loadJavaScript(javascript)
    }

    override fun setGuessVisibility(visibility: Int) {
        setVisibility(visibility)
    }

    fun onResume() {
        mGuessController?.onResume()
    }

    fun onPause() {
        mGuessController?.onPause()
    }

    fun onDestroy() {
        MLog.debug("LiveGuessView", "onDestroy")
        mGuessController?.onDestroy()
        mGuessController = null
        // Also removes any pending tip runnable and closes a visible tip.
        hideGameQuizTips()
    }

    override fun dismissWebPopupComponent() {
        val activity = getActivity()
        // Dismissing is skipped while the activity is not valid.
        if (!ActivityCheckerUtils.isActivityValid(activity)) {
            return
        }
        val popupComponent = mWebviewInterface?.popupComponent
        popupComponent?.dismissAllowingStateLoss()
    }

    override fun showQuizTips() {
        val activity = getActivity()
        if (!ActivityCheckerUtils.isActivityValid(activity))
            return
        if (mTipPopupWindow?.isShowing == true) return
        // With no handler the tip is shown at once; otherwise it is posted below.
        if (handler == null) {
            doShowQuizTips()
            return
        }

        // Removing the earlier runnable first leaves only one pending tip, shown 50 ms after the
        // latest call.
        handler.removeCallbacks(mShowTipRunnable)
        mShowTipRunnable = Runnable {
            doShowQuizTips()
        }
        handler.postDelayed(mShowTipRunnable, 50)
    }

    fun doShowQuizTips() {
        // The tip is held back while a guess result popup is up or while this view is not shown.
        if (isGuessResultShowing() || !isShown) return

        val popupWidth = DimensUtils.dip2pixel(getContext(), 190f)
        if (mTipPopupWindow == null) {
            val imgView = ImageView(context)
            imgView.setImageResource(mTipResId ?: R.drawable.tips_liveroom_guess)
            val popupHeight = DimensUtils.dip2pixel(context, 58f)
            mTipPopupWindow = PopupWindow(imgView, popupWidth, popupHeight)
        }

        if (mTipPopupWindow?.isShowing == true)
            return

        val mStartY = DimensUtils.dip2pixel(context, 50f)
        var mStartX = getRightInScreen()
        // X is the view's left edge plus 36 dp. Above 0 the tip shifts left by its own 190 dp
        // width; at density 2, a left edge at 600 px gives 672 - 380 = 292 px. At 0 or less it
        // falls back to 36 dp. Y puts the tip 50 dp up from the screen's bottom.
        if (mStartX <= 0) {
            mStartX = DimensUtils.dip2pixel(context, 36f)
        } else {
            mStartX -= popupWidth
        }
        mTipPopupWindow?.showAtLocation(this, Gravity.BOTTOM or Gravity.LEFT, mStartX, mStartY)
    }


    private fun getRightInScreen(): Int {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location[0] + DimensUtils.dip2pixel(getContext(), 36f)
    }

    override fun hideGameQuizTips() {
        handler?.removeCallbacks(mShowTipRunnable)
        mTipPopupWindow?.dismiss()
    }

    override fun showGuessResult(result: ArrayList<GuessResult>?) {
        result?.run {
            val activity = getActivity()
            if (!ActivityCheckerUtils.isActivityValid(activity)) return
            MLog.info("LiveGuessView", "showGuessResult:$this")
            // The component is kept so isGuessResultShowing and hideGuessResult can act on it.
            mGuessResultComponent = GuessResultPopupComponent.showResultPopup(activity, this, R.drawable.ico_coin_s)
        }
    }

    override fun isGuessResultShowing(): Boolean = mGuessResultComponent?.isShowing ?: false

    override fun hideGuessResult() {
        if (isGuessResultShowing()) {
            mGuessResultComponent?.dismissAllowingStateLoss()
        }
        // The reference is cleared even when the popup was not showing.
        mGuessResultComponent = null
    }

    fun getActivity(): FragmentActivity? {
        // Accepts a FragmentActivity context, or a ContextWrapper whose direct base context is
        // one; deeper wrapping returns null.
        val activity = context ?: return null
        if (activity is FragmentActivity) {
            return activity
        }
        if (activity is ContextWrapper) {
            val baseContext = activity.baseContext
            if (baseContext is FragmentActivity) {
                return baseContext
            }
        }
        return null
    }
}
