/*
 * Gson parses the channel response into this, and getSlideMenuInfo filters data by module type.
 */
package com.yy.mobile.ui.recommend

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class SlideMenuResp(val code: Int, val message: String, val data: List<LiveModuleDatas>)
