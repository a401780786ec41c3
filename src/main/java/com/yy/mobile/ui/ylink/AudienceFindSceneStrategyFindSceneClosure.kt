/*
 * Flat-map step used when the scene needs a channel type. It listens on the default RxBus for the
 * request-channel-type reply for this sid, asks the dispense-channel core for the type, and
 * returns the awaited reply as a one-item Publisher of AudienceFindSceneStrategyChannelType. If no
 * matching reply arrives in time, the Publisher fails with a timeout error.
 */
package com.yy.mobile.ui.ylink

import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.IViewScene
import com.duowan.mobile.basemedia.watchlive.template.ViewingRoomContext
import com.duowan.mobile.entlive.events.IDispenseChannelClient_onRequestChannelType_EventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.dispensechannel.IDispenseChannelCore
import io.reactivex.BackpressureStrategy
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * 没有模板id时：向服务端查询频道类型，等待查询结果（超时则出错）
 */
class AudienceFindSceneStrategyFindSceneClosure(private val context: ViewingRoomContext,
                                                private val sid: Long,
                                                private val ssid: Long)
    : Function<IViewScene<IChannelBaseParam>, Publisher<AudienceFindSceneStrategyChannelType>> {

    override fun apply(scene: IViewScene<IChannelBaseParam>): Publisher<AudienceFindSceneStrategyChannelType> {
        MLog.info(context.tag, "requestChannelType sid = $sid ssid = $ssid")
        // The filter compares the reply's top cid with the sid as text; for sid 12345, only
        // replies with mTopCid "12345" pass. firstOrError keeps the first match, and timeout turns
        // a wait longer than TIMEOUT_SECONDS into an error.
        val result = RxBus.getDefault().register(IDispenseChannelClient_onRequestChannelType_EventArgs::class.java)
                .filter { it.mTopCid == sid.toString() }
                .firstOrError()
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .map { AudienceFindSceneStrategyChannelType(it.mExtendInfo) }
                .toFlowable()
        // The request carries the sid and ssid as strings and null as its third argument.
        ICoreManagerBase.getCore(IDispenseChannelCore::class.java)
                .requestChannelType(sid.toString(), ssid.toString(), null)
        return result
    }

    companion object {
        private const val TIMEOUT_SECONDS = 5L
    }
}
