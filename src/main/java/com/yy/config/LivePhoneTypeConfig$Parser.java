/*
 * Builds LivePhoneTypeData from the config center's key-value map. It copies the raw
 * LivePhoneTypeConfig string into the data without parsing it.
 */
package com.yy.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

public class LivePhoneTypeConfig$Parser implements DataParser<LivePhoneTypeData> {
    @Override
    public LivePhoneTypeData parse(Map<String, String> map) {
        Publess.gson();

        LivePhoneTypeData data = new LivePhoneTypeData();
        {
            String value = map.get("LivePhoneTypeConfig");
            // When the key is absent, content stays null, matching what defaultValue in
            // LivePhoneTypeConfig returns.
            if (null != value) {
                data.parser(value);
            }
        }
        return data;
    }
}
