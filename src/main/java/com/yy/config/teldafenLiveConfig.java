/*
 * Declares the teldafenLiveConfig entry for BaseConfig by supplying its bss code, its name, its
 * parser, and an empty TeldaFenTypeData fallback.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class teldafenLiveConfig extends BaseConfig<TeldaFenTypeData> {

    public String getBssCode() {
        return "mobyy-business";
    }

    public String getName() {
        // This must match the map key teldafenLiveConfig$Parser reads and the BssConfig name on
        // TeldaFenTypeData.
        return "teldafenLiveConfig";
    }

    public DataParser<TeldaFenTypeData> dataParser() {
        return new teldafenLiveConfig$Parser();
    }

    @Override
    protected TeldaFenTypeData defaultValue() {
        return new TeldaFenTypeData();
    }
}
