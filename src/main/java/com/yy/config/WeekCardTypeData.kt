/*
 * Keeps the week-card switch: parser logs the boolean and saves it to CommonPref under
 * weekcardConfig, the same name that the config and property use.
 */
package com.yy.config

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

@BssConfig(name = "weekcardConfig", bssCode = "mobyy-business")
class WeekCardTypeData {
    companion object {
        @JvmStatic
        val TAG = "WeekCardTypeData"
    }

    @BssValue(property = "weekcardConfig", key = "isOpen")
    fun parser(json: Boolean) {
        MLog.debug(TAG, "key is " + json)
        CommonPref.instance().putBoolean("weekcardConfig",json);
    }
}
