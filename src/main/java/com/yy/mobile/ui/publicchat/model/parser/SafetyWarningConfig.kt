/*
 * Holds the safety warning text received for the "safety_warning" config property, and falls back
 * to a bundled string resource until a value arrives.
 */
package com.yy.mobile.ui.publicchat.model.parser

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.pluginunionlive.R

@BssConfig(name = "SafetyWarning", bssCode = "base-union")
class SafetyWarningConfig {

    @BssValue(property = "safety_warning")
    fun parseContent(content: String) {
        this.content = content
    }

    /**
     * Never returns null: while the field is null, each read loads default_safety_warning from the
     * app context.
     */
    var content: String? = null
        get() {
            if (field == null) {
                return BasicConfig.getInstance().appContext.getString(R.string.default_safety_warning)
            }
            return field
        }

    override fun toString(): String {
        return "SafetyWarningConfig(content=$content)"
    }

}
