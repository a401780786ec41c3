package com.yy.mobile.ui.bannerv2

import com.yy.mobile.util.DontProguardClass

/**
 * Gson serializes this by field name. Defaults of -1 and the empty string mean the field was not
 * set.
 */
@DontProguardClass
class BannerInfo {
    var sid: Long = 0 // 频道相关参数
    var ssid: Long = 0 // 频道相关参数
    var fullService = -1 // 是否是全服播 1 全服播
    var icon = "" // 标识
    var url = "" // 链接
    var align = -1 // 位置
    var clickType = -1 // 跳转方式 1 h5
    var yyMobileUrl = "" // yy mobile 链接
    var actionType = -1 // 触发动作 1 关注
    var content = "" // 描述
    var showDuration = 5000L // 展示时间
    var extData: MutableMap<String, String> = mutableMapOf()

    companion object
}
