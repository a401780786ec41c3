/*
 * Validates a small video info before it is used. A null info, a blank resUrl or an anchorUid of
 * zero or less fails, passes a message to onFail and returns false. A missing snapshot or desc is
 * only logged. The onOk callback runs and true is returned only after both hard checks pass.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.util

import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo
import com.yy.mobile.util.log.MLog

object SmallVideoInfoChecker {

    fun checkInfo(videoInfo: SmallVideoInfo?,
                  onOk: ((SmallVideoInfo) -> Unit)? = null,
                  onFail: ((String) -> Unit)? = null): Boolean {
        return videoInfo?.let {
            (it.resUrl.takeIf { !it.isBlank() })
                    ?: run {
                        onFail?.let { it("视频播放地址为空") }
                        // This return false is a non-local return from checkInfo, so the later
                        // checks do not run.
                        return false
                    }

            // An anchorUid of 0 or a negative value fails.
            it.anchorUid.takeIf { it > 0 }
                    ?: run {
                        onFail?.let { it("视频作者uid非法") }
                        return false
                    }

            // Missing snapshot or description is only logged, the info still passes
            (it.snapshot.takeIf { !it.isNullOrBlank() })
                    ?: run {
                        MLog.error("SmallVideoInfoChecker", "smallVideo info has no snapshot!")
                    }

            (it.desc.takeIf { !it.isNullOrBlank() })
                    ?: run {
                        MLog.error("SmallVideoInfoChecker", "smallVideo info has no desc!")
                    }

            onOk?.let { callback -> callback(it) }
            true
        } ?: run {
            onFail?.let { it("视频信息为空") }
            false
        }
    }
}
