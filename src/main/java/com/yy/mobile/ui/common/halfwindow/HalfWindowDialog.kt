/*
 * Shows a web page in a full-width dialog anchored to the bottom, which closes on an outside
 * touch. The url comes from routing: setArguments takes the "query" argument, and ARouter
 * injection in onCreate can replace it with the "url" argument. HalfWindowDialogMgr then parses it
 * into an UrlEntity whose url and height drive the rest. onViewCreated adds a web view fragment
 * from CoreApiManager as a child, and pages in it can ask the dialog to close. While events are
 * bound, leaving the current channel also dismisses it.
 */
package com.yy.mobile.ui.common.halfwindow

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.android.arouter.facade.annotation.Route
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.util.commonweb.WebViewListener
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi

/**
 * 底部半屏弹窗
 */
@Route(path = "/HalfWindow/openMPHalfWindow")
class HalfWindowDialog : PopupComponent() {
    private var rootView: View? = null

    @Autowired
    var url: String = ""

    private var entiry: UrlEntity? = null
    private var mWVFragment : IWebViewFragmentInterface? = null
    private var mHalfWindowDialogSniperEventBinder: EventBinder<HalfWindowDialog>? = null

    /**
     * Takes "query" only while url is still empty, so a value already set is kept.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        args?.getString("query")?.let {
            if (url.isEmpty()) {
                url = it
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        // The height comes from the entity parsed in onCreate; a null entity or an h of 0 falls
        // back to WRAP_CONTENT, and for example h = 600 gives a window 600 pixels high.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, entiry?.h?.takeIf { it != 0 } ?: WindowManager.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 16973834)
        ARouter.getInstance().inject(this)
        // Parsing runs after injection so it sees the final url; a null result means onViewCreated
        // adds no web content.
        entiry = HalfWindowDialogMgr.instance.parserUrlConfig(url)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = LayoutInflater.from(context).inflate(R.layout.half_web_dialog, container)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.info("HalfWindowDialog", "onViewCreated url = $url")
        entiry?.let {
            val tempFragment = createWebViewFragment(it.url)
            if (tempFragment != null) {
                mWVFragment = tempFragment as IWebViewFragmentInterface
                // The child transaction is skipped when the dialog is detached or has no root
                // view, because the child goes into half_window_container.
                if (!this.isDetached && null != rootView) {
                    /* 开启事务 */
                    val transaction: FragmentTransaction = childFragmentManager.beginTransaction()

                    // A detached fragment is reattached, and one that is already added is left
                    // alone, so it is never added twice.
                    if (tempFragment.isDetached) {
                        transaction.attach(tempFragment)
                    } else {
                        if (!tempFragment.isAdded) {
                            transaction.add(R.id.half_window_container, tempFragment, "HalfWindowDialog")
                        }
                    }
                    transaction.commitAllowingStateLoss()
                } else {
                    MLog.warn("HalfWindowDialog", "[initView],Can't not show mWVFragment")
                }
            }
        }
    }

    /**
     * Returns null when CoreApiManager has no WebViewFragmentApi, and the dialog then stays empty.
     */
    private fun createWebViewFragment(url: String): BaseLinkFragment<MvpPresenter<*>, *>? {
        var wvFragment: BaseLinkFragment<MvpPresenter<*>, *>? = null
        val listener: WebViewListener = object :WebViewListener() {
            override fun onPageStarted(webView: WebView?, url: String?, description: Bitmap?){
                super.onPageStarted(webView, url, description)
                MLog.info("HalfWindowDialog", "onPageStarted $url")

            }
            override fun onPageFinished(webView: WebView?, url: String?){
                super.onPageFinished(webView, url)
                MLog.info("HalfWindowDialog", "onPageFinished $url")
            }

            override fun invokeFromWebPage(module: String?, func: String?, args: String?, jsCallback: IApiModule.IJSCallback?, context: Context?): String {

                MLog.info("HalfWindowDialog", "$module,$func,$args")


                //处理关闭窗口请求
                if (module == "ui" && (func == "closeHalfWindow" || func == "closeDial")) {
                    val resultData = ResultData()
                    // hide and the JS callback run on the main thread, while the JSON of an empty
                    // ResultData goes back to the page at once; the callback gets that same JSON
                    // wrapped in single quotes.
                    YYTaskExecutor.postToMainThread {
                        hide()
                        jsCallback?.let { callback ->
                            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
                        }
                    }
                    return JsonParser.toJson(resultData)
                }
                return ""
            }


        }
        if(null != CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)){
            wvFragment = CoreApiManager.getInstance()
                    .getApi(WebViewFragmentApi::class.java)!!.createWebViewFragment(
                            url, true, listener, false
                    )
        }
        return wvFragment
    }

    @BusEvent(mainThread = true)
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        // Allowing state loss lets the event close the dialog even when it arrives after the state
        // has been saved.
        dismissAllowingStateLoss();
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across rebinds.
        if (mHalfWindowDialogSniperEventBinder == null) {
            mHalfWindowDialogSniperEventBinder = `HalfWindowDialog$$EventBinder`()
        }
        mHalfWindowDialogSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mHalfWindowDialogSniperEventBinder?.unBindEvent()
    }

    companion object {
    }
}
