/*
 * View lifecycle hooks plus currentVideo, which returns null while no video is held.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.player

import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo

/** 小视频播放页的 presenter: 页面建好后取出要放的视频. */
interface SmallVideoPlayerPresenter {
    fun onViewCreated()

    fun currentVideo(): SmallVideoInfo?

    fun onDestroyView()
}
