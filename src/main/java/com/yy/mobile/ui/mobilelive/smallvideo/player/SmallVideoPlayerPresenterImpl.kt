/*
 * When the view is created, fetches the video for SlideDirection.Origin from the supplied
 * function, keeps it and pushes it to the fragment. currentVideo returns that video until
 * onDestroyView clears it.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.player

import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo
import com.yy.mobile.util.log.MLog
import com.yy.mobile.widget.SlideDirection

/**
 * 一页小视频: 页面建好时从队列取当前的视频交给页面显示.
 */
class SmallVideoPlayerPresenterImpl(
    private val view: SmallVideoPlayerFragment,
    private val fetchVideoInfo: (SlideDirection) -> SmallVideoInfo
) : SmallVideoPlayerPresenter {
    private var videoInfo: SmallVideoInfo? = null

    override fun onViewCreated() {
        val info = fetchVideoInfo(SlideDirection.Origin)
        MLog.info("SmallVideoPlayerPresenterImpl", "onViewCreated video = $info")
        videoInfo = info
        view.showVideoInfo(info)
    }

    override fun currentVideo(): SmallVideoInfo? = videoInfo

    override fun onDestroyView() {
        // From here on, currentVideo returns null until the view is built again and onViewCreated
        // fetches a video anew.
        videoInfo = null
    }
}
