/*
 * One method, which callers pass the author uid of the newly shown video.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.programinfo

/** 小视频页顶部的作者信息: 切到另一个视频时换成它的作者. */
interface SmallVideoProgramInfoUI {
    fun updateUser(uid: Long)
}
