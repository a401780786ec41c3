/*
 * Builds the vehicle shop and fragment-rule page addresses for a channel, choosing the test host
 * when the environment setting is Test and the production host otherwise.
 */
package com.yy.mobile.ui.unionvehicle

import com.yymobile.core.EnvUriSetting

object UrlMgr {

    /**
     * channelIndex becomes the page name, so "7" yields 7.html.
     */
    fun vehicleShopUrl(channelIndex: String) = if (com.yymobile.core.EnvUriSetting.getUriSetting() == EnvUriSetting.Test) {
        "https://webtest.vehicle-host.example/ly_vehicle/${channelIndex}.html#/shop"
    } else {
        "https://web.vehicle-host.example/ly_vehicle/${channelIndex}.html#/shop"
    }

    /**
     * 碎片规则
     */
    fun vehicleDebrisUrl(channelIndex: String) = if (com.yymobile.core.EnvUriSetting.getUriSetting() == EnvUriSetting.Test) {
        "https://webtest.vehicle-host.example/ly_vehicle/${channelIndex}.html?w=375&h=479#/fragment"
    } else {
        "https://web.vehicle-host.example/ly_vehicle/${channelIndex}.html?w=375&h=479#/fragment"
    }
}
