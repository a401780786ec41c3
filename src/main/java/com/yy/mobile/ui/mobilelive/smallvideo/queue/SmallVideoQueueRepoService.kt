/*
 * Provider interface whose newRepo builds a SmallVideoQueueRepo from the tapped video and an
 * existing mutable list of videos.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.queue

import com.yy.mobile.android.arouter.facade.template.IProvider
import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo

/** 按 scheme 路由到的小视频队列来源, 从点开的视频和已有列表建一个队列. */
interface SmallVideoQueueRepoService : IProvider {
    fun newRepo(videoInfo: SmallVideoInfo, videoInfoList: MutableList<SmallVideoInfo>): SmallVideoQueueRepo
}
