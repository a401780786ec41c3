/*
 * Fallback SpdtChatTips: it gives a 10 interval and a fixed hint text, and its config call always
 * errors, so the repository's network branch fails with this implementation.
 */
package com.yy.mobile.ui.publicchat.uiv2

import com.teldafen.mobile.spdt.annotation.SpdtActual
import io.reactivex.Single

@SpdtActual
class DefaultChatTips : SpdtChatTips {
    override fun getTipsChangeInterval(): Long {
        return 10L
    }

    override fun getDefaultTips(): String {
        return "说点什么吧～"
    }

    override fun getChatTipsConfig(): Single<List<ChatTipsConfigRepository.HttpTipMessage>> {
        return Single.error(Throwable("default getChatTipsConfig is null"))
    }

}
