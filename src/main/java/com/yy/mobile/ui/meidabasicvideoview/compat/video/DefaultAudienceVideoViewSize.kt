/*
 * Sets parentWidth and parentHeight to the display's real pixel size.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.video

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo

/**
 * 视频容器为整个屏幕，高度包括状态栏和导航栏
 */
@SpdtActual
class DefaultAudienceVideoViewSize : AudienceVideoViewSize {
    override fun updateVideoInfoSize(sizeInfo: VideoSizeInfo, context: Context) {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        // getRealSize counts the system bars and follows the current rotation. For example, a
        // 1080x2340 panel gives x=1080, y=2340 in portrait and the swapped values in landscape.
        windowManager.defaultDisplay.getRealSize(size)
        sizeInfo.parentWidth = size.x
        sizeInfo.parentHeight = size.y
    }
}
