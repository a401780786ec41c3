// Stand-in for the host's strategy that finds the scene of a channel (a Kotlin member extension on the room context).
package com.duowan.mobile.basemedia.watchlive.template

import io.reactivex.Flowable

interface FindSceneStrategy {
    fun ViewingRoomContext.findScene(param: IChannelBaseParam): Flowable<IViewScene<IChannelBaseParam>>
}
