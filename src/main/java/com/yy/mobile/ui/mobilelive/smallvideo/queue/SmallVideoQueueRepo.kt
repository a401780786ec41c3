/*
 * Contract for a small-video playback queue that exposes its current state, its slide list of
 * videos, and a teardown call.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.queue

import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo

/** 一个小视频播放队列. */
interface SmallVideoQueueRepo {
    fun currentState(): QueueRepoState

    val list: SlideList<SmallVideoInfo>

    fun destroy()
}
