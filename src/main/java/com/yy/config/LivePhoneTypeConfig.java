/*
 * Describes the LivePhoneTypeConfig entry to the BaseConfig machinery: its bss code, its name, the
 * parser that reads it, and an empty fallback.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class LivePhoneTypeConfig extends BaseConfig<LivePhoneTypeData> {

    public String getBssCode() {
        return "mobyy-business";
    }

    /**
     * This must equal the key that LivePhoneTypeConfig$Parser looks up, or the parser would never
     * find a value.
     */
    public String getName() {
        return "LivePhoneTypeConfig";
    }

    public DataParser<LivePhoneTypeData> dataParser() {
        return new LivePhoneTypeConfig$Parser();
    }

    @Override
    protected LivePhoneTypeData defaultValue() {
        // The fallback carries content null.
        return new LivePhoneTypeData();
    }
}
