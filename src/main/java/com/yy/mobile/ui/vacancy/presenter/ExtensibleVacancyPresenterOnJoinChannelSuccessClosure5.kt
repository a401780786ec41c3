package com.yy.mobile.ui.vacancy.presenter

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

// Logs a failed query of the subscribe state
internal object ExtensibleVacancyPresenterOnJoinChannelSuccessClosure5 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.error("ExtensibleVacancyPresenter", "subscribeObservable error: $t")
    }
}
