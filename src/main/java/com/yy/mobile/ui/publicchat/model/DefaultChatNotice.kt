/*
 * Fallback chat notice source whose Observable fails at once, so subscribers get onError and never
 * a notice list.
 */
package com.yy.mobile.ui.publicchat.model

import com.teldafen.mobile.spdt.annotation.SpdtActual
import io.reactivex.Observable

@SpdtActual
class DefaultChatNotice : SpdtChatNotice {
    override fun getChatNotice(): Observable<List<String>> {
        return Observable.error(Throwable("default getChatNotice is null"))
    }
}
