/*
 * Declares one hook that writes the video container's size into a VideoSizeInfo.
 * DefaultAudienceVideoViewSize is its SpdtActual implementation.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.video

import android.content.Context

import com.teldafen.mobile.spdt.annotation.SpdtExpect
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo

/**
 * 补充视频容器的大小（屏幕宽高，包括状态栏和导航栏），按渠道选择
 */
@SpdtExpect
interface AudienceVideoViewSize {
    fun updateVideoInfoSize(sizeInfo: VideoSizeInfo, context: Context)
}
