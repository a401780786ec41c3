/*
 * Cuts text down to a maximum length by delegating to TextLengthUtils.handleMaxText.
 */
package com.yy.mobile.ui.publicchat.top

import com.yy.mobile.ui.utils.TextLengthUtils

/**
 * 昵称等文字超过显示长度时截断
 */
object TextUtils {
    fun handleMaxText(text: String?, max: Int): String = TextLengthUtils.handleMaxText(text, max)
}
