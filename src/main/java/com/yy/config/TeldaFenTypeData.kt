/*
 * Holds the teldafenLiveConfig value as a raw string. teldafenLiveConfig$Parser fills it only when
 * that key is present in the map.
 */
package com.yy.config

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue

/**
 * 直播间配置: 配置中心 teldafenLiveConfig 的内容
 */
@BssConfig(name = "teldafenLiveConfig", bssCode = "mobyy-business")
class TeldaFenTypeData {

    var content: String? = null

    @BssValue(property = "teldafenLiveConfig")
    fun parser(json: String) {
        // The JSON is stored verbatim, so content is either null or exactly the delivered text.
        content = json
    }

    companion object
}
