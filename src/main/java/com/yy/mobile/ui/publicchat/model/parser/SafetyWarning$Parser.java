/*
 * Builds a SafetyWarningConfig from the config-center key/value map. Only the "safety_warning"
 * entry is read and passed to parseContent.
 */
package com.yy.mobile.ui.publicchat.model.parser;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

public class SafetyWarning$Parser implements DataParser<SafetyWarningConfig> {
    @Override
    public SafetyWarningConfig parse(Map<String, String> map) {
        Publess.gson();

        SafetyWarningConfig data = new SafetyWarningConfig();
        {
            String value = map.get("safety_warning");
            // If the key is absent, the result is a default-constructed config rather than null.
            if (null != value) {
                data.parseContent(value);
            }
        }
        return data;
    }
}
