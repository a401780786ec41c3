/*
 * Holds the useBidong value as a raw string. useBidong$Parser sets it only when the key is
 * present; otherwise content remains null.
 */
package com.yy.config

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue

/**
 * 壁咚配置: 配置中心 useBidong 的内容
 */
@BssConfig(name = "useBidong", bssCode = "mobyy-business")
class WallThumpTypeData {

    var content: String? = null

    @BssValue(property = "useBidong")
    fun parser(json: String) {
        // The value is stored unparsed, so readers must interpret the text themselves.
        content = json
    }

    companion object
}
