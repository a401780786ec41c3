package com.yy.live.module.followguide

import com.yy.mobile.util.DontProguardClass

/**
 * 通用配置接口的返回，code 为 0 时 data 有效
 */
@DontProguardClass
data class CommonConfig(
        val code: Int = -1,
        val data: List<ConfigInfo> = emptyList()
)
