/*
 * Error fallback for the channel-type lookup. It logs the throwable with the live type and
 * replaces the failure with one channel type built from null extend info, so the chain goes on
 * instead of ending in an error.
 */
package com.yy.mobile.ui.ylink

import com.duowan.mobile.basemedia.watchlive.template.ViewingRoomContext
import com.yy.mobile.util.log.MLog
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/**
 * 查询频道类型失败：不带模板信息继续，按默认场景进入
 */
class AudienceFindSceneStrategyFindSceneClosure2(private val context: ViewingRoomContext,
                                                 private val liveType: Int)
    : Function<Throwable, Publisher<AudienceFindSceneStrategyChannelType>> {

    override fun apply(throwable: Throwable): Publisher<AudienceFindSceneStrategyChannelType> {
        MLog.error(context.tag, "requestChannelType error liveType = $liveType, $throwable")
        return Flowable.just(AudienceFindSceneStrategyChannelType(null))
    }
}
