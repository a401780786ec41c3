package com.yy.mobile.ui.firstrecharge.core

/**
 * 首充礼包（小米渠道）信息：是否展示入口、入口图标和跳转地址
 */
data class MiPacketInfo(val show: Boolean = false, val iconUrl: String = "", val webUrl: String = "")
