package com.yy.live.module.followguide

import com.yy.mobile.util.DontProguardClass

/**
 * 某一类型的通用配置：type 区分业务（10005 为关注引导），watchTime 为观看多少秒后提示
 */
@DontProguardClass
data class ConfigInfo(
        val type: Int = 0,
        val watchTime: Long = 0,
        val data: List<ConfigItem> = emptyList()
)
