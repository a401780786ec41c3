/*
 * Holds the LivePhoneTypeConfig value as a raw string. Its parser method stores the text as given,
 * and the generated parser calls it only when the key exists.
 */
package com.yy.config

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue

/**
 * 直播间机型配置: 配置中心 LivePhoneTypeConfig 的内容
 */
@BssConfig(name = "LivePhoneTypeConfig", bssCode = "mobyy-business")
class LivePhoneTypeData {

    var content: String? = null

    @BssValue(property = "LivePhoneTypeConfig")
    fun parser(json: String) {
        // No JSON decoding happens here. Consumers receive exactly the string the config center
        // delivered.
        content = json
    }

    companion object
}
