/*
 * Registers the weekcardConfig entry with BaseConfig by supplying its bss code, its name, a
 * JSON-reading parser, and a default WeekCardTypeData.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class weekcardConfig extends BaseConfig<WeekCardTypeData> {

    public String getBssCode() {
        return "mobyy-business";
    }

    public String getName() {
        // This must match the key weekcardConfig$Parser reads, or parse always returns defaults.
        return "weekcardConfig";
    }

    public DataParser<WeekCardTypeData> dataParser() {
        return new weekcardConfig$Parser();
    }

    @Override
    protected WeekCardTypeData defaultValue() {
        return new WeekCardTypeData();
    }
}
