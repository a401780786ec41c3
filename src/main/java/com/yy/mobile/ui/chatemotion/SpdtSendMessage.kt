/*
 * Declares the settings for blocked link or ticket messages: whether they are shown locally, and
 * one toast for each blocking case.
 */
package com.yy.mobile.ui.chatemotion

import com.teldafen.mobile.spdt.annotation.SpdtExpect

/** 发送带链接/飞机票的消息被禁止时: 是否本地显示, 以及各种情况的提示. */
@SpdtExpect
interface SpdtSendMessage {
    fun showTicketOrUrlLocal(): Boolean

    fun getForbidMemberTicketOrUrlToast(): String

    fun getForbidGuestTicketOrUrlToast(): String

    fun getForbidTicketOrUrlToast(): String

    fun getForbidTicketToast(): String

    fun getForbidUrlToast(): String
}
