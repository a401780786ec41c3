/*
 * Tip state is exposed as LiveData for the view to observe; sending needs a Context, and opening
 * the chat input needs the parent Fragment.
 */
package com.yy.mobile.ui.publicchat.uiv2

import android.arch.lifecycle.LiveData
import android.content.Context
import android.support.v4.app.Fragment

/** 发言提示条的数据: 当前提示语、能否直接发送, 以及发送和打开输入框. */
interface SendPublicChatModel {
    val curTipMessage: LiveData<String>

    val isTipCanBeSent: LiveData<Boolean>

    fun onSendMessage(context: Context, message: String)

    fun onShowChatComponent(parentFragment: Fragment)
}
