package com.yy.mobile.ui.mobilelive.smallvideo.bean

import com.google.gson.annotations.SerializedName

/** 一条小视频: 播放地址、作者和封面、描述. */
data class SmallVideoInfo(
    @SerializedName("resid")
    val resId: Long = 0,
    @SerializedName("resurl")
    val resUrl: String = "",
    @SerializedName("uid")
    val anchorUid: Long = 0,
    @SerializedName("nick")
    val anchorNick: String? = null,
    @SerializedName("snapshot")
    val snapshot: String? = null,
    @SerializedName("desc")
    val desc: String? = null
)
