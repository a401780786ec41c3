/*
 * Routed service that builds a repo cycling through a copy of the given list, starting at the
 * given video. The returned repo reports Ready and its destroy does nothing.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.queue

import com.yy.mobile.android.arouter.facade.annotation.Route
import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo

/** 个人页的小视频队列: 只在该作者已有的视频里循环, 不再拉数据. */
@Route(path = "/TinyVideo/Queue/Personal")
class PersonalSmallVideoQueueRepoService : SmallVideoQueueRepoService {

    override fun newRepo(videoInfo: SmallVideoInfo, videoInfoList: MutableList<SmallVideoInfo>): SmallVideoQueueRepo {
        val list = ArrayList<SmallVideoInfo>(videoInfoList)
        var curIdx = list.indexOf(videoInfo)
        // indexOf compares with equals. A video missing from the list is put at the front, so [A,
        // B] with X becomes [X, A, B] with index 0.
        if (curIdx == -1) {
            list.add(0, videoInfo)
            curIdx = 0
        }
        val cycleList = CycleSlideList(curIdx, list)
        return object : SmallVideoQueueRepo {
            override fun currentState(): QueueRepoState = QueueRepoState.Ready

            override val list: SlideList<SmallVideoInfo>
                get() = cycleList

            override fun destroy() {
            }
        }
    }
}
