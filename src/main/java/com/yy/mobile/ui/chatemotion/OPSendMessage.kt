/*
 * Supplies the HEYTAP variant of SpdtSendMessage: tickets and links are not shown locally, and
 * every forbidden ticket or link case returns one fixed message saying that links may not be sent.
 */
package com.yy.mobile.ui.chatemotion

import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual

@SpdtActual(HEYTAP::class)
class OPSendMessage : SpdtSendMessage {

    private val toast = "不允许发送链接"

    override fun showTicketOrUrlLocal(): Boolean {
        return false
    }

    override fun getForbidMemberTicketOrUrlToast(): String {
        return toast
    }

    override fun getForbidGuestTicketOrUrlToast(): String {
        return toast
    }

    override fun getForbidTicketOrUrlToast(): String {
        return toast
    }

    override fun getForbidTicketToast(): String {
        return toast
    }

    override fun getForbidUrlToast(): String {
        return toast
    }

}
