/*
 * Config-center entry registered under business code "base-union" and the name "SafetyWarning".
 * Its values are parsed by SafetyWarning$Parser, and when nothing has been parsed it falls back to
 * an empty SafetyWarningConfig.
 */
package com.yy.mobile.ui.publicchat.model.parser;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class SafetyWarning extends BaseConfig<SafetyWarningConfig> {

    public String getBssCode() {
        return "base-union";
    }

    public String getName() {
        return "SafetyWarning";
    }

    public DataParser<SafetyWarningConfig> dataParser() {
        return new SafetyWarning$Parser();
    }

    @Override
    protected SafetyWarningConfig defaultValue() {
        return new SafetyWarningConfig();
    }
}
