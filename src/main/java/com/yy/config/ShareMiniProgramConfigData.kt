/*
 * Holds the ShareMiniProgramConfig value as an unparsed string. Consumers must decode it
 * themselves, and content stays null until a value arrives.
 */
package com.yy.config

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue

/**
 * 分享小程序配置: 配置中心 ShareMiniProgramConfig 的内容
 */
@BssConfig(name = "ShareMiniProgramConfig", bssCode = "mobyy-business")
class ShareMiniProgramConfigData {

    var content: String? = null

    @BssValue(property = "ShareMiniProgramConfig")
    fun parser(json: String) {
        // The last value passed in wins, and no validation is done here.
        content = json
    }

    companion object
}
