/*
 * Hosts a web page in a dialog. show creates the dialog with the caller's bundle as its arguments.
 * onCreateView puts a web view fragment, built for the H5_URL argument, into the layout's
 * container. setIntercepted turns cancelling off while interception is on.
 */
package com.yy.mobile.ui.treasurechest

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi

/**
 * 开宝箱h5弹窗：开奖(prize)、未开奖(tip)、玩法介绍(rule)
 * 开奖中拦截关闭，直到h5回调抽奖结果
 */
class TreasureChestH5Dialog : DialogFragment() {

    private var intercepted = false

    fun setIntercepted(intercepted: Boolean) {
        this.intercepted = intercepted
        // While intercepted, isCancelable is false, so back presses and outside touches no longer
        // cancel the dialog.
        isCancelable = !intercepted
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialog_treasure_chest_h5, container, false)
        val url = arguments?.getString(H5_URL) ?: ""
        // If the web view API is not available, no fragment is added and the container stays
        // empty.
        val webFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)
                ?.createWebViewFragment(url, true, true)
        if (webFragment != null) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.treasure_chest_web_container, webFragment, "TreasureChestWeb")
                    .commitAllowingStateLoss()
        }
        return root
    }

    companion object {
        private const val TAG = "TreasureChestH5Dialog"
        const val H5_URL = "H5_URL"

        /** 在dialogManager所在的页面弹出h5弹窗，返回弹出的弹窗，页面无效时返回null */
        @JvmStatic
        fun show(bundle: Bundle, dialogManager: DialogLinkManager?): Fragment? {
            // Returns null and shows nothing when dialogManager is null, its context is not a
            // FragmentActivity, or that activity is finishing.
            val activity = dialogManager?.context as? FragmentActivity
            if (activity == null || activity.isFinishing) {
                MLog.info(TAG, "show: no valid activity")
                return null
            }
            val dialog = TreasureChestH5Dialog()
            dialog.arguments = bundle
            dialog.show(activity.supportFragmentManager, TAG)
            return dialog
        }
    }
}
