/*
 * Start, stop and status contract for one step in the public chat message pipeline.
 */
package com.yy.mobile.ui.publicchat.model.dispatcher

/**
 * 公屏消息流程中的一个派发者(解析线程、结果派发).
 */
interface IDispatcher {
    fun startWork()

    fun stopWork()

    fun isWorking(): Boolean
}
