/*
 * Contract for the guess entry view. It sets and reads the guess page URL and opens that page as a
 * web popup in default, sized or size-typed forms. It calls into or runs script in the page,
 * toggles the tip bubble, and shows or hides the result popup built from a list of results.
 */
package com.yy.mobile.ui.guess

import com.yy.mobile.ui.guess.result.GuessResult
import com.yymobile.core.webview.popup.WebViewPopupParam.WebViewPopupPosParam.SizeType
import java.util.ArrayList

/**
 * 竞猜入口view：竞猜网页弹窗、提示气泡和结果弹窗
 */
interface ILiveGuessView {

    fun setGuessUrl(url: String?)

    fun getGuessUrl(): String

    fun showWebViewPopupComponent()

    fun showWebViewPopupComponent(portraitDpHeight: Int, lanscapeDpWidth: Int)

    fun showWebViewPopupComponent(portraitHeight: Int, lanscapeWidth: Int, sizeType: SizeType)

    /**
     * 调用竞猜网页的js方法
     */
    fun excuetWebMethod(method: String, vararg params: Any)

    fun loadJavascript(javascript: String)

    fun setGuessVisibility(visibility: Int)

    fun dismissWebPopupComponent()

    fun showQuizTips()

    fun hideGameQuizTips()

    fun showGuessResult(result: ArrayList<GuessResult>?)

    fun isGuessResultShowing(): Boolean

    fun hideGuessResult()
}
