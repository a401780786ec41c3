package com.yy.live.module.followguide

import com.yy.mobile.util.DontProguardClass

/**
 * 通用配置的一条文案
 */
@DontProguardClass
data class ConfigItem(val title: String = "")
