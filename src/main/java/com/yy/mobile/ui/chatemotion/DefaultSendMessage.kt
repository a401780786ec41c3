/*
 * Default implementation of SpdtSendMessage. Blocked messages with links or tickets are shown
 * locally, and each blocking case gets a fixed toast naming who is barred and what they cannot
 * send.
 */
package com.yy.mobile.ui.chatemotion

import com.teldafen.mobile.spdt.annotation.SpdtActual

@SpdtActual
class DefaultSendMessage : SpdtSendMessage {

    override fun showTicketOrUrlLocal(): Boolean {
        return true
    }

    override fun getForbidMemberTicketOrUrlToast(): String {
        return "频道禁止游客和会员发送链接或飞机票"
    }

    override fun getForbidGuestTicketOrUrlToast(): String {
        return "频道禁止游客发送链接或飞机票"
    }

    override fun getForbidTicketOrUrlToast(): String {
        return "频道禁止发送链接或飞机票"
    }

    override fun getForbidTicketToast(): String {
        return "频道禁止发送飞机票"
    }

    override fun getForbidUrlToast(): String {
        return "频道禁止发送链接"
    }
}
