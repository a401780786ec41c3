package com.yy.config.liveconfig.data

import com.google.gson.JsonElement
import com.yy.mobile.util.DontProguardClass

/**
 * 配置接口返回的一组配置：type 对应配置类，data 为该类的配置列表
 * 扩展位配置附带各位置的展示时长
 */
@DontProguardClass
data class LiveConfigWrapper(
        val type: Int,
        val data: JsonElement?,
        val leftTopShowTime: Int,
        val rightTopShowTime: Int,
        val rightBottomShowTime: Int
)
