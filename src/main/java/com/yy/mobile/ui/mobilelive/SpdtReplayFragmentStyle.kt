package com.yy.mobile.ui.mobilelive

import com.teldafen.mobile.spdt.annotation.SpdtExpect

/** 回放控制栏各渠道的样式. */
@SpdtExpect
interface SpdtReplayFragmentStyle {
    /** 进度条的 progressDrawable */
    fun getSeekBarBackground(): Int
}
