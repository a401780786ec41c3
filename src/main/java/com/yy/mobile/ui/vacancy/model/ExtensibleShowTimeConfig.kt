package com.yy.mobile.ui.vacancy.model

import com.yy.mobile.util.DontProguardClass

/**
 * 各扩展位的展示时长（秒），未配置时为 0
 */
@DontProguardClass
data class ExtensibleShowTimeConfig(
        val leftTopShowTime: Int = 0,
        val rightTopShowTime: Int = 0,
        val rightBottomShowTime: Int = 0
)
