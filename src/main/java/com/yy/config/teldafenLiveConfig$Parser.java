/*
 * Builds TeldaFenTypeData from the config center's key-value map by copying the teldafenLiveConfig
 * string in unparsed.
 */
package com.yy.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

public class teldafenLiveConfig$Parser implements DataParser<TeldaFenTypeData> {
    @Override
    public TeldaFenTypeData parse(Map<String, String> map) {
        Publess.gson();

        TeldaFenTypeData data = new TeldaFenTypeData();
        {
            String value = map.get("teldafenLiveConfig");
            // When the key is absent, the result equals the default from
            // teldafenLiveConfig.defaultValue, with content null.
            if (null != value) {
                data.parser(value);
            }
        }
        return data;
    }
}
