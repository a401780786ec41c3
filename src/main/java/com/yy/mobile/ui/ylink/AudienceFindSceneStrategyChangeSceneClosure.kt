/*
 * Flowable source that logs the chosen scene with the channel sid and ssid, then emits that one
 * scene and completes. Each subscriber therefore receives exactly this scene and nothing else.
 */
package com.yy.mobile.ui.ylink

import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.IViewScene
import com.duowan.mobile.basemedia.watchlive.template.ViewingRoomContext
import com.yy.mobile.util.log.MLog
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

/**
 * 切到找到的场景：发出场景
 */
class AudienceFindSceneStrategyChangeSceneClosure(private val context: ViewingRoomContext,
                                                  private val scene: IViewScene<IChannelBaseParam>,
                                                  private val param: IChannelBaseParam)
    : FlowableOnSubscribe<IViewScene<IChannelBaseParam>> {

    override fun subscribe(emitter: FlowableEmitter<IViewScene<IChannelBaseParam>>) {
        MLog.info(context.tag, "changeScene scene = ${scene.sceneName} sid = ${param.sid} ssid = ${param.ssid}")
        // onComplete right after the single onNext ends the stream, so downstream sees one item
        // per subscription.
        emitter.onNext(scene)
        emitter.onComplete()
    }
}
