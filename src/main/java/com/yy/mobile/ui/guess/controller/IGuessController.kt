/*
 * Contract for a guess controller created with an ILiveGuessView. It reacts to H5 pushes, shows
 * tips with a hide delay or hides them, and follows the host's resume, pause and destroy. It shows
 * results either from a protocol broadcast or from a ready-made list.
 */
package com.yy.mobile.ui.guess.controller

import com.yy.mobile.ui.guess.ILiveGuessView
import com.yy.mobile.ui.guess.result.GuessResult
import com.yymobile.core.guess.protocol.GuessResultProtocolData
import com.yymobile.core.h5push.H5PushRsp
import java.util.ArrayList

/**
 * 竞猜业务控制：频道事件、H5推送与结果队列，驱动 [ILiveGuessView]
 */
interface IGuessController {

    fun onCreate(guessView: ILiveGuessView)

    /**
     * H5推送中本竞猜的业务标识
     */
    val guessBiz: String

    /**
     * 收到H5推送时要调用的网页方法，为空则不调用
     */
    val refreshWebMethodName: String?

    fun onReceiveH5Push(h5PushRsp: H5PushRsp)

    fun hideGuessView()

    fun showGuessTips(delayHideTime: Long)

    fun hideGuessTips()

    /**
     * 产品侧关闭了竞猜入口
     */
    fun onGuessCloseByProduct()

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun showGuessResult(result: GuessResultProtocolData?)

    fun showGuessResult(results: ArrayList<GuessResult>?)
}
