package com.yy.share

import com.yy.mobile.util.DontProguardClass

/**
 * 分享信息接口返回的 data：thumb 为分享的icon地址
 */
@DontProguardClass
data class ShareDescInfo(val thumb: String = "")
