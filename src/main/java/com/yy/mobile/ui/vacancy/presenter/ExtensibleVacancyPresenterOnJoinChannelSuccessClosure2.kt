package com.yy.mobile.ui.vacancy.presenter

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

// Logs a failed request of the extensible configs
internal object ExtensibleVacancyPresenterOnJoinChannelSuccessClosure2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.error("ExtensibleVacancyPresenter", "requestConfig error: $t")
    }
}
