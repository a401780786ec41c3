/*
 * Registers a SafetyWarning instance in the config map under the SafetyWarningConfig class key,
 * replacing any earlier entry.
 */
package com.yy.mobile.ui.publicchat.model.parser

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `SafetyWarningConfig$$Initializer` : PluginInitialization {
    override fun loadInto(config: MutableMap<Class<*>, BaseConfig<*>>) {
        config[SafetyWarningConfig::class.java] = SafetyWarning()
    }
}
